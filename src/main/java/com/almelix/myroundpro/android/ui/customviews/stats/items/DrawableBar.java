/*
 * Bar cell contract: draw binds a holder and an odd-row flag, reDraw repeats it, and hide conceals
 * it.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.items;

import com.almelix.myroundpro.android.ui.customviews.stats.holders.BarItem;

public interface DrawableBar<T extends BarItem> {
    void draw(T bean, boolean oddCell, String... args);

    void reDraw();

    void hide();
}
