// Stand-in for SmartRefreshLayout of scwang's "SmartRefreshLayout" library (not served by any
// registry): a FrameLayout around the content declared in XML. Dragging down past a threshold
// while the content is at its top calls onRefresh; dragging up past it while the content is at its
// bottom calls onLoadmore. The header / footer show the state until finishRefresh / finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    /** Drag distance (dp) that triggers a refresh or a load-more on release. */
    private static final int TRIGGER_DP = 64;

    private final int touchSlop;
    private final int triggerDistance;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshLoadmoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private int drag = DRAG_NONE;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = Math.round(TRIGGER_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP));
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /**
     * Returns nothing and hides the header at once in this stub, whereas the library's
     * finishRefresh returns the layout so calls can be chained.
     */
    @Override
    public void finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    @Override
    public void finishLoadmore() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    @Override
    public void finishLoadmoreWithNoMoreData() {
        finishLoadmore();
        noMoreData = true;
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return drag != DRAG_NONE || startDrag(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (drag == DRAG_NONE && !startDrag(dy)) {
                    return true;
                }
                View content = content();
                if (content != null) {
                    content.setTranslationY(dy / 2);
                }
                boolean past = Math.abs(dy) >= triggerDistance;
                if (drag == DRAG_DOWN) {
                    header.setState(past ? ClassicsHeader.STATE_RELEASE : ClassicsHeader.STATE_PULLING);
                } else {
                    footer.setState(noMoreData ? ClassicsFooter.STATE_NO_MORE
                            : past ? ClassicsFooter.STATE_RELEASE : ClassicsFooter.STATE_PULLING);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(ev.getY() - downY) >= triggerDistance;
                View content = content();
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (drag == DRAG_DOWN) {
                    if (release) {
                        refreshing = true;
                        header.setState(ClassicsHeader.STATE_REFRESHING);
                        listener.onRefresh(this);
                    } else {
                        header.setVisibility(GONE);
                    }
                } else if (drag == DRAG_UP) {
                    if (release && !noMoreData) {
                        loading = true;
                        footer.setState(ClassicsFooter.STATE_LOADING);
                        listener.onLoadmore(this);
                    } else {
                        footer.setVisibility(GONE);
                    }
                }
                drag = DRAG_NONE;
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * Starts a pull down when the content cannot scroll further up, or a pull up when it cannot
     * scroll further down; nothing starts while a refresh or load-more is still running.
     */
    private boolean startDrag(float dy) {
        // No drag can start until a listener is set, so without one neither the header nor the
        // footer ever appears here.
        if (listener == null || refreshing || loading || Math.abs(dy) <= touchSlop) {
            return false;
        }
        View content = content();
        View scroller = scroller(content);
        View target = scroller != null ? scroller : content;
        if (dy > 0 && (target == null || !target.canScrollVertically(-1))) {
            if (header == null) {
                setRefreshHeader(new ClassicsHeader(getContext()));
            }
            header.setState(ClassicsHeader.STATE_PULLING);
            header.setVisibility(VISIBLE);
            drag = DRAG_DOWN;
        } else if (dy < 0 && (target == null || !target.canScrollVertically(1))) {
            if (footer == null) {
                setRefreshFooter(new ClassicsFooter(getContext()));
            }
            footer.setState(noMoreData ? ClassicsFooter.STATE_NO_MORE : ClassicsFooter.STATE_PULLING);
            footer.setVisibility(VISIBLE);
            drag = DRAG_UP;
        }
        if (drag != DRAG_NONE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return drag != DRAG_NONE;
    }

    /** The first child that is not the header or footer: the content declared in XML. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** The first scrolling view in the content (the content itself included), or null. */
    private static View scroller(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scroller(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
