/*
 * Shows the lie types for the stroke being edited, with a save button, and leaves every decision
 * to AdjustLieStrokePresenter. The presenter is created in initPresenter with the edit-stroke
 * controller and fills the list from its onStart. That makes setLieTypes run before
 * setSelectedItem, which needs the adapter. The presenter is also the adapter's click listener, so
 * row and difficulty taps reach it directly.
 */
package com.almelix.myroundpro.android.mvp.play_around.adjust_lie;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.play_around.adjust_lie.adapter.LieTypeAdapter;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionsComponent;

import java.util.List;

public class AdjustLieStrokeFragment extends BaseFragment implements AdjustLieStrokeContract.View {

    ListView listView;
    Button btnSave;

    LieTypeAdapter adapter;

    AdjustLieStrokePresenter presenter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_adjust_lie_stroke;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.lie_type);
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new AdjustLieStrokePresenter(this, getBaseActivity().getToolbarController(), getBaseActivity().getNavigationController(),
                ShotPinActionsComponent.INSTANCE.getEditStrokeModeController());
        // onCreate is called here, but the list is filled later in the presenter's onStart, once
        // views are bound.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews() {
        listView = (ListView) rootView.findViewById(R.id.list_lie_types);

        btnSave = (Button) rootView.findViewById(R.id.btn_footer);
        btnSave.setText(R.string.save);
        // The save action reuses the footer button id inside this fragment's own layout, while
        // onResume hides the activity's shared footer.
        btnSave.setOnClickListener(v -> presenter.onSaveButtonClick());
    }

    @Override
    public boolean isActive() {
        // Active only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer is hidden on every resume, because other screens in the same activity may
        // have shown it.
        getBaseActivity().setFooterVisibility(false);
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
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void setLieTypes(List<String> lieTypes) {
        adapter = new LieTypeAdapter(getActivity(), lieTypes);
        listView.setAdapter(adapter);
        // The presenter must already exist here, since it becomes the listener for both lie and
        // difficulty clicks.
        adapter.setLieTypeClickListener(presenter);
    }

    @Override
    public void setSelectedItem(int selectedIndex, boolean isDifficult) {
        // adapter is only created in setLieTypes, so calling this first throws a null pointer.
        adapter.setSelectedIndex(selectedIndex, isDifficult);
    }

    @Override
    public void showTip(String message, View target) {
    }
}
