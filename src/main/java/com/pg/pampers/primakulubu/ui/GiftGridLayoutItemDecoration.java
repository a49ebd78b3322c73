package com.pg.pampers.primakulubu.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.pampers.primakulubu.R;
import com.pg.pampers.primakulubu.adapter.GiftAdapter;
import com.pg.pampers.primakulubu.adapter.LoadingStateAdapter;

/**
 * Spacing for a two-column gift grid.
 */
public class GiftGridLayoutItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int lastItemHeight;

    public GiftGridLayoutItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getAdapter() instanceof GiftAdapter)) {
            return;
        }

        int position = parent.getChildLayoutPosition(view);

        // Positions 0 and 1 form the first row, so only later rows get a top gap.
        if (position > 1) {
            outRect.top = spacing;
        }

        // Odd positions are the right column and even positions the left. Each gives up half the
        // spacing, e.g. 16 becomes 8 + 8 between the columns.
        if (position % 2 != 0) {
            outRect.left = spacing / 2;
        } else {
            outRect.right = spacing / 2;
        }

        GiftAdapter adapter = (GiftAdapter)parent.getAdapter();
        if (position == adapter.getGifts().size() - 1) {
            lastItemHeight = view.getHeight();
        } else if (position >= adapter.getGifts().size()) {
            outRect.bottom = outRect.top + lastItemHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int color;
        // The canvas is filled under the items, so the divider colour shows through the gaps. An
        // empty or loading list uses the plain background instead.
        if (state.getItemCount() == 0 || parent.getAdapter() instanceof LoadingStateAdapter) {
            color = ContextCompat.getColor(parent.getContext(), R.color.background);
        } else {
            color = ContextCompat.getColor(parent.getContext(), R.color.giftGridDivider);
        }
        c.drawColor(color);
    }
}
