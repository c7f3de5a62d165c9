/*
 * A TextView that shrinks its text so it fits the measured width, then keeps the size between a
 * minimum and a maximum. initAttributes sets dp-based defaults and lets XML attributes override
 * them. onMeasure stores the space available after the margin in maxWidth. On each draw, onDraw
 * compares the summed character widths with that limit, scales the current size down in
 * proportion, clamps it, applies it in pixels and only then lets TextView draw.
 */
package app.widget.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yh.qhdzz.mi.R;

import app.asset.config.Logger2;
import app.ui.dimen.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    /**
     * 最小字号
     */
    public float minTextSize = 4;
    /**
     * 最大字号
     */
    public float maxTextSize = 10;
    /**
     * 宽度边距
     */
    public float margin = 6;
    /**
     * 带有边距的最大宽度，文本超过此宽度时缩小字号
     */
    public int maxWidth;


    /**
     * Each constructor in the chain calls initAttributes with the same context and attrs, so every
     * run ends with the same values.
     */
    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 初始化属性
     *
     * @param context 上下文环境
     * @param attrs   视图属性
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        minTextSize = DensityUtils.dp2px(context, 8);//默认8dp
        maxTextSize = DensityUtils.dp2px(context, 14);//默认14dp
        margin = DensityUtils.dp2px(context, 6);//默认6dp

        if (null != attrs) {
            // Indices below refer to positions in this array: 0 is ui (margin), 1 is usb (max
            // size), 2 is bbm (min size). A missing attribute keeps the dp default.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.ui, R.attr.usb, R.attr.bbm});
            minTextSize = typedArray.getDimension(2, minTextSize);
            maxTextSize = typedArray.getDimension(1, maxTextSize);

            margin = typedArray.getDimension(0, margin);
            // The TypedArray must be recycled after use so it can be reused.
            typedArray.recycle();
        }

    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    /**
     * The setters only store the value; it takes effect at the next onDraw.
     */
    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setmMargin(float margin) {
        this.margin = margin;
    }

    public float getmMargin() {
        return margin;
    }

    /**
     * 测量文本实际宽度
     *
     * @param pt   画笔工具
     * @param text 测量文本
     * @return 各字符宽度向上取整后的总和
     */
    public int measureTextWidth(Paint pt, String text) {
        // Each character width is rounded up before summing. For example, widths 5.2, 5.2 and 3.0
        // give 6 + 6 + 3 = 15, so the result can exceed the exact width. Null or empty text gives
        // 0.
        int iRet = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            pt.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float realWidth = measureTextWidth(getPaint(), getText().toString());
        // This assumes width grows linearly with size. For example, size 40px, realWidth 400 and
        // maxWidth 300 give 300 / (400 / 40) = 30px.
        if (realWidth > maxWidth) {
            textSize = maxWidth / (realWidth / textSize);
        }
        // The minimum is applied before the maximum, so if minTextSize exceeds maxTextSize, the
        // maximum wins.
        if (textSize < minTextSize) {
            textSize = minTextSize;     //不能小于最小字号
        }

        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 106) + textSize);
        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 255) + this.maxTextSize);
        // The applied size becomes getTextSize() on the next draw, so each pass scales from the
        // last size that was set.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is truncated to whole pixels. For example, a spec size of 200px with an 18px
        // margin gives 182.
        maxWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) - margin);
    }
}
