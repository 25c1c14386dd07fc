package com.almelix.myroundpro.android.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.almelix.myroundpro.android.components.navigation.NavigationController;

/**
 * Base of every screen fragment. onCreateView inflates getLayout() into rootView, then calls
 * initPresenter, bindViews and onCreateImpl in that order, so views can use the presenter and
 * onCreateImpl can use the views. The title from getTitle() is put in the toolbar on each resume.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Shared by all fragments: a screen that blocks back (a pending edit, the terms confirmation)
     * sets it, and any screen may clear it again.
     */
    private static boolean disableBack = false;

    protected View rootView;

    protected abstract int getLayout();

    protected abstract void initPresenter(Bundle savedInstanceState);

    protected abstract void bindViews();

    protected abstract void onCreateImpl(Bundle savedInstanceState);

    /**
     * Toolbar title of the screen, or null to leave the toolbar title as it is.
     */
    protected abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayout(), container, false);
        initPresenter(savedInstanceState);
        bindViews();
        onCreateImpl(savedInstanceState);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getTitle();
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // While the navigation pops the whole back stack, the popped screens leave without
        // animating.
        if (NavigationController.isDisableFragmentAnimations) {
            Animation none = new AlphaAnimation(1f, 1f);
            none.setDuration(0);
            return none;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * The fragment's view, which must exist by now (after onCreateView, before onDestroyView).
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void setTitle(String title) {
        BaseActivity activity = getBaseActivity();
        if (activity != null && activity.getToolbarController() != null) {
            activity.getToolbarController().setTitle(title);
        }
    }

    /**
     * The loader is the activity's, shown over the whole screen.
     */
    public void showLoadingView() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showLoader();
        }
    }

    public void hideLoadingView() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideLoader();
        }
    }

    public void showLoader() {
        showLoadingView();
    }

    public void hideLoader() {
        hideLoadingView();
    }

    public void setDisableBack(boolean disableBack) {
        BaseFragment.disableBack = disableBack;
    }

    static boolean isBackDisabled() {
        return disableBack;
    }

    /**
     * Called by the activity when back is pressed on this screen: goes one screen back, or closes
     * the activity from its first screen.
     */
    protected void back() {
        getBaseActivity().getNavigationController().goBack();
    }
}
