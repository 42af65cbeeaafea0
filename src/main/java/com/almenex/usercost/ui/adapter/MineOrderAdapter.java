/*
 * Renders a RecyclerView of order items, one row per entry in the list given to the constructor.
 * Each row shows the time, departure, destination, price and a status label. The pay button is
 * shown or hidden according to the status code. A tap on it is passed to the listener from
 * setOnItemClick, together with the row position. The list is held by reference, so the caller's
 * later changes show once the adapter is notified.
 */
package com.almenex.usercost.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almenex.usercost.R;
import com.almenex.usercost.ui.bean.PassengerInquiryOrderListBean;

import java.util.ArrayList;

public class MineOrderAdapter extends RecyclerView.Adapter {

    /**
     * The same list the caller passed in. getItemCount and onBindViewHolder read it directly, so
     * its size bounds the valid positions.
     */
    ArrayList<PassengerInquiryOrderListBean.ItemDTO> orderList;
    Context context;
    /**
     * Called directly by the pay-button handler, so setOnItemClick must run before any pay button
     * can be tapped.
     */
    private onItemClickLisitenter onItemClick;
    Activity activity;

    public MineOrderAdapter(ArrayList<PassengerInquiryOrderListBean.ItemDTO> orderList, Context context, Activity activity) {
        this.orderList = orderList;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout params are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_order, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Type 0 labels the time as a designated-driver (代驾) order, and any other type labels
            // it as a reservation (预约).
            if(orderList.get(position).getO_orderType() == 0){
                myViewHolder.mReservationText.setText("代    驾："+orderList.get(position).getO_appointmentTime());
            }else {
                myViewHolder.mReservationText.setText("预    约："+orderList.get(position).getO_appointmentTime());
            }
            myViewHolder.mDepartureText.setText("出发地："+orderList.get(position).getO_placeOfDeparture());
            myViewHolder.mDestinationText.setText("目的地："+orderList.get(position).getO_destination());
            myViewHolder.mPriceText.setText("价格："+orderList.get(position).getO_amountReceivable());
            // Statuses 1, 2, 3, 4 and 8 show "awaiting payment" (待支付) with the pay button visible.
            // Status 5 shows cancelled and 7 shows completed, and both of these hide the button.
            if(orderList.get(position).getO_orderStatus() == 1 || orderList.get(position).getO_orderStatus() == 2 || orderList.get(position).getO_orderStatus() == 3 || orderList.get(position).getO_orderStatus() == 4 || orderList.get(position).getO_orderStatus() == 8){
                myViewHolder.mStatusIstext.setText("待支付");
                myViewHolder.mMineOrderPayBt.setVisibility(View.VISIBLE);
            }else if(orderList.get(position).getO_orderStatus() == 5){
                myViewHolder.mStatusIstext.setText("已取消");
                myViewHolder.mMineOrderPayBt.setVisibility(View.GONE);
            }else if(orderList.get(position).getO_orderStatus() == 7){
                myViewHolder.mStatusIstext.setText("已完成");
                myViewHolder.mMineOrderPayBt.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, replacing the one from the row this holder
            // showed before. It uses the position captured at bind time.
            myViewHolder.mMineOrderPayBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.onItemClick(view,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return orderList.size();
    }

    //创建ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mReservationText, mDepartureText, mDestinationText, mPriceText, mStatusIstext;
        private Button mMineOrderPayBt;

        /**
         * Each child view is found once per inflated row, so binding only sets text and
         * visibility.
         */
        public MyViewHolder(View view) {
            super(view);
            mReservationText = view.findViewById(R.id.text_reservation);
            mDepartureText = view.findViewById(R.id.text_departure);
            mDestinationText = view.findViewById(R.id.text_destination);
            mPriceText = view.findViewById(R.id.text_price);
            mStatusIstext = view.findViewById(R.id.istext_status);
            mMineOrderPayBt = view.findViewById(R.id.bt_mine_order_pay);
        }
    }

    /**
     * Receives the tapped pay button and the adapter position of its row.
     */
    public interface onItemClickLisitenter {
        void onItemClick(View v, int position);
    }

    public void setOnItemClick(onItemClickLisitenter onItemClick) {
        this.onItemClick = onItemClick;
    }
}
