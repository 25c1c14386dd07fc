/*
 * Adds a gap below list items. When isGroup is false, every item gets margin at its bottom; in
 * group mode only the item at layout position 1 does. For example, with margin 16 and isGroup
 * true, positions 0 and 2 get 0 and position 1 gets 16.
 */
package com.almelix.myroundpro.android.mvp.player.round_player.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewMargin extends RecyclerView.ItemDecoration {


    private int margin = 0;
    private boolean isGroup;

    public RecyclerViewMargin(int margin, boolean isGroup) {
        this.margin = margin;
        this.isGroup = isGroup;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        int position = parent.getChildLayoutPosition(view);
        if (isGroup && position != 1) {
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
            outRect.bottom = 0;
        } else {

            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
            outRect.bottom = margin;
        }

    }


}
