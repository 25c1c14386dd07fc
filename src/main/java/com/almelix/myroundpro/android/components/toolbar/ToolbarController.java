/*
 * Declares how an activity drives its toolbar: visibility, title or logo, and the back, left,
 * right, setting and share buttons. ToolbarNormalController backs each call with a view, while
 * ToolbarMapController acts only on the back button.
 */
package com.almelix.myroundpro.android.components.toolbar;

import android.view.View;
import android.widget.Button;

public interface ToolbarController {
    void show();

    void hide();

    void showBackButton();

    void hideBackButton();

    void setTitle(final String title);

    void setTitle(final int titleResId);

    void showLogo();

    void hideLogo();

    void setLeftButtonListener(View.OnClickListener listener);

    void setLeftButtonIcon(int idResource);

    void setRightButtonListener(View.OnClickListener listener);

    void setSettingButtonListener(View.OnClickListener listener);

    void showRightButton();

    void hideRightButton();

    void setTitleRightButton(int textResId);

    void setTitleLeftButton(int textResId);

    Button getRightButton();

    Button getLeftButton();

    View getSettingButton();

    void showLeftButton();

    void hideLeftButton();

    void showSettingButton();

    void hideSettingButton();

    View getShareButton();

    void showShareButton();

    void hideShareButton();

    void setShareButtonListener(View.OnClickListener listener);

    /**
     * In ToolbarNormalController this sets the left text button's listener, whereas
     * setLeftButtonListener sets the back button's.
     */
    void setLeftTextButtonListener(View.OnClickListener listener);
}
