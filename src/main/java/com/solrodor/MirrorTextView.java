package com.solrodor;

import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * description: Mirror control, monitor the parameters of the target control, and assist the target control to re-layout the measurement.
 */

public class MirrorTextView extends TextView {

    //The target view we wish to track
    public TextView target;

    @Override
    public void onDraw(Canvas canvas) {
        //Target view draws to the canvas
        target.draw(canvas);
        //The mirror view draws itself
        super.onDraw(canvas);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //The mirror view is laid out first, then the target view gets the same bounds
        super.onLayout(changed, left, top, right, bottom);
        target.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //The mirror view measures itself first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence targetText = target.getText();
        //If the Text of the target view is inconsistent with the Text of the current view, the Text of the current view will be set to the target view.
        if (targetText == null || !targetText.equals(getText())) {
            target.setText(getText());
            postInvalidate();
        }
        //The target view performs measurement with the same measure specs as the current view.
        target.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        target.setLayoutParams(params);
    }

    public MirrorTextView(TextView target) {
        super(target.getContext());
        this.target = target;
    }
}
