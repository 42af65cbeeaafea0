/*
 * Shows saved addresses in a RecyclerView, followed by one footer row whose taps go to the
 * listener given to setOnItemClick; a footer tap requires that listener to be set. Each address
 * row shows the detailed address as its title and the province, city, area and street as its
 * message. Tapping a row's delete icon opens a confirmation dialog, and confirming posts the
 * address id and stored token to the delete endpoint. Only a response code of "1" removes the
 * entry from the list, closes the dialog, shows a toast and redraws the list. mFoot sets both the
 * footer count in getItemCount and whether getItemViewType returns the footer type.
 */
package com.almenex.usercost.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.almenex.usercost.R;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.network.NetWorkCallBak;
import com.almenex.usercost.network.RetrofitUtils;
import com.almenex.usercost.ui.bean.AddressDeleteBean;
import com.almenex.usercost.ui.bean.AddressFindAll;
import com.almenex.usercost.utils.SPUtils;
import com.almenex.usercost.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonAddRessAdapter extends RecyclerView.Adapter {
    Context context;
    Activity activity;
    /**
     * Held by reference, so a removal in addressDelete also changes the caller's list.
     */
    ArrayList<AddressFindAll.ItemBean> addressList;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int ITEM_CONTENT = 1;
    private static final int ITEM_FOOT = 2;
    private onItemClickLisitenter onItemClick;
    /**
     * Footer rows after the addresses: with 3 addresses and mFoot 1, getItemCount is 4 and
     * position 3 is the footer; 0 would drop the footer entirely.
     */
    private int mFoot = 1;

    public CommonAddRessAdapter(ArrayList<AddressFindAll.ItemBean> addressList, Context context, Activity activity) {
        this.addressList = addressList;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so positions before the list end get address rows.
        if (viewType == ITEM_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mine_address_layout, null);
            return new MyViewHolder(view);
        } else if (viewType == ITEM_FOOT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mine_address_layout_food, parent, false);
            return new MyViewHolderFoot(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tv_title.setText(addressList.get(position).getAdd_detailedAddress());
            // The four parts are joined with no separator.
            myViewHolder.tv_message.setText(addressList.get(position).getAdd_province() + addressList.get(position).getAdd_city()
                    + addressList.get(position).getAdd_area() + addressList.get(position).getAdd_street());
            // The listener keeps the position from this bind, and the delete uses that index.
            myViewHolder.delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog content comes from a layout with a prompt text and yes/no views;
                    // the prompt text is set next.
                    View dialogView = View.inflate(context, R.layout.item_complaint_layout, null);
                    TextView textview = dialogView.findViewById(R.id.show_text);
                    textview.setText("是否删除常用地址");
                    TextView bt_yes = dialogView.findViewById(R.id.bt_yes);
                    TextView bt_no = dialogView.findViewById(R.id.bt_no);
                    BuildBean builder = DialogUIUtils.showCustomAlert(context, dialogView);
                    builder.show();
                    final AlertDialog alertDialog = builder.alertDialog;

                    // An empty BitmapDrawable draws nothing, so only the custom view's own
                    // background shows behind the dialog.
                    alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

                    bt_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling only closes the dialog; no request is sent.
                            alertDialog.cancel();
                        }
                    });
                    bt_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The token is read from SPUtils under the key "token" and sent with
                            // the delete request.
                            String token = SPUtils.getString(context, "token", "");
                            // The numeric id is turned into a string by concatenation, and the
                            // dialog is passed along so it can be closed after a successful
                            // delete.
                            addressDelete(addressList.get(position).getAdd_id() + "", token, alertDialog, position);
                        }
                    });
                }
            });
        } else if (holder instanceof MyViewHolderFoot) {
            MyViewHolderFoot myViewHolder = (MyViewHolderFoot) holder;
            myViewHolder.lin_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the footer's own holder so the listener can reach lin_add and
                    // bt_save.
                    onItemClick.onItemClick(view, position, (MyViewHolderFoot) holder);
                }
            });
        }
    }

    // rows past the address list are the footer
    @Override
    public int getItemViewType(int position) {
        if (mFoot != 0 && position >= addressList.size()) {
            return ITEM_FOOT;
        } else {
            return ITEM_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        // One row per address plus mFoot footer rows; an empty list still shows the footer.
        return addressList.size() + mFoot;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_message;
        private ImageView delete_image;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_message = view.findViewById(R.id.tv_message);
            delete_image = view.findViewById(R.id.delete_image);
        }
    }

    public void setOnItemClick(onItemClickLisitenter onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClickLisitenter {
        void onItemClick(View view, int position, MyViewHolderFoot myViewHolderFoot);
    }

    /**
     * Public with public fields so the listener can use the footer's views.
     */
    public class MyViewHolderFoot extends RecyclerView.ViewHolder {
        public LinearLayout lin_add;
        public final Button bt_save;

        public MyViewHolderFoot(View view) {
            super(view);
            lin_add = view.findViewById(R.id.lin_add);
            bt_save = view.findViewById(R.id.bt_save);

        }
    }

    /**
     * 常用地址删除
     */
    public void addressDelete(String add_id, String token, AlertDialog alertDialog, int postion) {
        // The request body is a JSON object holding only add_id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("add_id", add_id);

        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and the request is still sent with
            // whatever the object holds.
            e.printStackTrace();
        }
        // Sends an authenticated POST through RetrofitUtils; the result arrives in the callback
        // below.
        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.addressDelete, jsonObject.toString(), activity, token, new NetWorkCallBak<AddressDeleteBean>() {
            @Override
            public void onSuccess(AddressDeleteBean addressDeleteBean) {
                // Any other code leaves the list unchanged and the dialog open.
                if (addressDeleteBean.getCode().equals("1")) {
                    // Removes by the index captured at bind time; the full notifyDataSetChanged
                    // then rebinds every row so later rows pick up their shifted positions.
                    addressList.remove(postion);
                    alertDialog.cancel();
                    ToastUtil.showShort("删除成功");
                    notifyDataSetChanged();
                }

            }

            // Network errors are not handled here, so the dialog stays open.
            @Override
            public void OnError(Throwable th) {
            }

            @Override
            public void onSuccessMsg(String msg, String json) {

            }
        });
    }
}
