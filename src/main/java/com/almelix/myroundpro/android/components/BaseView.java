package com.almelix.myroundpro.android.components;

import android.app.Activity;
import android.view.View;

/**
 * What every presenter may ask of its view. Base fragments and base activities already supply the
 * loader calls; the screen supplies the rest.
 */
public interface BaseView {

    /**
     * False once the screen is going away, so late results do not touch its views.
     */
    boolean isActive();

    void showTip(String message, View anchorView);

    void showLoader();

    void hideLoader();

    Activity getActivity();
}
