/*
 * Club comparison screen that turns a JSON string parameter into two club ids and builds a
 * CompareClubPresenter from repositories, services, interactors and controllers. It forwards every
 * lifecycle callback to that presenter. The presenter then drives the screen through the View
 * methods, which write into text views, two Picasso-loaded images and four MrpClubCompareItem
 * bars. Those setters dereference fields assigned in bindViews, so they work only after it has
 * run.
 */
package com.almelix.myroundpro.android.mvp.clubs.compare;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseParametrizedFragment;
import com.almelix.myroundpro.android.data.statistics.component.StatsComponent;
import com.almelix.myroundpro.android.mvp.clubs.interactors.EditClubsInteractor;
import com.almelix.myroundpro.android.mvp.clubs.interactors.UpdateClubDtoInteractor;
import com.almelix.myroundpro.android.mvp.clubs.repository.ClubSetupConfigurationRepository;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.clubs.MrpClubCompareItem;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

import org.json.JSONObject;

/**
 * Club Compare Screen
 */

public class CompareClubFragment extends BaseParametrizedFragment<String> implements CompareClubContract.View {

    /**
     * Assigned once in initPresenter. The lifecycle overrides and both image setters dereference
     * it, so they rely on initPresenter having run first.
     */
    CompareClubContract.Presenter presenter;
    View statsPictureContainer;

    ImageView statsPicture1, statsPicture2;

    TextView tvClubBrand1, tvClubName1, tvClubModel1, tvClubBrand2, tvClubName2, tvClubModel2;

    MrpClubCompareItem mrpClubCompareDistance, mrpClubCompareShots,
            mrpClubCompareStrokesGained, mrpClubCompareFairwaysHit;

    @Override
    protected String getTitle() {
        return getString(R.string.clubs_compare);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_compare_club;
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Both ids stay 0 when parsing throws, because the catch swallows any exception, or when a
        // key is absent, since optLong returns 0 then. For example {"clubID1":12,"clubID2":34}
        // yields 12 and 34, while {"clubID1":12} yields 12 and 0.
        long clubId1 = 0;
        long clubId2 = 0;

        try {
            JSONObject object = new JSONObject(data);
            clubId1 = object.optLong("clubID1");
            clubId2 = object.optLong("clubID2");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The two parsed ids are the last constructor arguments. onCreate is called straight after
        // construction, so the presenter gets the saved state before any other lifecycle call is
        // forwarded.
        presenter = new CompareClubPresenter(
                this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                ClubSetupConfigurationRepository.INSTANCE,
                ClubRepository.INSTANCE,
                ApiManager.INSTANCE.getClubsService(),
                ApiManager.INSTANCE.getStatsService(),
                new UpdateClubDtoInteractor(
                        ClubRepository.INSTANCE,
                        ApiManager.INSTANCE.getTmClubService()),
                new EditClubsInteractor(
                        AppPreferences.getUserId(),
                        ClubRepository.INSTANCE,
                        ApiManager.INSTANCE.getTmClubService()
                ),
                getBaseActivity().getErrorActionController(),
                StatsComponent.INSTANCE,
                clubId1,
                clubId2
        );
        presenter.onCreate(savedInstanceState);
    }

    /**
     * Intentionally empty: all creation work for this screen happens in initPresenter.
     */
    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    @Override
    protected void bindViews() {
        statsPictureContainer = rootView.findViewById(R.id.stats_club_image_container);
        statsPicture1 = rootView.findViewById(R.id.stats_club_image1);
        statsPicture2 = rootView.findViewById(R.id.stats_club_image2);
        tvClubBrand1 = rootView.findViewById(R.id.tvClubBrand1);
        tvClubBrand2 = rootView.findViewById(R.id.tvClubBrand2);
        tvClubName1 = rootView.findViewById(R.id.tvClubName1);
        tvClubModel1 = rootView.findViewById(R.id.tvClubModel1);
        tvClubModel2 = rootView.findViewById(R.id.tvClubModel2);
        tvClubName2 = rootView.findViewById(R.id.tvClubName2);
        mrpClubCompareDistance = rootView.findViewById(R.id.mrpCompareDistance);
        mrpClubCompareShots = rootView.findViewById(R.id.mrpCompareShots);
        mrpClubCompareStrokesGained = rootView.findViewById(R.id.mrpCompareStrokesGained);
        mrpClubCompareFairwaysHit = rootView.findViewById(R.id.mrpCompareFairwaysHit);
        // Only three bars get a title here. The fairways-hit bar gets its title later from
        // setPutterHeaderTitle.
        mrpClubCompareDistance.setTitle(getString(R.string.club_stat_filter_tab_distance));
        mrpClubCompareShots.setTitle(getString(R.string.number_of_shots));
        mrpClubCompareStrokesGained.setTitle(getString(R.string.strokes_gained_per_round));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer is hidden on every resume, before the presenter is told to resume.
        getBaseActivity().setFooterVisibility(false);
        presenter.onResume();
    }

    @Override
    public void onPause() {
        // On the way down (pause, stop, destroy) the presenter is notified before super. On the
        // way up (start, resume) it is notified after super, so it always sees the fragment in a
        // live state.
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
    public boolean isActive() {
        // The view counts as active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void showTip(String tip, final View v) {
    }

    @Override
    public void setImageUrl(String url1, String url2) {
        // Each image is loaded independently. A null or empty URL leaves that image untouched. fit
        // with centerInside scales the picture to the ImageView bounds without cropping, and the
        // club placeholder shows until loading finishes.
        if (!TextUtils.isEmpty(url1)) {
            Picasso.get()
                    .load(url1)
                    .fit()
                    .centerInside()
                    .placeholder(presenter.getClubPlaceHolderImage1())
                    .into(statsPicture1);
        }
        if (!TextUtils.isEmpty(url2)) {
            Picasso.get()
                    .load(url2)
                    .fit()
                    .centerInside()
                    .placeholder(presenter.getClubPlaceHolderImage2())
                    .into(statsPicture2);
        }
    }

    @Override
    public void setImagePlaceHolder() {
        // Sets both images directly from resources, bypassing Picasso.
        statsPicture1.setImageResource(presenter.getClubPlaceHolderImage1());
        statsPicture2.setImageResource(presenter.getClubPlaceHolderImage2());
    }

    @Override
    public void setClubBrand1(String name) {
        tvClubBrand1.setText(name);
    }

    @Override
    public void setTayloreMadeBrandLogo1() {
        // Switches the label into logo form: a custom font, an icon glyph as text, a smaller size
        // and top padding. getDimension already returns pixels, hence COMPLEX_UNIT_PX. These
        // changes persist: a later setClubBrand1 call replaces only the text and keeps the font,
        // size and padding.
        tvClubBrand1.setTypeface(FontUtil.getCustomTypeface(getContext(),
                getResources().getString(R.string.font_taylormade_logo)));
        tvClubBrand1.setText(getContext().getString(R.string.icon_taylormade_logo));
        tvClubBrand1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimension(R.dimen.font_xs));
        tvClubBrand1.setPadding(0,
                getResources().getDimensionPixelSize(R.dimen.club_padding_top_taylormade_logo),
                0, 0);
    }

    @Override
    public void setClubModel1(String model) {
        tvClubModel1.setText(model);
    }

    @Override
    public void setClubBrand2(String name) {
        tvClubBrand2.setText(name);
    }

    @Override
    public void setClubModel2(String model) {
        tvClubModel2.setText(model);
    }

    @Override
    public void setTayloreMadeBrandLogo2() {
        // Same logo transformation as the first club, applied to the second brand label.
        tvClubBrand2.setTypeface(FontUtil.getCustomTypeface(getContext(),
                getResources().getString(R.string.font_taylormade_logo)));
        tvClubBrand2.setText(getContext().getString(R.string.icon_taylormade_logo));
        tvClubBrand2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimension(R.dimen.font_xs));
        tvClubBrand2.setPadding(0,
                getResources().getDimensionPixelSize(R.dimen.club_padding_top_taylormade_logo),
                0, 0);
    }

