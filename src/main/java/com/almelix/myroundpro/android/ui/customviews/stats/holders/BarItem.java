/*
 * Empty marker type that lets the holder classes be passed around as bar items.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.holders;

public interface BarItem {

}
