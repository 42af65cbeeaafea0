/*
 * Shows the user's saved common addresses in a RecyclerView and lets them add a new one. When the
 * screen is created, it reads the token and u_id from SPUtils and posts an addressFindAll request,
 * appending the returned items to the list the adapter shows. Tapping an item opens the main
 * activity for a result (request code 1008). When that activity returns result code 1003 with a
 * "poiItem" extra, its region, name and coordinates are posted to addressAdd. A successful add
 * shows a toast and runs addressFindAll again in replace mode, so the list is reloaded from the
 * server.
 */
package com.almenex.usercost.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.almenex.usercost.R;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.base.BaseIntent;
import com.almenex.usercost.network.NetWorkCallBak;
import com.almenex.usercost.network.RetrofitUtils;
import com.almenex.usercost.ui.adapter.CommonAddRessAdapter;
import com.almenex.usercost.ui.bean.AddressAddBean;
import com.almenex.usercost.ui.bean.AddressFindAll;
import com.almenex.usercost.utils.SPUtils;
import com.almenex.usercost.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用地址管理
 */
public class Common_AddressActivity extends BaseActivtiy {


    @BindView(R.id.address_recy)
    RecyclerView addressRecy;
    /**
     * The adapter holds this same list, so adding or clearing items and then calling
     * notifyDataSetChanged updates the screen.
     */
    ArrayList<AddressFindAll.ItemBean> addressList;
    private CommonAddRessAdapter addressAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private String token;
    private String u_id;
    /**
     * Holds the footer view holder passed with the most recent item click. It stays null until the
     * first click.
     */
    CommonAddRessAdapter.MyViewHolderFoot myViewHolderFoots=null;
    @Override
    protected void initEventData() {

    }

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_common__address;
    }

    @Override
    protected void initialization(Bundle savedInstanceState) {
        // Both values default to an empty string when nothing is stored. The token goes with every
        // request, and u_id picks whose addresses are loaded.
        token = SPUtils.getString(this, "token", "");
        u_id = SPUtils.getString(this, "u_id", "");
        addressFindAll(u_id,"1");
        addressList=new ArrayList<>();
        addressAdapter = new CommonAddRessAdapter(addressList, this,this);
        addressRecy.setLayoutManager(new LinearLayoutManager(this));
        addressRecy.setAdapter(addressAdapter);
        // Request code 1008 is matched in onActivityResult to pick up the place chosen in the main
        // activity.
        addressAdapter.setOnItemClick(new CommonAddRessAdapter.onItemClickLisitenter() {
            @Override
            public void onItemClick(View view, int posion,CommonAddRessAdapter.MyViewHolderFoot myViewHolder) {
                myViewHolderFoots=myViewHolder;

                startActivityForResult(BaseIntent.getMainActivity(Common_AddressActivity.this),1008);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A back press or any other result code leaves the list unchanged.
        if (requestCode==1008&&resultCode==1003) {
            PoiItem poiItem=  data.getParcelableExtra("poiItem");
            // Mapping: AdName is sent as the area, snippet as the street and title as the detailed
            // address. Coordinates become strings by concatenation, so a longitude of 116.4 is
            // sent as "116.4".
            addressAdd(u_id,poiItem.getProvinceName(),poiItem.getCityName(),poiItem.getAdName(),poiItem.getSnippet(),poiItem.getTitle(),
                    poiItem.getLatLonPoint().getLongitude()+"",poiItem.getLatLonPoint().getLatitude()+"");

        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }
    /**
     * 常用地址查询
     *
     * @param u_id
     */
    public void addressFindAll(final String u_id, final String type) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // type "1" appends the fetched items to the current list, and type "2" clears the list
        // first. Responses whose code is not "1" change nothing.
        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.addressFindAll, jsonObject.toString(), this,token, new NetWorkCallBak<AddressFindAll>() {
            @Override
            public void onSuccess(AddressFindAll findAll) {
                if (findAll.getCode().equals("1")) {
                    if (type.equals("2")) {
                        addressList.clear();
                    }
                    addressList.addAll(findAll.getItem());
                    addressAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnError(Throwable throwable) {

            }

            @Override
            public void onSuccessMsg(String msg, String json) {

            }
        });

    }
    /**
     * 添加常用地址
     */
    public void addressAdd(final String u_id, String province, String city, String area, String street
            , String detailedAddress, String longitude, String latitude) {
        // Sends eight string fields, each prefixed "add_" except u_id, in the request body, with
        // the token passed separately.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("add_province", province);
            jsonObject.put("add_city", city);
            jsonObject.put("add_area", area);
            jsonObject.put("add_street", street);
            jsonObject.put("add_detailedAddress", detailedAddress);
            jsonObject.put("add_longitude", longitude);
            jsonObject.put("add_latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.addressAdd, jsonObject.toString(), this,token, new NetWorkCallBak<AddressAddBean>() {
            @Override
            public void onSuccess(AddressAddBean addressAddBean) {
                if (addressAddBean.getCode().equals("1")) {
                    ToastUtil.showShort("添加成功");
                    // Reloads with type "2" so the full server list replaces the local copy
                    // instead of being appended to it.
                    addressFindAll(u_id,"2");
                }
            }

            @Override
            public void OnError(Throwable throwable) {

            }

            @Override
            public void onSuccessMsg(String msg, String json) {

            }
        });
    }
}
