/*
 * Base fragment that defers data loading until its view exists and the fragment is marked visible
 * through setUserVisibleHint, as pager pages are. onViewCreated and setUserVisibleHint both go
 * through isCanLoadData, which chooses initData or stopLoad from the isInit and isLoad flags;
 * onDestroyView clears the flags so a recreated view loads again.
 */
package com.almenex.usercost.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类
 */

public abstract class BaseLazyFragment extends Fragment {
    Unbinder mButterKnife;
    private View view;
    private PopupWindow popupWindow;
    /**
     * fragment的布局文件id，在实例方法中返回
     */
    protected abstract int getFragmentLayoutId();

    /**
     * fragment的初始化操作，在实例方法中进行
     */
    protected abstract void initialization();

    /**
     * fragment的懒加载中的数据加载操作，在实例方法中进行，
     * 当视图初始化并对用户可见的时候去真正的加载数据
     */
    protected abstract void initData();

    /**
     * 停止数据加载，与initData相对应
     */
    protected void stopLoad() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v("LazyFragment", "==================onCreateView1111");
        if (view == null) {
            Log.v("LazyFragment", "==================onCreateView222");
            // The inflated view is kept and returned again after the view is destroyed, which is
            // why onDestroyView detaches it from its old parent.
            view = inflater.inflate(getFragmentLayoutId(), container, false);
        }
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mButterKnife = ButterKnife.bind(this, view);
        initialization();
        // Only now, with views bound and initialized, may initData run.
        isInit = true;
        /**初始化的时候去加载数据**/
        isCanLoadData();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 标志位，标志已经初始化完成
     */
    protected boolean isInit = false;
    /**
     * True once initData has run for the current view; stopLoad is called only when this is set.
     */
    protected boolean isLoad = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onViewCreated isInit is false, so a visibility change then loads nothing.
        isCanLoadData();
    }

    @Override
    public void onDestroy() {
        if (mButterKnife != null) {
            mButterKnife.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment manager may have taken the view out of its container already.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Reset so the next onViewCreated loads data again.
        isInit = false;
        isLoad = false;
    }

    /**
     * Trace: view created while hidden, nothing runs; hint set true, initData runs and isLoad
     * becomes true; hint set false, stopLoad runs. Since isLoad stays true until onDestroyView,
     * initData repeats on every later true hint and stopLoad on every false one.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }

        if (getUserVisibleHint()) {
            initData();
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }


}
