package com.almelix.myroundpro.android.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.manager.MrpJobManager;
import com.almelix.myroundpro.android.components.navigation.NavigationController;
import com.almelix.myroundpro.android.mvp.settings.SettingsFragment;
import com.almelix.myroundpro.android.mvp.signup.data_repository.UserAccountCreationRepository;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.map_engine.component.MapComponent;
import com.almelix.myroundpro.android.map_engine.markers.factories.MarkerFactoryComponent;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitHoleDTO;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundDTO;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundRequest;
import com.almelix.myroundpro.android.networking.igolf.IGolfServiceManager;
import com.almelix.myroundpro.android.playround.component.PlayRoundComponent;
import com.almelix.myroundpro.android.playround.controllers.components.ShotPinActionsComponent;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.networking.dto.request.RegisterRequest;
import com.almelix.myroundpro.android.networking.dto.request.RegisterRequestDTO;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.ui.customviews.MrpIconsEditText;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test support for the account jobs: follows the app's screens under Robolectric as a user would.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Robolectric's own Filter shadow filters on the calling (main) thread; the app's suggestion
     * filters wait there for a network answer delivered on the main thread. With this shadow in
     * a test's Config, Filter runs as on a device: on its own thread, results posted back.
     */
    @Implements(Filter.class)
    public static class RealFilter {
    }

    /** What one test leaves behind in the app's singletons. */
    public static void reset() {
        RealmDb.INSTANCE.clear();
        PlayRoundCourseRepository.INSTANCE.clear(); // its course also stays in memory
        UserAccountCreationRepository.INSTANCE.reset();
        EventBus.getDefault().removeAllStickyEvents();
        NavigationController.lastPushFragmentTime = 0;
    }

    /** Clears the job queue, waiting (at most 5 s) for a running job: a round's background submit job must not outlive its test's server. */
    public static void clearJobs() throws InterruptedException {
        Thread clear = new Thread(MrpJobManager::clearAndWaitUntilJobFinished);
        clear.start();
        clear.join(5000);
    }

    /** The round's app-wide singletons as a fresh process has them (they keep the Application of the test that built them). */
    public static void resetPlayComponents() throws IllegalAccessException {
        for (Class<?> c : new Class<?>[]{PlayRoundComponent.class, MapComponent.class, ShotPinActionsComponent.class, MarkerFactoryComponent.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.isEnumConstant()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Cedar Hollow stored as the course screens store it, and its round started in gameMode as they start it. */
    public static void startCedarHollowRound(String gameMode) {
        List<CourseDto> found = new ArrayList<>();
        IGolfServiceManager.searchCoursesByName("Cedar Hollow", new IGolfServiceManager.ResponseCallback<List<CourseDto>>() {
            @Override public void onSuccessful(List<CourseDto> courses) { found.addAll(courses); }
            @Override public void onTokenExpired(String message) { throw new AssertionError(message); }
            @Override public void onError(String message) { throw new AssertionError(message); }
        });
        waitFor(() -> !found.isEmpty());
        PlayRoundInteractorComponent.getCourseStoringInteractor().downloadCourse(found.get(0)).toBlocking().single();
        RoundPlay round = RoundPlayRepository.INSTANCE.retrieve();
        round.setGameMode(gameMode);
        RoundPlayRepository.INSTANCE.store(round);
        boolean[] started = new boolean[1];
        PlayRoundInteractorComponent.getStartRoundInteractor().startRound(false).subscribe(n -> started[0] = true);
        waitFor(() -> started[0]);
        MapComponent.INSTANCE.providePreviewCourseController().disable();
    }

    /** A round of Cedar Hollow (White tees, two holes scored 5 and 6) as the app's SubmitRoundService takes it. */
    public static SubmitRoundRequest cedarHollowRound(String playedOn, boolean completed, boolean inProgress) {
        SubmitRoundDTO round = new SubmitRoundDTO();
        round.setCourseId(1001);
        round.setTeeName("White");
        round.setPlayedOn(playedOn);
        round.setCompleted(completed);
        round.setInProgress(inProgress);
        round.setRoundMode("Basic");
        List<SubmitHoleDTO> holes = new ArrayList<>();
        for (int number = 1; number <= 2; number++) {
            SubmitHoleDTO hole = new SubmitHoleDTO();
            hole.setNumber(number);
            hole.setScore(4 + number);
            hole.setPinLocation(Arrays.asList(44.0123, -103.5852));
            holes.add(hole);
        }
        round.setHoles(holes);
        SubmitRoundRequest request = new SubmitRoundRequest();
        request.setRound(round);
        request.setRound_submit(!inProgress);
        return request;
    }

    /** A club put in the signed-in user's bag through the app's club service; its id on the server. */
    public static long addClub(String family, String type) throws IOException {
        ClubResponseDTO club = new ClubResponseDTO();
        club.setClub_family(family);
        club.setClub_type(type);
        club.setIn_bag(true);
        return ApiManager.INSTANCE.getTmClubService().addClub(AppPreferences.getUserId(), club).execute().body().getId();
    }

    /** Sends the round through the app's own SubmitRoundService; the server's id for it. */
    public static long submit(SubmitRoundRequest request) throws IOException {
        return ApiManager.INSTANCE.getSubmitRoundService().submitRound(AppPreferences.getUserId(), request)
            .execute().body().getRoundId();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 0);
    }

    /** As waitFor, the main looper's clock also run on by clockStepMs each step (for what the app posts with a delay). */
    public static void waitFor(BooleanSupplier condition, long clockStepMs) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(clockStepMs, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The next screen of the app that from opened, created as Android would (waits for it); what it
     * asked of other apps (a permission request) is passed over.
     */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            do {
                started[0] = shadowOf(from).getNextStartedActivity();
            } while (started[0] != null && started[0].getComponent() == null);
            return started[0] != null;
        });
        return open(started[0]);
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen on top: the overlay's fragment if one shows, else the main container's. */
    public static Fragment top(Activity activity) {
        ShadowLooper.idleMainLooper();
        FragmentActivity a = (FragmentActivity) activity;
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.id_overlay_fragment_container);
        return f != null ? f : a.getSupportFragmentManager().findFragmentById(R.id.base_main_container);
    }

    /** The view of the top screen (a screen leaving still shows while it animates), else of the activity. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity activity, int id) {
        Fragment top = top(activity);
        View view = top != null && top.getView() != null ? top.getView().findViewById(id) : null;
        if (view == null) view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return (V) view;
    }

    /** The back key (past the navigation's debounce of quick repeats). */
    public static void back(Activity activity) {
        NavigationController.lastPushFragmentTime = 0;
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        assertTrue(view(activity, id).performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a list row that takes its clicks on an inner view (as MrpGenericListItem does). */
    public static void clickRow(View row) {
        View target = clickable(row);
        assertNotNull("nothing clickable", target);
        assertTrue(target.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks what shows text on the top screen (the text, or the nearest ancestor taking clicks). */
    public static void clickText(Activity activity, String text) {
        View found = withText(top(activity).getView(), text);
        assertNotNull("no " + text, found);
        while (!found.hasOnClickListeners()) found = (View) found.getParent();
        assertTrue(found.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The keyboard's action key (Done, Next) on a field. */
    public static void imeAction(MrpIconsEditText field, int action) {
        field.getEditText().onEditorAction(action);
        ShadowLooper.idleMainLooper();
    }

    /** An account made on the server through the app's register call (keys left null are not sent). */
    public static void register(String email, String password, String country, String birthday, String acceptedOn) throws IOException {
        RegisterRequestDTO user = new RegisterRequestDTO();
        user.setEmail(email);
        user.setPassword(password);
        user.setPasswordConfirmation(password);
        user.setName("New Golfer");
        user.setCountry(country);
        user.setBirthday(birthday);
        user.setAcceptedTermsOn(acceptedOn);
        user.setAcceptedPrivacyOn(acceptedOn);
        RegisterRequest request = new RegisterRequest();
        request.setUser(user);
        assertTrue(ApiManager.INSTANCE.getLoginService().register(request).execute().isSuccessful());
    }

    /** Sign-up's first step: United States (the wheel's first) and a birthdate years ago, through the wheels. */
    public static void chooseCountryAndBirthdate(Activity activity, int yearsAgo) {
        tap(view(activity, R.id.btn_country));
        clickInDialog(R.id.wheel_selection_country_btn_ok);
        assertEquals("United States", ((MrpIconsEditText) view(activity, R.id.btn_country)).getText());
        tap(view(activity, R.id.btn_birthdate));
        turnWheel(R.id.num_picker_year, Calendar.getInstance().get(Calendar.YEAR) - yearsAgo);
        clickInDialog(R.id.wheel_selection_btn_ok);
    }

    /** My Game's toolbar gear: the Settings screen. */
    public static void openSettings(Activity main) {
        click(main, R.id.btnSetting);
        assertTrue(top(main) instanceof SettingsFragment);
    }

    /** A tap (down and up) on a view that takes its clicks from touches, as the wheel fields do. */
    public static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Turns a wheel of the dialog now shown to value, as a user's scroll does (its listener hears it). */
    public static void turnWheel(int pickerId, int value) {
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(pickerId);
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
            ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    public static void clickInDialog(int id) {
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Types a course name into a suggestion field, waits for the courses found and taps the first. */
    public static void pickCourse(AutoCompleteTextView field, String text) {
        field.setText(text);
        waitFor(() -> field.getAdapter().getCount() > 0
                && ((CourseDto) field.getAdapter().getItem(0)).getName().startsWith(text));
        // the tap on the first row of the drop-down list
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(list, null, 0, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The banner's text while it shows, else "". */
    public static String banner(Activity activity) {
        ShadowLooper.idleMainLooper();
        View container = activity.findViewById(R.id.base_notification_container);
        TextView title = activity.findViewById(R.id.base_notification_title);
        return container.getVisibility() == View.VISIBLE ? title.getText().toString() : "";
    }
}
