// Stand-in for CustomListener of the bigkoo "pickerview" library (not served by any registry):
// called once with the picker's inflated custom layout so the caller can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
