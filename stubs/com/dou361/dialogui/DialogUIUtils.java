// Stand-in for DialogUIUtils of the dou361 "dialogui" library (not served by any registry): only the
// two builders the app calls. They wrap the caller's root view in a real dialog — a centred
// androidx AlertDialog, or a plain Dialog pinned to the bottom of the screen — and hand it back in a
// BuildBean; the caller shows it with BuildBean.show().
package com.dou361.dialogui;

import android.content.Context;
import android.view.View;

import com.dou361.dialogui.bean.BuildBean;

public class DialogUIUtils {

    private DialogUIUtils() {
    }

    /**
     * A centred alert whose whole content is {@code rootView}; the dialog is in
     * {@link BuildBean#alertDialog}.
     */
    public static BuildBean showCustomAlert(Context context, View rootView) {
        return BuildBean.alert(context, rootView);
    }

    /**
     * A full-width sheet at the bottom of the screen whose content is {@code rootView}; the dialog
     * is in {@link BuildBean#dialog}.
     */
    public static BuildBean showCustomBottomAlert(Context context, View rootView) {
        return BuildBean.bottom(context, rootView);
    }
}
