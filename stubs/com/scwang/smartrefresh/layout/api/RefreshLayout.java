// Stand-in for the RefreshLayout interface of scwang's "SmartRefreshLayout" library (not served by
// any registry): what a refresh / load-more listener may do with the layout that called it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {

    /** The layout's own view, e.g. to post work on the UI thread. */
    ViewGroup getLayout();

    /** Ends a refresh started by a pull down. */
    void finishRefresh();

    /** Ends a load-more started by a pull up. */
    void finishLoadmore();

    /** Ends a load-more and stops further ones until resetNoMoreData(). */
    void finishLoadmoreWithNoMoreData();

    /** Allows load-more again after finishLoadmoreWithNoMoreData(). */
    void resetNoMoreData();
}
