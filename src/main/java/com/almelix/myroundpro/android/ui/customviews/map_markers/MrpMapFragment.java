/*
 * Stores the view built by the map fragment's own onCreateView and returns it from getView, so
 * getView gives null until onCreateView has run and that same view afterwards.
 */
package com.almelix.myroundpro.android.ui.customviews.map_markers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

public class MrpMapFragment extends SupportMapFragment {
    private View mOriginalContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mOriginalContentView = super.onCreateView(inflater, parent, savedInstanceState);
        return mOriginalContentView;
    }

    @Override
    public View getView() {
        return mOriginalContentView;
    }
}
