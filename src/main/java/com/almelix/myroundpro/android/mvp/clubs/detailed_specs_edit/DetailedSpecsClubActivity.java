package com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit;

import android.os.Bundle;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.face_lie_adjustment.FaceLieClubAdjustmentFragment;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.face_loft_adjustment.FaceLoftClubAdjustmentFragment;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.loft.LoftClubSelectionFragment;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.shaft_flex.ShaftFlexClubFragment;
import com.almelix.myroundpro.android.mvp.clubs.detailed_specs_edit.shaft_length.ShaftFlexLengthClubFragment;

/**
 * Hosts the picker for one spec of the current club, chosen by the Integer in passedData: 1 loft,
 * 2 shaft flex, 3 shaft length, 4 face lie adjustment, 5 face loft adjustment. The toolbar's left
 * button closes it.
 */
public class DetailedSpecsClubActivity extends BaseActivity<Integer> {

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        toolbarController.setLeftButtonListener(view -> onBackPressed());
    }

    @Override
    protected Class<? extends BaseFragment> getFragmentToLoad() {
        switch (passedData) {
            case 1:
                return LoftClubSelectionFragment.class;
            case 2:
                return ShaftFlexClubFragment.class;
            case 3:
                return ShaftFlexLengthClubFragment.class;
            case 4:
                return FaceLieClubAdjustmentFragment.class;
            case 5:
                return FaceLoftClubAdjustmentFragment.class;
            default:
                return null;
        }
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    protected int overrideDefaultLayout() {
        return R.layout.activity_base_default;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The screen came in sliding up, so it leaves sliding down.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }
}
