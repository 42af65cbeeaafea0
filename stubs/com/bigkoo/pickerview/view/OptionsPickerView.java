// Stand-in for OptionsPickerView of the bigkoo "pickerview" library (not served by any registry):
// the caller's custom layout in a bottom dialog, its three wheels being the platform NumberPickers
// with the app's ids options1, options2 and options3. returnData() hands the current indexes to
// the select listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.almenex.usercost.R;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    /** Height of one wheel row, in dp. */
    private static final int ROW_HEIGHT_DP = 40;

    private final OnOptionsSelectListener selectListener;
    private final View contentView;
    private final NumberPicker[] wheels;
    private final Dialog dialog;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener selectListener, int itemVisibleCount) {
        this.selectListener = selectListener;
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        wheels = new NumberPicker[]{
                contentView.findViewById(R.id.options1),
                contentView.findViewById(R.id.options2),
                contentView.findViewById(R.id.options3)};
        // The platform wheel always draws three rows; it is given the height of the rows asked for.
        int wheelHeight = Math.round(itemVisibleCount * ROW_HEIGHT_DP
                * context.getResources().getDisplayMetrics().density);
        for (NumberPicker wheel : wheels) {
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewGroup.LayoutParams params = wheel.getLayoutParams();
            if (params != null) {
                params.height = wheelHeight;
                wheel.setLayoutParams(params);
            }
        }
        if (customListener != null) {
            customListener.customLayout(contentView);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /** Fills the three independent wheels; a null or empty list hides its wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        fill(wheels[0], options1Items);
        fill(wheels[1], options2Items);
        fill(wheels[2], options3Items);
    }

    private void fill(NumberPicker wheel, List<T> items) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // Clear the old labels first: NumberPicker rejects a range longer than its labels.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        // The lists do not loop: the first and last entries are ends.
        wheel.setWrapSelectorWheel(false);
        wheel.setVisibility(View.VISIBLE);
    }

    /** Moves the wheels to the given indexes (NumberPicker clamps each to its range). */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheels[0].setValue(option1);
        wheels[1].setValue(option2);
        wheels[2].setValue(option3);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Reports the wheels' current indexes to the select listener. */
    public void returnData() {
        if (selectListener != null) {
            selectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(),
                    wheels[2].getValue(), contentView);
        }
    }
}
