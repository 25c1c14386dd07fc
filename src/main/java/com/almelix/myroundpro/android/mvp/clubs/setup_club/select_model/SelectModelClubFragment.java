/*
 * Shows the list of club models for one brand and lets the user pick one by tapping it, filter the
 * list by typing, or skip with the footer button. The presenter is created in initPresenter with
 * the clubs service and the shared setup configuration repository, and every lifecycle step is
 * forwarded to it. The presenter drives the screen back through the contract methods: it sets the
 * brand label or logo, hands over the model list, and turns the search field on or off. Taps and
 * the skip button are sent straight to the presenter.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.select_model;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseFragment;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubDetailResponseDTO;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.utils.KeyboardUtil;

import java.util.List;

public class SelectModelClubFragment extends BaseFragment implements SelectClubModelContract.View
{
    // region MEMBER-VARS
    MrpIconsEditText edtSearchModel;
    LinearLayout mainLayout, brandLayout;
    ScrollView mainScroll;
    Button btnFooter;
    TextView txtBrand;
    ListView listView;

    /**
     * Assigned only in initPresenter; the click handlers and lifecycle forwards below use it
     * without a null check.
     */
    SelectClubModelPresenter presenter;

    /**
     * Null until setModels runs; the search watcher checks for that, while the item click handler
     * relies on rows only existing once an adapter has been set.
     */
    ClubModelsAdapter adapter;
    // endregion

    @Override
    protected int getLayout()
    {
        return com.almelix.myroundpro.android.R.layout.fragment_select_model_club;
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState)
    {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState)
    {
        // The configuration repository is the same INSTANCE the club type screen writes into, so
        // both screens work on one shared setup configuration.
        presenter = new SelectClubModelPresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                ApiManager.INSTANCE.getClubsService(), ClubSetupConfigurationRepository.INSTANCE);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected String getTitle()
    {
        return getString(R.string.add_param_club, "******");
    }

    @Override
    protected void bindViews()
    {
        // Find our ScrollView
        mainScroll = (ScrollView) rootView.findViewById(R.id.select_model_scroll_view);

        // Initialize our Linear Layout and set the minimum height
        mainLayout = (LinearLayout) rootView.findViewById(R.id.select_model_main_view);
        // The layout gets at least the height computed by getAvailableScreenSize, so it fills that
        // much of the screen even when the model list is short.
        mainLayout.setMinimumHeight(getAvailableScreenSize(getActivity()));

        // Get the Brand Layout
        brandLayout = (LinearLayout) rootView.findViewById(R.id.select_model_brand_layout);

        // Find our ListView
        listView = (ListView)rootView.findViewById(R.id.list);
        listView.setOnItemClickListener((adapterView, view, position, l) ->
        {
            // The item comes from the current adapter at the tapped position and goes to the
            // presenter as is.
            presenter.onModelClick(adapter.getItem(position));
        });

        // Find Model TextView
        txtBrand = (TextView) rootView.findViewById(R.id.txt_selected_club_brand);

        // Find the EditText
        edtSearchModel = (MrpIconsEditText) rootView.findViewById(R.id.edt_model_search);
        edtSearchModel.setModelStyles(true);
        edtSearchModel.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtSearchModel.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {
                // Runs on every edit, before the text changes, so the view scrolls down to the
                // model section while the filtered results update.
                scrollToModelLabel();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {
                // Typing before setModels has supplied an adapter filters nothing. Text typed
                // earlier is not re-applied when a new adapter is created later.
                if (adapter != null)
                {
                    adapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        // Set up TouchListener on RootView
        rootView.setOnTouchListener((view, motionEvent) ->
        {
            // Hide Keyboard
            KeyboardUtil.hideKeyboard(getActivity());

            // Returning false leaves the touch unconsumed, so other views still get it after the
            // keyboard is hidden.
            return false;
        });

        btnFooter = (Button) rootView.findViewById(R.id.btn_footer);
        btnFooter.setText(R.string.skip_caps);
        btnFooter.setOnClickListener(view -> presenter.onSkipClick());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The presenter is told after the fragment has resumed, and in onPause, onStop and
        // onDestroy it is told before the fragment's own teardown.
        presenter.onResume();
    }

    @Override
    public void onPause()
    {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop()
    {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public boolean isActive()
    {
        // True only while the fragment is attached to its activity, which lets the presenter skip
        // view updates once the fragment is gone.
        return isAdded();
    }

    // region HELPER-METHODS
    /**
     * Method to set the Brand Text as the Taylormade Logo
     */
    @Override
    public void setTaylorMadeFont()
    {
        // Loads the logo font from assets named in resources and shows the icon string in it, so
        // the brand appears as a glyph rather than as plain text.
        txtBrand.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_taylormade_logo)));
        txtBrand.setText(R.string.icon_taylormade_logo);
    }

    /**
     * Method to set the Brand TextView Text
     * @param brand - the Brand Name
     */
    @Override
    public void setBrand(String brand)
    {
        txtBrand.setText(brand);
    }

    /**
     * Method to set the Models from our API response
     * @param clubDetailResponseDTOS - List of the Models
     */
    @Override
    public void setModels(List<ClubDetailResponseDTO> clubDetailResponseDTOS)
    {
        // A new adapter replaces any earlier one on each call, which drops the old list and
        // whatever filter state it held.
        adapter = new ClubModelsAdapter(getActivity(), com.almelix.myroundpro.android.R.layout.list_item_mrp, clubDetailResponseDTOS);
        listView.setAdapter(adapter);
    }

    /**
     * Method to enable the search field for listening to pattern
     */
    @Override
    public void enableSearchField()
    {
        edtSearchModel.setEnabled(true);
    }

    /**
     * Method to disable Search field
     */
    @Override
    public void disableSearchField()
    {
        edtSearchModel.setEnabled(false);
    }

    /**
     * Smooth scroll to our Model Label when the search text changes
     */
    private void scrollToModelLabel()
    {
        // The target y is the brand layout's height plus 50 pixels from the top of the scroll
        // content. Before layout the height is 0, so the target would be just 50.
        mainScroll.smoothScrollTo(0, brandLayout.getHeight() + 50);
    }

    /**
     * Method to get the available screen size
     * @param activity - the calling Activity
     * @return Amount of available display size
     */
    private int getAvailableScreenSize(Activity activity)
    {
        // Get visible display frame
        Rect r = new Rect();
        View view = activity.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(r);
        int statusBarHeight = 0;

        // Get status bar height
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found. In that case statusBarHeight
        // stays 0 and the result is simply r.bottom.
        if(resourceId > 0)
        {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }

        // For example, with a visible frame bottom of 1920 and a status bar of 72 pixels, the
        // result is 1920 − 288 = 1632.
        return r.bottom - statusBarHeight*4;
    }

    // endregion

    @Override
    public void showTip(String text, View relativeTo)
    {

    }

}
