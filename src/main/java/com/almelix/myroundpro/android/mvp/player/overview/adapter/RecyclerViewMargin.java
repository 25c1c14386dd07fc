/*
 * Adds a bottom gap only under the item at layout position 0; every other item gets zero offsets.
 * With margin 20, the first row has 20 pixels below it and the rest sit flush.
 */
package com.almelix.myroundpro.android.mvp.player.overview.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewMargin extends RecyclerView.ItemDecoration {

    private int margin;

    public RecyclerViewMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildLayoutPosition(view);
        if (itemPosition == 0) {
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
            outRect.bottom = margin;
        } else {
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
            outRect.bottom = 0;
        }
    }
}
