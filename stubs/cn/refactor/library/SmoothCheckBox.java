// Stand-in for cn.refactor.library.SmoothCheckBox (SmoothCheckBox, not served here).
// A checkable view: a tap toggles it, it draws a box with a tick when checked, and it tells its
// listener about every change.
package cn.refactor.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Toggles on a tap and redraws at once in fixed colours with no animation, where the real checkbox
 * animates each change.
 */
public class SmoothCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private boolean checked;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        // The attributes reach only View: the real checkbox takes its colours, stroke and
        // animation duration from them, but here those are fixed in onDraw.
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (25 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth(), getHeight());
        float stroke = side / 12f;
        float left = (getWidth() - side) / 2f + stroke;
        float top = (getHeight() - side) / 2f + stroke;
        float right = left + side - 2 * stroke;
        float bottom = top + side - 2 * stroke;
        paint.setStrokeWidth(stroke);
        paint.setStyle(checked ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        paint.setColor(checked ? Color.rgb(0x25, 0xA5, 0x5F) : Color.LTGRAY);
        canvas.drawRoundRect(left, top, right, bottom, stroke * 2, stroke * 2, paint);
        if (checked) {
            float w = right - left;
            tick.reset();
            tick.moveTo(left + w * 0.22f, top + w * 0.52f);
            tick.lineTo(left + w * 0.42f, top + w * 0.72f);
            tick.lineTo(left + w * 0.78f, top + w * 0.30f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawPath(tick, paint);
        }
    }
}
