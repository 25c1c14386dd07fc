/*
 * Final confirmation screen for a club's brand and model. It builds its presenter on the shared
 * setup repository and forwards each lifecycle call to it. The presenter then pushes the selected
 * club's brand and model back through setBrand, setTaylorMadeFont and setModel. The footer button
 * is relabelled Save, and tapping it triggers the presenter's save.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.club_brand_model_final;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class ClubBrandModelFinalSetupFragment extends BaseFragment implements ClubBrandModelFinalSetupContract.View {
    ClubBrandModelFinalSetupPresenter presenter;

    TextView txtBrand, txtModel;
    Button btnFooter;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Uses the repository singleton, so the presenter sees the club selected on earlier
        // screens.
        presenter = new ClubBrandModelFinalSetupPresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                ClubSetupConfigurationRepository.INSTANCE);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_final_add_club_screen;
    }

    @Override
    protected void bindViews() {
        txtBrand = (TextView) rootView.findViewById(R.id.txt_selected_club_brand);
        txtModel = (TextView) rootView.findViewById(R.id.txt_selected_club_model);
        btnFooter = (Button) rootView.findViewById(R.id.btn_footer);
        btnFooter.setText(R.string.save);
        // The tap goes to onSaveClick, which writes the club back and closes the activity.
        btnFooter.setOnClickListener(v -> presenter.onSaveClick());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and resume reach the presenter after super, while pause, stop and destroy reach it
        // before super. presenter.onStart writes to txtBrand and txtModel, so they must already be
        // bound.
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public boolean isActive() {
        // Reports the view as active only while the fragment is added to its activity.
        return isAdded();
    }

    @Override
    public void showTip(String tip, android.view.View view) {

    }

    @Override
    public void setTaylorMadeFont() {
        // The logo is drawn as a text glyph in a custom font, replacing any brand text in the same
        // view.
        txtBrand.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_taylormade_logo)));
        txtBrand.setText(R.string.icon_taylormade_logo);
    }

    @Override
    public void setBrand(String brand) {
        txtBrand.setText(brand);
    }

    @Override
    public void setModel(String clubModel) {
        txtModel.setText(clubModel);
    }

    @Override
    protected String getTitle() {
        // No title is supplied for this screen.
        return null;
    }
}
