/*
 * Base fragment that inflates its layout once and hands the same view back on later onCreateView
 * calls, then binds ButterKnife to it and runs initialization each time the view is created. The
 * binding is released only in onDestroy.
 */
package com.almenex.usercost.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    Unbinder mButterKnife;
    private View view;

    protected abstract void initialization();

    protected abstract int getFragmentLayoutId();


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(getFragmentLayoutId(), container, false);
        }
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding comes before initialization so subclass code finds its injected views already
        // set.
        mButterKnife = ButterKnife.bind(this, view);
        initialization();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mButterKnife != null) {
            mButterKnife.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
