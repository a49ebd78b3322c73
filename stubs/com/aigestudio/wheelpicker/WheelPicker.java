// Stand-in for com.aigestudio.wheelpicker.WheelPicker (WheelPicker, not served here).
// A working wheel: it shows the selected item with two neighbours on each side, a vertical drag
// moves the selection one item per row height, a tap selects the row tapped, and a cyclic wheel
// wraps around at both ends. A curved wheel draws the outer rows smaller.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection jumps one row at a time while the finger moves, with no fling or settling scroll,
 * and no listener is told of the chosen item. The real wheel scrolls with inertia and reports the
 * selected item when it stops.
 */
public class WheelPicker extends View {
    private static final int HALF_VISIBLE = 2;

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected;
    private boolean cyclic;
    private boolean curved;
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private float downY;
    private int downSelected;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View, so styling set in layout XML, such as data or colours, is
     * ignored, unlike in the real wheel, which reads it.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List data) {
        this.data.clear();
        this.data.addAll(data);
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selected = normalize(position);
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    // Wraps a position for a cyclic wheel and clamps it otherwise.
    private int normalize(int position) {
        int size = data.size();
        if (size == 0) {
            return 0;
        }
        if (cyclic) {
            return ((position % size) + size) % size;
        }
        return Math.max(0, Math.min(position, size - 1));
    }

    private float rowHeight() {
        return paint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (paint.getTextSize() * 6);
        for (Object item : data) {
            width = Math.max(width, (int) paint.measureText(String.valueOf(item)) + getPaddingLeft() + getPaddingRight());
        }
        int height = (int) (rowHeight() * (2 * HALF_VISIBLE + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float baseSize = paint.getTextSize();
        float centerY = getHeight() / 2f;
        for (int offset = -HALF_VISIBLE; offset <= HALF_VISIBLE; offset++) {
            int position = selected + offset;
            if (!cyclic && (position < 0 || position >= data.size())) {
                continue;
            }
            // A curved wheel here only shrinks the outer rows and pulls them closer together. For
            // example, at offset 2 the scale is 0.7, so that row sits 1.4 row heights from the
            // centre. The real curved wheel draws its rows with a 3D rotation instead.
            float scale = curved ? 1f - 0.15f * Math.abs(offset) : 1f;
            paint.setTextSize(baseSize * scale);
            paint.setColor(offset == 0 ? selectedItemTextColor : itemTextColor);
            float y = centerY + offset * rowHeight() * (curved ? scale : 1f) - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(data.get(normalize(position))), getWidth() / 2f, y, paint);
            paint.setTextSize(baseSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = Math.round((downY - event.getY()) / rowHeight());
                int position = normalize(downSelected + steps);
                if (position != selected) {
                    selected = position;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap on a neighbouring row selects that row.
                if (Math.abs(downY - event.getY()) < rowHeight() / 2f) {
                    selected = normalize(selected + Math.round((event.getY() - getHeight() / 2f) / rowHeight()));
                    invalidate();
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
