/*
 * Dialog fragment that hosts a PayPwdView and passes its finished password on to a callback set by
 * the caller, then closes. The fragment registers itself as the view's callback, so the caller's
 * callback is reached only through onInputFinish here. Window placement is applied in onStart,
 * once the dialog window exists.
 */
package com.almenex.usercost.utils.pay;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.almenex.usercost.R;

/**
 * Bottom dialog asking for the six-digit payment password. The "extra_content" argument (e.g.
 * "支付：¥ 20") is shown above the boxes; once six digits are in, the password goes to the
 * callback and the dialog closes.
 */
public class PayFragment extends DialogFragment implements PayPwdView.InputCallBack {
    public static final String EXTRA_CONTENT = "extra_content";

    /**
     * Optional; when unset the password is dropped and the dialog still closes. A plain field, so
     * it is not kept when the fragment is recreated and must be set again.
     */
    private PayPwdView.InputCallBack paySuccessCallBack;

    public void setPaySuccessCallBack(PayPwdView.InputCallBack paySuccessCallBack) {
        this.paySuccessCallBack = paySuccessCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);
        TextView tvContent = view.findViewById(R.id.tv_pay_content);
        // Without arguments the content text keeps whatever the layout sets.
        if (getArguments() != null) {
            tvContent.setText(getArguments().getString(EXTRA_CONTENT));
        }
        view.findViewById(R.id.tv_pay_cancel).setOnClickListener(v -> dismiss());
        PayPwdView payPwdView = view.findViewById(R.id.pay_pwd_view);
        payPwdView.setInputCallBack(this);
        // Focus goes to the password view so typed digits land there.
        payPwdView.requestFocus();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Keeps the soft keyboard open so digits can be typed right away.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onInputFinish(String result) {
        if (paySuccessCallBack != null) {
            paySuccessCallBack.onInputFinish(result);
        }
        // Closes after the callback runs, so the callback gets the password before the dialog goes
        // away.
        dismiss();
    }
}
