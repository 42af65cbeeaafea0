/*
 * Shows a list of news items in a RecyclerView, one row per entry using a single row layout, each
 * showing the item's time, first-level title and secondary title. The list is held by reference,
 * so the caller's later changes show up after a notify call. setOnItemClick stores a click
 * listener in the adapter.
 */
package com.almenex.usercost.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almenex.usercost.R;
import com.almenex.usercost.ui.bean.DriverInformationQueryBean;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter {
    Context context;
    Activity activity;
    ArrayList<DriverInformationQueryBean.ItemBean> newsList;
    private onItemClickLisitenter onItemClick;

    public NewsAdapter(ArrayList<DriverInformationQueryBean.ItemBean> newsList, Context context, Activity activity) {
        this.newsList = newsList;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout, so no view type is checked.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_news, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only MyViewHolder is ever created, so this check always holds.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Each text view takes its field from the item at the same position.
            myViewHolder.mTimeText.setText(newsList.get(position).getNews_time());
            myViewHolder.mTitleText.setText(newsList.get(position).getNews_firstLevelTitle());
            myViewHolder.mViceText.setText(newsList.get(position).getNews_secondaryTitle());
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return newsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageHeadNew;
        private TextView mTitleText;
        private TextView mViceText;
        private TextView mTimeText;

        public MyViewHolder(View view) {
            super(view);
            // Looks up the four row views once per holder so binding does not search the view tree
            // again.
            mImageHeadNew = view.findViewById(R.id.new_image_head);
            mTitleText = view.findViewById(R.id.text_title);
            mViceText = view.findViewById(R.id.text_vice);
            mTimeText = view.findViewById(R.id.text_time);
        }
    }

    /**
     * Replaces any listener set before.
     */
    public void setOnItemClick(onItemClickLisitenter onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClickLisitenter {
        void onItemClick(View view, int position);
    }
}
