/*
 * Covers HomeActivity itself: its bottom tabs and fragments, the floating button's quick-action
 * list and where each entry leads, a target intent passed in from outside, and the results it
 * handles in onActivityResult for request codes 1, 8 and 18. Most tests reach home through
 * openHome, which sets basic auth, runs LauncherActivity and asserts that the launcher's next
 * intent is for HomeActivity. Every home built through open is recorded and closed after the test.
 * Quick actions are tapped by position, so the tests also pin the list's order, with Nutrition
 * inserted at index 4 when the club enables it.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.content.Intent;

import velrato.android.common.structure.presentation.screen.pro.pricing.view.ProPricingActivity;
import velrato.android.common.ui.dialog.ValuePickerDialog;

import app.launch.LauncherActivity;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.base.common.structure.domain.syncing.SyncUseCase;
import app.network.NetworkSettings;
import backend.AccountEndpoints;
import backend.ActivityDefinitionEndpoints;
import backend.BackendServer;
import backend.BodyMetricEndpoints;
import backend.PlanEndpoints;
import backend.WorkoutEndpoints;
import androidx.recyclerview.widget.RecyclerView;

import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.android.common.structure.injection.component.DataComponent;
import app.location.bus.LocationDialogBus;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;
import common.AppBase;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.day.model.DiaryModifiedData;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.DiaryActivity;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.home.community.view.HomeCommunityFragment;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.planner.view.ActivityPlannerActivity;
import velrato.android.virtuagym.structure.presentation.screen.settings.help.view.HelpSettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.progress.overview.view.ProgressOverviewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Every HomeActivity controller built by open, kept for closeHomes.
     */
    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

    /** Homes left resumed stay subscribed to the app-wide sync bus and answer later tests' syncs. */
    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> home : opened) {
            home.pause().stop().destroy();
        }
        // Idling after destroy lets work posted during teardown run inside this test rather than
        // the next.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds and fully sets up home from the given intent, and records it so closeHomes still
     * closes it when an assertion fails.
     */
    private HomeActivity open(Intent intent) {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        opened.add(home);
        return home.get();
    }

    private HomeActivity openHome() {
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").apply();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        // Fails early if the launcher's next started activity is anything other than home.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity activity = open(next);
        // Runs tasks home posted while starting, before callers inspect it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Collects the text of each child in order; every child must be a TextView, as each
     * quick-action row is.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void homeShowsItsTabsWithTheirPages() {
        HomeActivity activity = openHome();

        AHBottomNavigation bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        // Three tabs, with Community at index 1 both among the navigation's children and in the
        // fragment manager's list.
        assertEquals(3, bottomNavigation.getItemsCount());
        assertEquals("Community", ((TextView) bottomNavigation.getChildAt(1)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof HomeCommunityFragment);
        assertTrue(activity.getCommunityTab() != null);
    }

    @Test
    public void fabOpensTheQuickActionsAndASecondTapClosesThem() {
        HomeActivity activity = openHome();
        ViewGroup container = activity.findViewById(R.id.screen_container);

        // The first tap adds navigation_list to screen_container, holding six rows in this order.
        activity.findViewById(R.id.fab_button).performClick();
        LinearLayout list = container.findViewById(R.id.navigation_list);
        assertEquals(java.util.Arrays.asList("Training", "Activity", "Health", "Measurement", "Progress", "Devices"), texts(list));

        activity.findViewById(R.id.fab_button).performClick();
        // The second tap removes the list from the container rather than hiding it, so the lookup
        // returns null.
        assertNull(container.findViewById(R.id.navigation_list));
    }

    @Test
    public void aQuickActionClosesTheFabAndOpensItsScreen() {
        HomeActivity activity = openHome();
        ViewGroup container = activity.findViewById(R.id.screen_container);

        activity.findViewById(R.id.fab_button).performClick();
        ((LinearLayout) container.findViewById(R.id.navigation_list)).getChildAt(4).performClick();

        // Tapping row 4 (Progress, counting Training as 0) removes the list and starts
        // ProgressOverviewActivity.
        assertNull(container.findViewById(R.id.navigation_list));
        assertEquals(ProgressOverviewActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clubWithNutritionGetsTheNutritionAction() {
        // With the club's nutrition flag set before home opens, Nutrition takes index 4 and pushes
        // Progress to index 5.
        AppBase.prefs.sharedPreferences.edit().putBoolean("primary_club.nutrition_enabled", true).apply();
        HomeActivity activity = openHome();
        ViewGroup container = activity.findViewById(R.id.screen_container);

        activity.findViewById(R.id.fab_button).performClick();
        List<String> actions = texts(container.findViewById(R.id.navigation_list));
        assertEquals("Nutrition", actions.get(4));
        assertEquals("Progress", actions.get(5));
    }

    /**
     * Opens the quick actions and taps the row at position; positions follow the order asserted in
     * fabOpensTheQuickActionsAndASecondTapClosesThem, shifted by one from index 4 onward when
     * nutrition is enabled.
     */
    private void tapQuickAction(HomeActivity activity, int position) {
        ViewGroup container = activity.findViewById(R.id.screen_container);
        activity.findViewById(R.id.fab_button).performClick();
        ((LinearLayout) container.findViewById(R.id.navigation_list)).getChildAt(position).performClick();
    }

    @Test
    public void nutritionActionOffersProToAFreeUserFirst() {
        AppBase.prefs.sharedPreferences.edit().putBoolean("primary_club.nutrition_enabled", true).apply();
        HomeActivity activity = openHome();

        // Position 4 is Nutrition here; nothing in this test grants pro, and the pricing screen is
        // expected instead.
        tapQuickAction(activity, 4);

        assertEquals(ProPricingActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void measurementActionOpensTheValueDialogOfTheFirstChosenMetric() throws Exception {
        // A fresh backend with account, activity definition, plan, workout and body metric
        // endpoints, serving the registration and sync below.
        BackendServer server = new BackendServer();
        new AccountEndpoints().register(server);
        new ActivityDefinitionEndpoints().register(server);
        PlanEndpoints.register(server);
        WorkoutEndpoints.register(server);
        BodyMetricEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // Requests to api.ipify.org go to the local server's ipify/ path through the per-host
        // override property.
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        try {
            // Creates the HTTP clients only after both properties are set.
            AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
            // Registers a new account and blocks until it is done, then runs the
            // after-authentication sync the same way, so home opens on an account that has already
            // synced.
            AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("new@example.org", "secret12").toBlocking().value();
            new SyncUseCase(RuntimeEnvironment.getApplication()).afterAuthenticationSync().toBlocking().value();
            HomeActivity activity = openHome();

            // Position 3 is Measurement.
            tapQuickAction(activity, 3);

            // Polls up to 300 × 10 ms = 3 s for the value picker, idling the main looper each
            // round.
            for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof ValuePickerDialog); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(ShadowDialog.getLatestDialog() instanceof ValuePickerDialog);
        } finally {
            // Runs even when an assertion fails, so later tests never keep the stopped server's
            // URLs.
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
            System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
        }
    }

    @Test
    public void aNotificationTargetOfTheAppIsOpenedFromHome() {
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").apply();
        Intent target = new Intent(RuntimeEnvironment.getApplication(), HelpSettingsActivity.class);
        // Built with true as createIntent's second argument, ACTION_VIEW, and the intent to
        // forward under extra_target_intent.
        Intent intent = HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), true)
                .setAction(Intent.ACTION_VIEW).putExtra("extra_target_intent", target);

        // Opened through open rather than openHome, so the auth type is written above by hand.
        HomeActivity activity = open(intent);

        // Home must start the forwarded target, HelpSettingsActivity.
        assertEquals(HelpSettingsActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exercisesAddedFromTheActivityActionOpenTheDiaryOnTheirDay() throws Exception {
        // User 7 owns the activities added below, which are counted at the end.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7).apply();
        // Stores two activity definitions, ids 55 and 56, parsed from JSON with LoganSquare and
        // mapped through the application mapper, so the browser has two rows to pick.
        for (int id : new int[]{55, 56}) {
            String json = new org.json.JSONObject().put("id", id).put("name", "Exercise " + id).put("type", 1).toString();
            new ActivityDefinitionApi().store(java.util.List.of(AppBase.instance.applicationComponent.activityDefinitionMapper()
                    .fromJsonModel(com.bluelinelabs.logansquare.LoganSquare.parse(json, ActivityDefinitionJsonModel.class))));
        }
        HomeActivity activity = openHome();
        // Position 1 is Activity; it starts ActivityBrowserActivity for a result, and that intent
        // is used to build the browser.
        tapQuickAction(activity, 1);
        ActivityController<ActivityBrowserActivity> browser = Robolectric.buildActivity(ActivityBrowserActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivityForResult().intent).setup();
        RecyclerView list = browser.get().findViewById(R.id.list);
        // Rows appear asynchronously; the loop waits up to 3 s for both.
        for (int i = 0; i < 300 && list.getChildCount() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // With both rows selected, tapping add is expected to finish the browser with a result.
        browser.get().findViewById(R.id.add_button).performClick();
        for (int i = 0; i < 300 && !browser.get().isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // The browser's result is handed to home directly, with request code 1.
        activity.onActivityResult(1, android.app.Activity.RESULT_OK, Shadows.shadowOf(browser.get()).getResultIntent());
        Intent diary = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DiaryActivity.class.getName(), diary.getComponent().getClassName());
        // The diary must open with DiaryModifiedData of request type 7, and both picked exercises
        // must be saved as activity rows for user 7.
        assertEquals(7, ((DiaryModifiedData) diary.getSerializableExtra(DiaryActivity.EXTRA_DIARY_MODIFIED_DATA)).getRequestType());
        assertEquals(2, android.database.DatabaseUtils.queryNumEntries(DataComponent.getCurrent().database(), "activity", "user_id = 7"));
        browser.pause().stop().destroy();
    }

    @Test
    public void theAnswerToTheLocationPromptGoesOnTheLocationBus() {
        HomeActivity activity = openHome();
        List<Boolean> answers = new ArrayList<>();
        // Subscribes before the result so the emission is caught, and unsubscribes right after so
        // nothing later lands in answers.
        rx.Subscription subscription = LocationDialogBus.Companion.getDialogClicks().subscribe(answers::add);

        // Request code 18 with RESULT_OK and no data must put true on the bus, exactly once.
        activity.onActivityResult(18, android.app.Activity.RESULT_OK, null);
        subscription.unsubscribe();

        assertEquals(java.util.Collections.singletonList(true), answers);
    }

    @Test
    public void aScannedActivityCodeOpensItsPlannerFromHome() {
        HomeActivity activity = openHome();

        // Request code 8 carries the scanned text under extra_qr_content; the string "42" must
        // reach the planner as the long remote id 42.
        activity.onActivityResult(8, android.app.Activity.RESULT_OK, new Intent().putExtra("extra_qr_content", "42"));

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPlannerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra("extra_activity_definition_remote_id", 0L));
    }
}