    @Override
    public void setupClubName(String name1, String name2) {
        tvClubName1.setText(name1);
        tvClubName2.setText(name2);
    }

    @Override
    public void showLoader() {
        showLoadingView();
    }

    @Override
    public void hideLoader() {
        hideLoadingView();
    }

    @Override
    public void setCompareDistance(float value01, float value02, float value11, float value12) {
        // The four values pass straight through in the same order. Only the setter on each bar
        // (distance, strokes gained, fairways hit) decides how they are formatted.
        mrpClubCompareDistance.setYasValue(value01, value02, value11, value12);
    }

    @Override
    public void setCompareShots(float value01, float value02) {
        // Shots take just one value per club instead of the four used by the other bars.
        mrpClubCompareShots.setShotsValue(value01, value02);
    }


    @Override
    public void setCompareStrokesGained(float value01, float value02, float value11, float value12) {
        mrpClubCompareStrokesGained.setNormalValue(value01, value02, value11, value12);
    }

    @Override
    public void setCompareFairwayHits(float value01, float value02, float value11, float value12) {
        mrpClubCompareFairwaysHit.setPercentValue(value01, value02, value11, value12);
    }

    @Override
    public void showBarContainer() {

        // Only the four comparison bars are toggled. The image container and club labels stay
        // visible either way.
        mrpClubCompareDistance.setVisibility(View.VISIBLE);
        mrpClubCompareShots.setVisibility(View.VISIBLE);
        mrpClubCompareStrokesGained.setVisibility(View.VISIBLE);
        mrpClubCompareFairwaysHit.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideBarContainer() {
        // GONE rather than INVISIBLE, so the hidden bars take no layout space.
        mrpClubCompareDistance.setVisibility(View.GONE);
        mrpClubCompareShots.setVisibility(View.GONE);
        mrpClubCompareStrokesGained.setVisibility(View.GONE);
        mrpClubCompareFairwaysHit.setVisibility(View.GONE);
    }

    @Override
    public void setPutterHeaderTitle(String title) {
        // The fairways-hit bar is reused under a title supplied by the presenter.
        mrpClubCompareFairwaysHit.setTitle(title);
    }

    @Override
    public android.view.View getShareView() {
        // The share container is looked up on every call rather than cached in bindViews.
        return rootView.findViewById(R.id.llShareContainer);
    }
}
