/*
 * A fragment that shows two putters side by side: a picture, brand, model and name for each, plus
 * one putting graph switched by two tabs. It reads two club IDs from its JSON string parameter,
 * builds a presenter from repositories, network services and interactors, and passes start,
 * resume, pause, stop and destroy on to it. The presenter fills the screen by calling the view
 * setters below, which use the fields that bindViews looks up.
 */
package com.almelix.myroundpro.android.mvp.clubs.compare;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.almelix.myroundpro.android.ui.customviews.stats.MrpStatsTwoTabHolder;
import com.almelix.myroundpro.android.ui.customviews.stats.graphs.MrpPuttsPerRoundGraph;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

import org.json.JSONObject;

public class ComparePutterFragment extends BaseParametrizedFragment<String> implements ComparePutterContract.View {

    ComparePutterContract.Presenter presenter;

    View statsPictureContainer;
    ImageView statsPicture1;
    ImageView statsPicture2;

    TextView tvClubBrand1;
    TextView tvClubModel1;
    TextView tvClubBrand2;
    TextView tvClubModel2;

    TextView tvClubName1;
    TextView tvClubName2;

    MrpStatsTwoTabHolder twoTabHolderHoledPuttsPerRound;

    MrpPuttsPerRoundGraph puttsPerRoundGraph;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Both IDs default to 0. If the data is not valid JSON, the exception is printed and both
        // IDs stay 0. optLong also returns 0 for a missing key. So {"clubID1":12} gives 12 and 0,
        // and the presenter gets 0 rather than an error.
        long clubID1 = 0;
        long clubID2 = 0;

        try {
            JSONObject jsonObject = new JSONObject(data);
            clubID1 = jsonObject.optLong("clubID1");
            clubID2 = jsonObject.optLong("clubID2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        presenter = new ComparePutterPresenter(this,
                getBaseActivity().getNavigationController(),
                getBaseActivity().getToolbarController(),
                ClubSetupConfigurationRepository.INSTANCE,
                ClubRepository.INSTANCE,
                ApiManager.INSTANCE.getClubsService(),
                ApiManager.INSTANCE.getStatsService(),
                new UpdateClubDtoInteractor(ClubRepository.INSTANCE, ApiManager.INSTANCE.getTmClubService()),
                new EditClubsInteractor(AppPreferences.getUserId(),
                        ClubRepository.INSTANCE,
                        ApiManager.INSTANCE.getTmClubService()),
                getBaseActivity().getErrorActionController(),
                StatsComponent.INSTANCE,
                clubID1,
                clubID2);

        // onCreate is called only once the presenter is fully built, and it receives the
        // fragment's saved state unchanged.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_compare_putter;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.clubs_compare);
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

        twoTabHolderHoledPuttsPerRound = rootView.findViewById(R.id.two_tab_holed_putts_per_round);
        twoTabHolderHoledPuttsPerRound.setTitleFirstTab(R.string.percentage_holed);
        twoTabHolderHoledPuttsPerRound.setTitleSecondTab(R.string.putts_per_round);
        // Tab index 0 goes to the percentage-holed handler and any other index goes to putts per
        // round. The presenter decides what the graph shows for each tab.
        twoTabHolderHoledPuttsPerRound.setTwoTabHolderListener(tabIndex -> {
            if (tabIndex == 0){
                presenter.onPercentageHoledTabClick();
            }else{
                presenter.onPuttsPerRoundTabClick();
            }
        });

        puttsPerRoundGraph = rootView.findViewById(R.id.putts_per_round_graph);
        // Feet are used only when the stored units string equals "yards" exactly, because equals
        // is case-sensitive.
        puttsPerRoundGraph.setUseFeetSystem(AppPreferences.getUnits().equals("yards"));
        // Compare mode matches setPuttingProximity, which always passes the graph two arrays, one
        // per club.
        puttsPerRoundGraph.setCompare(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The footer is hidden on every resume, before the presenter resumes.
        getBaseActivity().setFooterVisibility(false);
        presenter.onResume();
    }

    @Override
    public void showTip(String text, View view) {

    }

    @Override
    public void onPause() {
        // On the way down, the presenter is notified before super, the reverse of onStart and
        // onResume, where super runs first.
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
        // This lets the presenter check that the fragment is still attached to an activity before
        // touching views.
        return isAdded();
    }

    @Override
    public void setImageUrl(String url, String url2) {
        // A null or empty URL skips the load, so that image view keeps whatever it already shows.
        // Otherwise the putter placeholder appears until Picasso finishes. fit waits for the view
        // to be measured, and centerInside keeps the aspect ratio.
        if (!TextUtils.isEmpty(url)) {
            Picasso.get()
                    .load(url)
                    .fit().centerInside().placeholder(R.drawable.ic_no_image_putter)
                    .into(statsPicture1);
        }
        if (!TextUtils.isEmpty(url2)) {
            Picasso.get()
                    .load(url2)
                    .fit().centerInside().placeholder(R.drawable.ic_no_image_putter)
                    .into(statsPicture2);
        }
    }

    @Override
    public void setClubBrand1(String clubBrand) {
        tvClubBrand1.setText(clubBrand);
    }

    @Override
    public void setTayloreMadeBrandLogo1() {
        // The brand text is replaced by a glyph from a custom font. getDimension returns pixels,
        // hence COMPLEX_UNIT_PX. The extra top padding lines the glyph up. The typeface stays set,
        // so a later setClubBrand1 would draw its text in the logo font.
        tvClubBrand1.setTypeface(FontUtil.getCustomTypeface(getContext(), getResources().getString(R.string.font_taylormade_logo)));
        tvClubBrand1.setText(getContext().getString(R.string.icon_taylormade_logo));

        tvClubBrand1.setTextSize(COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_xs));
        tvClubBrand1.setPadding(0,getResources().getDimensionPixelSize(R.dimen.club_padding_top_taylormade_logo),0,0);
    }

    @Override
    public void setClubModel1(String model) {
        tvClubModel1.setText(model);
    }

    @Override
    public void setClubBrand2(String clubBrand) {
        tvClubBrand2.setText(clubBrand);
    }

    @Override
    public void setClubModel2(String model) {
        tvClubModel2.setText(model);
    }

    @Override
    public void setTayloreMadeBrandLogo2() {
        // Same steps as setTayloreMadeBrandLogo1, applied to the second club's brand view.
        tvClubBrand2.setTypeface(FontUtil.getCustomTypeface(getContext(), getResources().getString(R.string.font_taylormade_logo)));
        tvClubBrand2.setText(getContext().getString(R.string.icon_taylormade_logo));

        tvClubBrand2.setTextSize(COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_xs));
        tvClubBrand2.setPadding(0,getResources().getDimensionPixelSize(R.dimen.club_padding_top_taylormade_logo),0,0);
    }

    @Override
    public void setupClubName(String name1, String name2) {
        // name1 goes to the first club's column and name2 to the second, the same order as the
        // images and brands.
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
    public void setPuttingProximity(float[] puttingProximity1, float[] puttingProximity2) {
        // The first array is drawn for the first club and the second array for the second club.
        puttsPerRoundGraph.setValues(puttingProximity1, puttingProximity2);
    }

    @Override
    public void setUsePercentagePuttingProximityGraph(boolean use) {
        // This switches how the same values are drawn. It does not change the arrays passed to
        // setPuttingProximity.
        puttsPerRoundGraph.usePercentage(use);
    }

    @Override
    public View getShareView() {
        // The share container is looked up in rootView on each call instead of being bound in
        // bindViews.
        return rootView.findViewById(R.id.llShareContainer);
    }
}
