package com.pg.pampers.primakulubu.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pg.pampers.primakulubu.R;

public class FixedAspectRatioFrameLayout extends FrameLayout{

    public int aspectWidth;
    public int aspectHeight;
    public int measureMode;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        // Values are read by index within the styleable array: 1 is width (default 16), 0 is
        // height (default 9), and 2 is mode (default 0). Reordering the styleable attributes
        // changes what each index reads.
        aspectWidth = styledAttributes.getInt(1, 16);
        aspectHeight = styledAttributes.getInt(0, 9);
        measureMode = styledAttributes.getInt(2, 0);
        // TypedArray instances are pooled and must be recycled after reading.
        styledAttributes.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode 0 takes the width from the parent and derives the height. For example, 1080 at 16:9
        // gives 1080 × 9 / 16 = 607, since integer division truncates.
        if (measureMode == 0) {
            int adaptiveWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int adaptiveHeight = adaptiveWidth * aspectHeight / aspectWidth;
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(adaptiveWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(adaptiveHeight, View.MeasureSpec.EXACTLY));
        } else if (measureMode == 1) {

            // Mode 1 takes the height from the parent and derives the width, capped at the
            // available width. For example, 900 at 16:9 wants 1600; with 1080 available the ratio
            // is not kept.
            int adaptiveHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int adaptiveWidth = adaptiveHeight * aspectWidth / aspectHeight;
            if (adaptiveWidth > maxWidth) adaptiveWidth = maxWidth;
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(adaptiveWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(adaptiveHeight, View.MeasureSpec.EXACTLY));
        }
    }
}
