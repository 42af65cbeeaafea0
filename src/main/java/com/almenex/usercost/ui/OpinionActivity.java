/*
 * A feedback screen where the user types a message and submits it to the server. The token and
 * u_id are read from SPUtils when the screen is set up and sent with every submission. A click on
 * 提交 trims the text and shows a toast if nothing is left. Otherwise it hides the keyboard and
 * calls feedbackAdd, which posts a JSON body with u_id and fb_content using the token. Only a
 * reply code of "1" closes the screen.
 */
package com.almenex.usercost.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almenex.usercost.R;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.base.BaseActivtiy;
import com.almenex.usercost.network.NetWorkCallBak;
import com.almenex.usercost.network.RetrofitUtils;
import com.almenex.usercost.ui.bean.FeedbackAddBean;
import com.almenex.usercost.utils.SPUtils;
import com.almenex.usercost.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

//我要反馈
public class OpinionActivity extends BaseActivtiy {
    @BindView(R.id.iv_back)
    ImageView ivBack;//返回
    @BindView(R.id.ed_opinion)
    EditText edOpinion;//反馈内容
    @BindView(R.id.bt_submit)
    Button btSubmit;//提交

    //公共请求参数
    private String token;
    /**
     * Both default to an empty string when nothing is stored, and are then sent as such.
     */
    private String u_id;

    @Override
    protected int getActivtiyLayoutId() {
        return R.layout.activity_opinion;
    }

    @Override
    protected void initialization(Bundle savedInstanceState) {
        //token 获取
        token = SPUtils.getString(this, "token", "");
        //用户id获取
        u_id = SPUtils.getString(this, "u_id", "");
    }

    @Override
    protected void initEventData() {

    }

    @OnClick({R.id.iv_back, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                String content = edOpinion.getText().toString().trim();
                // Text made only of spaces counts as empty after trim.
                if (!content.isEmpty()) {
                    hintKbTwo();
                    feedbackAdd(u_id, content);
                } else {
                    ToastUtil.showShort("请输入反馈内容");
                }
                break;
        }
    }

    //提交反馈
    public void feedbackAdd(String u_id, String fb_content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("u_id", u_id);
            jsonObject.put("fb_content", fb_content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstance().postRequestBodyToken(URLConstant.feedbackAdd,
                jsonObject.toString(), this, token, new NetWorkCallBak<FeedbackAddBean>() {
                    @Override
                    public void onSuccess(FeedbackAddBean bean) {
                        // Any code other than "1" leaves the screen open with the text kept, so
                        // the user can submit again.
                        if (bean.getCode().equals("1")) {
                            ToastUtil.showShort("反馈成功");
                            finish();
                        }
                    }

                    @Override
                    public void OnError(Throwable e) {

                    }

                    @Override
                    public void onSuccessMsg(String msg, String msgDetail) {
                        ToastUtil.showShort(msg);
                    }
                }
        );
    }
}
