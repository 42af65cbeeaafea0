// Stand-in for OnOptionsSelectListener of the bigkoo "pickerview" library (not served by any
// registry): receives the selected index of each of the three wheels.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
