// Stand-in for com.github.florent37.viewtooltip.ViewTooltip (ViewTooltip, not served here).
// A small popup with the text on a rounded coloured background, shown above or below its anchor
// and aligned to the anchor's centre. It hides after the auto-hide delay or on tap when those are
// on, and always on close().
package com.github.florent37.viewtooltip;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ViewTooltip {

    /**
     * Only TOP and BOTTOM exist in this stub; the library's Position also offers LEFT and RIGHT.
     */
    public enum Position {
        TOP, BOTTOM
    }

    public enum ALIGN {
        CENTER
    }

    private final View anchor;
    private boolean autoHide = true;
    private long duration = 4000L;
    private boolean clickToHide = true;
    private int color = 0xFF1F7C82;
    private int textColor = 0xFFFFFFFF;
    private String text = "";
    private Position position = Position.TOP;
    private PopupWindow popup;
    private final Runnable closer = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    private ViewTooltip(View anchor) {
        this.anchor = anchor;
    }

    public static ViewTooltip on(View view) {
        return new ViewTooltip(view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    /**
     * The align argument is ignored in this stub, so the tooltip is always centred on its anchor,
     * while the library also aligns it to the start or end.
     */
    public ViewTooltip align(ALIGN align) {
        return this;
    }

    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public void show() {
        close();
        float density = anchor.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        TextView content = new TextView(anchor.getContext());
        content.setText(text);
        content.setTextColor(textColor);
        content.setPadding(2 * pad, pad, 2 * pad, pad);
        // The bubble is a plain rounded rectangle in this stub, with none of the arrow toward the
        // anchor that the library draws.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(6 * density);
        content.setBackground(background);
        if (clickToHide) {
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        content.measure(View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.UNSPECIFIED);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = position == Position.TOP ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        popup.showAsDropDown(anchor, x, y);
        if (autoHide) {
            anchor.postDelayed(closer, duration);
        }
    }

    public void close() {
        anchor.removeCallbacks(closer);
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
