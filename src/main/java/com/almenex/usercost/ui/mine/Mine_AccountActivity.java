/*
 * Shows and edits the signed-in user's account: avatar, nickname, phone and address. On start it
 * reads the token and user id from preferences and requests the profile, and the success callback
 * fills the text views and loads the avatar image. Editing the nickname or phone opens a dialog
 * whose submit sends an update request; that request's success closes the dialog and redraws the
 * fields from the server reply. A new avatar is chosen through the image selector, uploaded in
 * onActivityResult, and its returned path is then sent through the same update request together
 * with the nickname and phone currently on screen.
 */
package com.almenex.usercost.ui.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.almenex.usercost.R;
import com.almenex.usercost.app.BaseApp;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.base.BaseIntent;
import com.almenex.usercost.network.NetWorkCallBak;
import com.almenex.usercost.network.RetrofitUtils;
import com.almenex.usercost.ui.bean.PersonalInfoInquiryBean;
import com.almenex.usercost.ui.bean.UpdateImageBean;
import com.almenex.usercost.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_AccountActivity extends BaseActivtiy {
    /**
     * One request code is shared by both the camera and the album picker, so onActivityResult
     * handles the two the same way.
     */
    private static final int REQUEST_BG_CODE = 0x13;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mine_head)
    ImageView mineHead;
    @BindView(R.id.mine_niceName_tx)
    TextView mineNiceNameTx;
    @BindView(R.id.mine_phone_tx)
    TextView minePhoneTx;
    @BindView(R.id.mine_point_te)
    TextView minePointTe;
    @BindView(R.id.re_minehead)
    RelativeLayout reMinehead;
    @BindView(R.id.re_nicename)
    RelativeLayout reNicename;
    @BindView(R.id.re_phone)
    RelativeLayout rePhone;
    @BindView(R.id.re_point)
    RelativeLayout rePoint;
    /**
     * Album-mode picker set up once in initialization and reused on every album tap; the camera
     * path builds its own picker instead.
     */
    private ImageSelector.ImageSelectorBuilder mImageSelectorBuilder;
    /**
     * Read once from preferences and sent with every request; it stays "" when nothing is stored.
     */
    private String token;
    private String u_id;
    @BindView(R.id.re_modify_password)
    RelativeLayout reModifyPassword;

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_mine__account;
    }

    @Override
    protected void initialization(Bundle savedInstanceState) {
        // These two reads have to come before personalInfoInquiry below, because the request uses
        // both the token field and u_id.
        token = SPUtils.getString(this, "token", "");
        u_id = SPUtils.getString(this, "u_id", "");

        // Single selection with a limit of one means the result list carries at most one path,
        // which onActivityResult reads at index 0.
        mImageSelectorBuilder = ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .setMaxSelectCount(1) // 图片的最大选择数量，小于等于0时，不限数量。
                .canPreview(true); //是否可以预览图片，默认为true
        // Asynchronous; the views keep their layout values until the callback fills them.
        personalInfoInquiry(u_id);
    }

    @Override
    protected void initEventData() {

    }

    @OnClick({R.id.iv_back, R.id.re_minehead, R.id.re_modify_password, R.id.re_nicename, R.id.re_phone, R.id.re_point})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's ID; IDs not listed in @OnClick never reach this method.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.re_minehead:
                // lin_select_cancle closes the sheet, lin_selectcmera opens the camera-only
                // picker, and lin_select_album opens the album picker.
                View inflate = View.inflate(this, R.layout.item_select_photo_layout, null);
                // Bottom sheet built from the inflated layout; its dialog is held so each option
                // can close the sheet after acting.
                BuildBean buildBean = DialogUIUtils.showCustomBottomAlert(this, inflate);
                buildBean.show();
                Dialog dialog = buildBean.dialog;
                LinearLayout lin_select_cancle = inflate.findViewById(R.id.lin_select_cancle);
                lin_select_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                LinearLayout lin_selectcmera = inflate.findViewById(R.id.lin_selectcmera);
                lin_selectcmera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Camera-only picker with a square 1.0 crop ratio, started under the same
                        // request code as the album picker.
                        ImageSelector.builder()
                                .setCrop(true)   // 设置裁剪图片
                                .setCropRatio(1.0f) // 设置裁剪比例
                                .onlyTakePhoto(true)
                                .start(Mine_AccountActivity.this, REQUEST_BG_CODE);
                        // The sheet closes right after the picker starts; the chosen image arrives
                        // later through onActivityResult.
                        dialog.cancel();
                    }
                });
                LinearLayout lin_select_album = inflate.findViewById(R.id.lin_select_album);
                lin_select_album.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mImageSelectorBuilder.start(
                                Mine_AccountActivity.this, REQUEST_BG_CODE); // 打开相册
                        dialog.cancel();
                    }
                });
                break;
            case R.id.re_modify_password:
                startActivity(BaseIntent.getUpdatePasswordActivity(Mine_AccountActivity.this));
                break;
            case R.id.re_nicename:
                // Custom dialog with a text field, submit and cancel; submit leaves the dialog
                // open, and only a successful update closes it.
                View update = View.inflate(this, R.layout.item_nicename_updatelayout, null);
                BuildBean alert = DialogUIUtils.showCustomAlert(this, update);
                alert.show();
                AlertDialog alertDialogUpdate = alert.alertDialog;
                // Replaces the dialog window's default background with an empty drawable so only
                // the inflated layout's own look shows.
                alertDialogUpdate.getWindow()
                        .setBackgroundDrawable(new BitmapDrawable());
                EditText ed_lable = update.findViewById(R.id.ed_lable);
                Button btnSubmit = update.findViewById(R.id.btnSubmit);
                Button btnCancel = update.findViewById(R.id.btnCancel);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sent as given after trimming; an empty entry still goes to the server as
                        // "".
                        String nicename = ed_lable.getText().toString().trim();
                        // Only the nickname is filled; picture path and phone go out as empty
                        // strings.
                        personalInfoUpdate(u_id,"",nicename,"",alertDialogUpdate);
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogUpdate.dismiss();
                    }
                });
                break;
            case R.id.re_phone:
                View update_phone = View.inflate(this, R.layout.item_nicename_phone, null);
                BuildBean alertPhone = DialogUIUtils.showCustomAlert(this, update_phone);
                alertPhone.show();
                AlertDialog alertDialogUpdatePhone = alertPhone.alertDialog;
                alertDialogUpdatePhone.getWindow()
                        .setBackgroundDrawable(new BitmapDrawable());
                // The phone dialog reuses the same view IDs as the nickname dialog but inflates a
                // different layout.
                EditText ed_lable_ph = update_phone.findViewById(R.id.ed_lable);
                Button btnSubmit_ph = update_phone.findViewById(R.id.btnSubmit);
                Button btnCancel_ph = update_phone.findViewById(R.id.btnCancel);
                btnSubmit_ph.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phone = ed_lable_ph.getText().toString().trim();
                        // Only the phone is filled here, with picture path and nickname sent as
                        // empty strings.
                        personalInfoUpdate(u_id,"","",phone,alertDialogUpdatePhone);
                    }
                });
                btnCancel_ph.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogUpdatePhone.dismiss();
                    }
                });
                break;
            case R.id.re_point:
                // The address row opens another screen instead of a dialog, and this screen does
                // not reload the address when it returns.
                startActivity(BaseIntent.getCommon_AddressActivityty(Mine_AccountActivity.this));
                break;
        }
    }

    /**
     * Handles results from either picker; resultCode is not read, so any result carrying data is
     * processed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BG_CODE && data != null) {
            // Picker results arrive as a string list under "select_result"; index 0 is the single
            // chosen file path.
            ArrayList<String> list = data.getStringArrayListExtra("select_result");//结果集合

            Log.v("xue", "onActivityResult" + list.get(0));

            File file = new File(list.get(0));
            // requestPermissions is asynchronous, so the upload below starts in this same call
            // without waiting for the user's answer.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
            // Uploads the picked file under the name "bg_img"; the avatar changes only after the
            // upload and the follow-up update both succeed.
            updateHead(file, "bg_img");
        }
    }

    //获取个人信息
    public void personalInfoInquiry(String u_id) {
        // A JSONException from put is only printed, and the request is still sent with whatever
        // the object holds.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON body with the token; the generic type tells the callback which bean to
        // parse the reply into.
        RetrofitUtils.
                getInstance()
                .postRequestBodyToken(URLConstant.personalInfoInquiry,
                        jsonObject.toString(),
                        this,
                        token,
                        new NetWorkCallBak<PersonalInfoInquiryBean>() {
                            @Override
                            public void onSuccess(PersonalInfoInquiryBean personalInfoInquiryBean) {
                                // Here code is compared as the string "1"; any other code leaves
                                // every view unchanged.
                                if (personalInfoInquiryBean.getCode().equals("1")) {
                                    // Loading through the application context ties the Glide
                                    // request to the app rather than to this activity's lifecycle;
                                    // the server's relative pic_path is appended to BASE_URL and
                                    // cropped into a circle.
                                    Glide.with(BaseApp.applicationContext).load(URLConstant.BASE_URL + personalInfoInquiryBean.getItem().getPic_path())
                                            .apply(new RequestOptions().circleCrop())
                                            .into(mineHead);
                                    mineNiceNameTx.setText(personalInfoInquiryBean.getItem().getU_nickname());
                                    minePhoneTx.setText(personalInfoInquiryBean.getItem().getU_phone());
                                    // The address is set only here; the update callback below does
                                    // not refresh it.
                                    minePointTe.setText(personalInfoInquiryBean.getItem().getAdd_detailedAddress());
                                }
                            }

                            @Override
                            public void OnError(Throwable e) {

                            }

                            @Override
                            public void onSuccessMsg(String msg, String message) {

                            }
                        });
    }

    /**
     * path is sent both as the upload's file name argument and as a value in the extra parameter
     * map.
     */
    public void updateHead(File file, String path) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pathName ", path);
        RetrofitUtils.getInstance()
                .postUploadImageParameter(this,
                        URLConstant.uploadVideo,
                        token,
                        file,
                        path,
                        map,
                        new NetWorkCallBak<UpdateImageBean>() {
                            @Override
                            public void onSuccess(UpdateImageBean updateImageBean) {
                                // This bean's code is compared as an int, unlike the string "1"
                                // checks in the other two callbacks.
                                if (updateImageBean.getCode() == 1) {
                                    // The nickname and phone are read from the screen so the
                                    // follow-up update resends the current values next to the new
                                    // picture path.
                                    String nicename = mineNiceNameTx.getText().toString();
                                    String phone = minePhoneTx.getText().toString();

                                    // A null dialog tells personalInfoUpdate there is nothing to
                                    // close.
                                    personalInfoUpdate(u_id, updateImageBean.getItem(),
                                            nicename, phone,null);
                                }
                            }

                            @Override
                            public void OnError(Throwable e) {
                            }

                            @Override
                            public void onSuccessMsg(String msg, String message) {
                            }
                        });
    }

    //修改个人信息
    public void personalInfoUpdate(String u_id,String pic_path, String u_nickname, String u_phone,AlertDialog alertDialog) {

        // Every update sends all four keys; the callers pass "" for fields they are not changing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("pic_path", pic_path);
            jsonObject.put("u_nickname", u_nickname);
            jsonObject.put("u_phone", u_phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.
                getInstance()
                .postRequestBodyToken(URLConstant.personalInfoUpdate,
                        jsonObject.toString(),
                        this,
                        token,
                        new NetWorkCallBak<PersonalInfoInquiryBean>() {
                            @Override
                            public void onSuccess(PersonalInfoInquiryBean personalInfoInquiryBean) {
                                // Any code other than "1" leaves both the open dialog and the
                                // views as they were.
                                if (personalInfoInquiryBean.getCode().equals("1")) {
                                    // Null when the update comes from an avatar upload, which has
                                    // no dialog to close.
                                    if (alertDialog!=null) {
                                        alertDialog.cancel();
                                    }
                                    // Redraws the avatar, nickname and phone from the reply, so
                                    // after a text edit the avatar is also reloaded from the path
                                    // the server returns.
                                    Glide.with(Mine_AccountActivity.this).load(URLConstant.BASE_URL + personalInfoInquiryBean.getItem().getPic_path())
                                            .apply(new RequestOptions().circleCrop())
                                            .into(mineHead);
                                    mineNiceNameTx.setText(personalInfoInquiryBean.getItem().getU_nickname());
                                    minePhoneTx.setText(personalInfoInquiryBean.getItem().getU_phone());
                                }
                            }

                            @Override
                            public void OnError(Throwable e) {

                            }

                            @Override
                            public void onSuccessMsg(String msg, String message) {

                            }
                        });
    }
}
