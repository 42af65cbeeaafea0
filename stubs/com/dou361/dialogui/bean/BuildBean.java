// Stand-in for BuildBean of the dou361 "dialogui" library (not served by any registry): holds the
// dialog built by DialogUIUtils around the caller's view. A centred alert fills alertDialog, a
// bottom sheet fills dialog; show() puts whichever was built on screen.
package com.dou361.dialogui.bean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

public class BuildBean {

    /** The centred alert built by DialogUIUtils.showCustomAlert, else null. */
    public AlertDialog alertDialog;
    /** The bottom dialog built by DialogUIUtils.showCustomBottomAlert, else null. */
    public Dialog dialog;

    private BuildBean() {
    }

    public static BuildBean alert(Context context, View rootView) {
        BuildBean bean = new BuildBean();
        bean.alertDialog = new AlertDialog.Builder(context)
                .setView(rootView)
                .setCancelable(true)
                .create();
        bean.alertDialog.setCanceledOnTouchOutside(true);
        return bean;
    }

    public static BuildBean bottom(Context context, View rootView) {
        BuildBean bean = new BuildBean();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // No frame or insets of its own: the caller's layout spans the width, flush with the
            // bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        bean.dialog = dialog;
        return bean;
    }

    /** Shows the dialog that was built and returns it. */
    public Dialog show() {
        Dialog shown = alertDialog != null ? alertDialog : dialog;
        shown.show();
        return shown;
    }
}
