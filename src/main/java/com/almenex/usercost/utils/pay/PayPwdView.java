/*
 * EditText subclass that keeps the digits as normal text but paints its own boxes and dots in
 * place of the text. Filters limit input to six digits, each text change triggers a redraw, and
 * entering the sixth digit fires the callback.
 */
package com.almenex.usercost.utils.pay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-box payment password input: takes digits only, up to six, draws one box per digit with a
 * dot for each digit typed, and hands the password to the InputCallBack when the sixth digit is
 * entered.
 */
public class PayPwdView extends AppCompatEditText {
    private static final int PWD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCallBack inputCallBack;

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#999999"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#000000"));
        // Setting filters replaces any given in XML; the length filter caps input at six and the
        // digits filter drops every non-digit character.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH),
                DigitsKeyListener.getInstance("0123456789")});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Cursor and long-press menu are turned off so only the drawn boxes show.
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.WHITE);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // lengthAfter > 0 means characters were added, so deleting from six to five does not fire
        // while typing the sixth digit does.
        if (text.length() == PWD_LENGTH && lengthAfter > 0 && inputCallBack != null) {
            inputCallBack.onInputFinish(text.toString());
        }
    }

    /**
     * Draws the boxes and dots instead of the text, so the digits never show.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the outer border fully inside the view.
        float half = borderPaint.getStrokeWidth() / 2;
        // E.g. width 301 px with a 1 px stroke: half is 0.5 and each box is (301 - 1) / 6 = 50 px.
        float boxWidth = (getWidth() - 2 * half) / PWD_LENGTH;
        float height = getHeight();
        canvas.drawRect(half, half, getWidth() - half, height - half, borderPaint);
        // Five dividers for six boxes, one at each inner box edge.
        for (int i = 1; i < PWD_LENGTH; i++) {
            float x = half + boxWidth * i;
            canvas.drawLine(x, 0, x, height, borderPaint);
        }
        int typed = getText() == null ? 0 : getText().length();
        // Dot radius is one eighth of the smaller box side, e.g. a 50 by 40 box gives 5.
        float radius = Math.min(boxWidth, height) / 8;
        for (int i = 0; i < typed; i++) {
            // Dot i sits at the centre of box i, so the dots show how many digits are typed, never
            // their values.
            canvas.drawCircle(half + boxWidth * i + boxWidth / 2, height / 2, radius, dotPaint);
        }
    }
}
