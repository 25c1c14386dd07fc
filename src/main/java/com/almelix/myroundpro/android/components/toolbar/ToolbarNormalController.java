/*
 * Standard app toolbar inflated from toolbar_app, holding a back button, a title that swaps with a
 * logo, left and right text buttons, and setting and share image buttons. Each controller call
 * toggles the visibility, text or click listener of one of these views, and a few also hide a
 * partner: showing the back button hides the setting button, and hiding the right button hides the
 * left one. A long press on the logo calls TrackingUtil.sendEmail.
 */
package com.almelix.myroundpro.android.components.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.utils.TrackingUtil;

public class ToolbarNormalController extends ToolbarBase implements ToolbarController {
    private Button toolbarBack;
    private TextView toolbarTitle;
    private ImageView imgLogo;
    private Button btnRight;
    private Button btnLeft;
    private ImageButton btnSetting;
    private ImageButton btnShare;

    /**
     * Views are looked up only after inflation; every other method assumes these fields are set.
     */
    public ToolbarNormalController(final BaseActivity appCompatActivity) {
        super(appCompatActivity);
        LayoutInflater mInflater = (LayoutInflater) appCompatActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.toolbar_app, this);
        if (appCompatActivity.isToolbarVisible()) {
            // Resolves to the String overload, which ignores null; toolbarTitle is not looked up
            // yet at this point, so that null check keeps this call from touching it.
            setTitle(null);
            appCompatActivity.setSupportActionBar(this);
            appCompatActivity.getSupportActionBar().setTitle(null);
        }
        toolbarBack = (Button) this.findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) this.findViewById(R.id.tv_toolbar_title);
        imgLogo = (ImageView) this.findViewById(R.id.img_toolbar_logo);
        btnRight = (Button) this.findViewById(R.id.toolbar_right_button);
        btnShare = (ImageButton) this.findViewById(R.id.btnShare);
        btnLeft = (Button) this.findViewById(R.id.toolbar_left_button);
        btnSetting = (ImageButton) this.findViewById(R.id.btnSetting);

        // Returning false leaves the long press unconsumed after the tracking email is started.
        imgLogo.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // send email tracking
                TrackingUtil.sendEmail(appCompatActivity);
                return false;
            }
        });
    }

    @Override
    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * Also hides the setting button; hideBackButton does not restore it, so call showSettingButton
     * if needed.
     */
    @Override
    public void showBackButton() {
        toolbarBack.setVisibility(View.VISIBLE);
        hideSettingButton();
    }

    @Override
    public void hideBackButton() {
        // Guarded against null, unlike the other methods here.
        if (toolbarBack != null) {
            toolbarBack.setVisibility(View.GONE);
        }
    }

    /**
     * A null title leaves the current text unchanged.
     */
    @Override
    public void setTitle(final String title) {
        if (title != null) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    public void setTitle(final int titleResId) {
        toolbarTitle.setText(titleResId);
    }

    /**
     * Logo and title swap: showing one hides the other.
     */
    @Override
    public void showLogo() {
        imgLogo.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.GONE);
    }

    @Override
    public void hideLogo() {
        imgLogo.setVisibility(GONE);
        toolbarTitle.setVisibility(VISIBLE);
    }

    /**
     * Targets the back button; the left text button's listener is set by
     * setLeftTextButtonListener.
     */
    @Override
    public void setLeftButtonListener(OnClickListener listener) {
        toolbarBack.setOnClickListener(listener);
    }

    /**
     * Expects a string resource, since the back button shows text.
     */
    @Override
    public void setLeftButtonIcon(int idResource){
        toolbarBack.setText(idResource);
    }

    @Override
    public void showRightButton() {
        btnRight.setVisibility(VISIBLE);
    }

    /**
     * Also hides the left text button; showRightButton shows only the right one, so call
     * showLeftButton as well to restore both.
     */
    @Override
    public void hideRightButton() {
        btnRight.setVisibility(GONE);
        hideLeftButton();
    }

    @Override
    public void setTitleRightButton(int title) {
        btnRight.setText(title);
    }
    @Override
    public void setRightButtonListener(OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }

    public Button getRightButton() {
        return btnRight;
    }

    @Override
    public void showLeftButton() {
        btnLeft.setVisibility(VISIBLE);
    }

    @Override
    public void hideLeftButton() {
        btnLeft.setVisibility(GONE);
    }

    @Override
    public void setTitleLeftButton(int title) {
        btnLeft.setText(title);
    }

    @Override
    public void setLeftTextButtonListener(OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    @Override
    public Button getLeftButton() {
        return btnLeft;
    }

    /**
     * Returned as a View, though the field is an ImageButton.
     */
    public View getSettingButton() {
        return btnSetting;
    }

    @Override
    public void showSettingButton() {
        btnSetting.setVisibility(VISIBLE);
    }

    @Override
    public void hideSettingButton() {
        btnSetting.setVisibility(GONE);
    }

    @Override
    public void setSettingButtonListener(OnClickListener listener) {
        btnSetting.setOnClickListener(listener);
    }

    @Override
    public View getShareButton() {
        return btnShare;
    }

    @Override
    public void showShareButton() {
        btnShare.setVisibility(VISIBLE);
    }

    @Override
    public void hideShareButton() {
        btnShare.setVisibility(GONE);
    }

    @Override
    public void setShareButtonListener(OnClickListener listener) {
        btnShare.setOnClickListener(listener);
    }


}
