package com.almelix.myroundpro.android.components;

/**
 * Lifecycle of a presenter, called by its screen. T is what onCreate receives, usually the saved
 * state Bundle.
 */
public interface BasePresenter<T> {

    void onCreate(T onCreateData);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
