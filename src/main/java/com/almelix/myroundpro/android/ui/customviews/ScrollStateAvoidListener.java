/*
 * A single-method callback whose requestAvoid behavior is left to implementers.
 */
package com.almelix.myroundpro.android.ui.customviews;

public interface ScrollStateAvoidListener {

  void requestAvoid();
}
