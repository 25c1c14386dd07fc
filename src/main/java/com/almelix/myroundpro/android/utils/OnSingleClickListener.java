package com.almelix.myroundpro.android.utils;

import android.view.View;

/**
 * Ignores clicks that arrive within clickDelayTime ms of the last accepted one. With the 1000 ms
 * default, clicks at 0, 400 and 1200 ms fire twice.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private long clickDelayTime = 1000;


    public OnSingleClickListener() {

    }

    public OnSingleClickListener(long clickDelayTime) {
        this.clickDelayTime = clickDelayTime;
    }

    @Override
    public void onClick(View view) {

        // lastClickTime starts at 0, so the first click always passes.
        long delTime =  Math.abs(System.currentTimeMillis() - lastClickTime);
        if (delTime < clickDelayTime) return;

        lastClickTime = System.currentTimeMillis();
        onSingleClick(view);
    }

    public abstract void onSingleClick(View view);
}
