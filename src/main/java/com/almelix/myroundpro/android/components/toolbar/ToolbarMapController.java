/*
 * Map-screen toolbar inflated from toolbar_map: a back button drawn with an icon-font glyph, plus
 * an inner container where callers add and remove their own views and whose position and width
 * they can read. Most ToolbarController calls do nothing here and the button getters return null.
 */
package com.almelix.myroundpro.android.components.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.ui.customviews.MrpPrimaryButton;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class ToolbarMapController extends ToolbarBase implements ToolbarController {

    /**
     * Back button, showing a text glyph in the app icon font.
     */
    private MrpPrimaryButton toolbarBack;
    RelativeLayout containerView;

    /**
     * Inflates before the lookups below, so findViewById finds the children of toolbar_map inside
     * this view.
     */
    public ToolbarMapController(BaseActivity appCompatActivity) {
        super(appCompatActivity);
        LayoutInflater mInflater = (LayoutInflater) appCompatActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.toolbar_map, this);
        // Becomes the action bar only when the activity wants a visible toolbar.
        if (appCompatActivity.isToolbarVisible()) {
            appCompatActivity.setSupportActionBar(this);
            appCompatActivity.getSupportActionBar().setTitle(null);
        }
        toolbarBack = (MrpPrimaryButton) this.findViewById(R.id.toolbar_back);
        containerView = (RelativeLayout) this.findViewById(R.id.toolbar_content);
    }

    /**
     * Skips inflation, leaving toolbarBack and containerView null; only the BaseActivity
     * constructor yields a usable toolbar.
     */
    public ToolbarMapController(Context context) {
        super(context);
    }

    /**
     * Switches the button to the icon font, then shows the back arrow string in it.
     */
    @Override
    public void showBackButton() {
        toolbarBack.setVisibility(View.VISIBLE);
        toolbarBack.setTypeface(FontUtil.getCustomTypeface(this.getContext(), getContext().getString(R.string.font_app_icons)));
        toolbarBack.setText(R.string.icon_backarrow);
    }

    @Override
    public void hideBackButton() {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setTitle(int titleResId) {

    }

    @Override
    public void showLogo() {

    }

    @Override
    public void hideLogo() {

    }

    @Override
    public void setLeftButtonListener(OnClickListener listener) {
        toolbarBack.setOnClickListener(listener);

    }

    /**
     * Takes a string resource id: it replaces the button text, shown in the icon font after
     * showBackButton.
     */
    @Override
    public void setLeftButtonIcon(int idResource) {
        toolbarBack.setText(idResource);
    }

    @Override
    public void setRightButtonListener(OnClickListener listener) {

    }

    @Override
    public void setSettingButtonListener(OnClickListener listener) {

    }

    @Override
    public void showRightButton() {

    }

    @Override
    public void hideRightButton() {

    }

    @Override
    public void setTitleRightButton(int textResId) {

    }

    @Override
    public void setTitleLeftButton(int textResId) {

    }

    /**
     * Returns null, like the other button getters here.
     */
    @Override
    public Button getRightButton() {
        return null;
    }

    @Override
    public Button getLeftButton() {
        return null;
    }

    @Override
    public View getSettingButton() {
        return null;
    }

    @Override
    public void showLeftButton() {

    }

    @Override
    public void hideLeftButton() {

    }

    @Override
    public void showSettingButton() {

    }

    @Override
    public void hideSettingButton() {

    }

    @Override
    public View getShareButton() {
        return null;
    }

    @Override
    public void showShareButton() {

    }

    @Override
    public void hideShareButton() {

    }

    @Override
    public void setShareButtonListener(OnClickListener listener) {

    }

    @Override
    public void setLeftTextButtonListener(OnClickListener listener) {

    }

    /**
     * Adds without clearing, so repeated calls stack views; call removeContentView first to
     * replace the content.
     */
    public void addContentView(View view) {
        RelativeLayout content = (RelativeLayout)findViewById(R.id.toolbar_container_inside);
        content.addView(view);
    }


    public void removeContentView(){
        RelativeLayout content = (RelativeLayout)findViewById(R.id.toolbar_container_inside);
        content.removeAllViews();
    }

    /**
     * Container x relative to its parent, truncated to int; before layout this and the width are
     * 0.
     */
    public int calculateBeginingOfContainer(){
        return (int) containerView.getX();
    }

    public int calculateWidthOfContainer(){
        return containerView.getWidth();
    }
}
