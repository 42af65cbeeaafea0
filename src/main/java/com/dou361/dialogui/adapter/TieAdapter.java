/*
 * Adapts a list of TieBean items to rows inflated from the tie item layout. Each row is wrapped in
 * a TieItemHolder that gets the adapter's context and listener. When built with isItemType true,
 * countPosition returns a code for where a row sits in the list; otherwise it defers to the base
 * adapter.
 */
package com.dou361.dialogui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dou361.dialogui.R;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.holder.SuperItemHolder;
import com.dou361.dialogui.holder.TieItemHolder;

import java.util.List;

public class TieAdapter extends SuperAdapter<TieBean> {
    /**
     * Left at Java's default of false when the two-argument constructor is used.
     */
    private boolean isItemType;


    public TieAdapter(Context mContext, List<TieBean> mDatas, boolean isItemType) {
        super(mContext, mDatas);
        this.isItemType = isItemType;
    }

    public TieAdapter(Context context, List<TieBean> mListDatas) {
        super(context, mListDatas);
    }

    @Override
    public SuperItemHolder getItemHolder(ViewGroup parent, int viewType) {
        return new TieItemHolder(mContext, mListener, LayoutInflater.from(mContext).inflate(R.layout.dialogui_holder_item_tie, parent, false));
    }

    @Override
    protected int countPosition(int position) {
        // For example, with three items, positions 0, 1 and 2 give 1, 2 and 3. A single item gives
        // 4, and an empty list gives 2.
        if (isItemType) {
            if (mDatas.size() == 1) {
                return 4;
            } else if (mDatas.size() > 1) {
                if (position == 0) {
                    return 1;
                } else if (position == mDatas.size() - 1) {
                    return 3;
                } else {
                    return 2;
                }
            } else {
                return 2;
            }
        } else {
            return super.countPosition(position);
        }
    }
}
