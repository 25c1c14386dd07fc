package com.almelix.myroundpro.android.components.navigation;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.utils.Logger;

/**
 * Static helpers that start and close activities and swap fragments, mapping each
 * NavigationTransition to the same animation resources.
 */
public class NavigationHelper {

    /**
     * Intent extra key under which openActivity stores the model as JSON. The receiving activity
     * must read this same key.
     */
    public static final String KEY_NAME = "key";

    /**
     * Start new Activity, passing {@code model} as JSON under {@link #KEY_NAME} when it is not null.
     *
     * @param activity   current Activity
     * @param targetActivity target Activity class provided by .class
     * @param finishActivity to determine if finishing the activity or not
     * @param clearTop   start the target in a new task, clearing the current one
     */
    static void openActivity(final Activity activity, final Class<? extends BaseActivity> targetActivity, final boolean finishActivity, final Object model,final NavigationTransition transition, boolean clearTop){
        Intent intent = new Intent(activity, targetActivity);
        if (model != null){
            // The model travels as a Gson JSON string, so the receiver must deserialize it into a
            // matching type. With a null model no extra is added.
            intent.putExtra(KEY_NAME, new Gson().toJson(model));
        }
        if(clearTop){
            // NEW_TASK together with CLEAR_TASK makes the target the only activity in a fresh
            // task, so Back cannot return to any earlier screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        // The override follows startActivity so that it applies to this launch. A null transition
        // or NONE keeps the platform default animation.
        if(transition!=null) {
            switch (transition) {
                case RIGHT_TO_LEFT:
                    activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    break;
                case LEFT_TO_RIGHT:
                    activity.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                    break;
                case SLIDE_UP:
                    activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    break;
                case SLIDE_DOWN:
                    activity.overridePendingTransition(R.anim.slide_down, R.anim.slide_up);
                    break;
            }
        }
        // The current activity is finished only after the target has been started and the
        // animation has been set.
        if(finishActivity){
            activity.finish();
        }
    }

    /**
     * Replace the content of a container with a new Fragment.
     *
     * @param currentContext current Activity
     * @param containerId {@link Integer} resource id of container
     * @param addToBackStack whether we should add to back stack or not
     */
    public static void openFragment(final AppCompatActivity currentContext, final Fragment fragment, int containerId, final NavigationTransition transition, boolean addToBackStack) {
        // setCustomAnimations only affects operations added after it, so it must run before
        // replace.
        FragmentTransaction transaction = currentContext.getSupportFragmentManager().beginTransaction();
        if(transition!=null) {
            switch (transition) {
                case RIGHT_TO_LEFT:
                    // The arguments are enter, exit, popEnter and popExit. The pop pair runs the
                    // opposite direction, so Back slides the other way.
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    break;
                case LEFT_TO_RIGHT:
                    transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
                    break;
                case SLIDE_UP:
                    transaction.setCustomAnimations(R.anim.slide_up_in, R.anim.slide_up_out, R.anim.slide_down_in, R.anim.slide_down_out);
                    break;
                case SLIDE_DOWN:
                    transaction.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out, R.anim.slide_up_in, R.anim.slide_up_out);
                    break;
                // This is reached only for NONE. A null transition skips the switch entirely.
                default:
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            }
        }
        try {
            if (addToBackStack) {
                // The canonical class name is both the fragment tag and the back-stack entry name.
                // Lookups by tag or by back-stack name therefore use the class name, and they
                // repeat if the same class is opened twice.
                transaction.replace(containerId, fragment, fragment.getClass().getCanonicalName()).addToBackStack(fragment.getClass().getCanonicalName()).commit();
            } else {
                transaction.replace(containerId, fragment, fragment.getClass().getCanonicalName()).commit();
            }
        } catch (IllegalStateException e){
            Logger.e(NavigationHelper.class, "Unexpected exception", e);
        }
    }

    /**
     * Finish the Activity and apply the given transition animation.
     *
     * @param activity   current Activity
     * @param transition animation type
     */
    public static void closeActivityWithAnimation(final Activity activity, final NavigationTransition transition) {
        // transition must not be null, because a switch on a null enum throws
        // NullPointerException. NONE skips the override.
        activity.finish();
        switch (transition) {
            case RIGHT_TO_LEFT:
                activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                break;
            case LEFT_TO_RIGHT:
                activity.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                break;
            case SLIDE_UP:
                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case SLIDE_DOWN:
                activity.overridePendingTransition(R.anim.slide_down, R.anim.slide_up);
                break;
        }
    }
}
