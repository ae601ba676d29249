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
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.home.community.view.HomeCommunityFragment;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.planner.view.ActivityPlannerActivity;
import velrato.android.virtuagym.structure.presentation.screen.settings.help.view.HelpSettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.progress.overview.view.ProgressOverviewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

    /** Homes left resumed stay subscribed to the app-wide sync bus and answer later tests' syncs. */
    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> home : opened) {
            home.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    private HomeActivity open(Intent intent) {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        opened.add(home);
        return home.get();
    }

    private HomeActivity openHome() {
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").apply();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity activity = open(next);
        ShadowLooper.idleMainLooper();
        return activity;
    }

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
        assertEquals(3, bottomNavigation.getItemsCount());
        assertEquals("Community", ((TextView) bottomNavigation.getChildAt(1)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof HomeCommunityFragment);
        assertTrue(activity.getCommunityTab() != null);
    }

    @Test
    public void fabOpensTheQuickActionsAndASecondTapClosesThem() {
        HomeActivity activity = openHome();
        ViewGroup container = activity.findViewById(R.id.screen_container);

        activity.findViewById(R.id.fab_button).performClick();
        LinearLayout list = container.findViewById(R.id.navigation_list);
        assertEquals(java.util.Arrays.asList("Training", "Activity", "Health", "Measurement", "Progress", "Devices"), texts(list));

        activity.findViewById(R.id.fab_button).performClick();
        assertNull(container.findViewById(R.id.navigation_list));
    }

    @Test
    public void aQuickActionClosesTheFabAndOpensItsScreen() {
        HomeActivity activity = openHome();
        ViewGroup container = activity.findViewById(R.id.screen_container);

        activity.findViewById(R.id.fab_button).performClick();
        ((LinearLayout) container.findViewById(R.id.navigation_list)).getChildAt(4).performClick();

        assertNull(container.findViewById(R.id.navigation_list));
        assertEquals(ProgressOverviewActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clubWithNutritionGetsTheNutritionAction() {
        AppBase.prefs.sharedPreferences.edit().putBoolean("primary_club.nutrition_enabled", true).apply();
        HomeActivity activity = openHome();
        ViewGroup container = activity.findViewById(R.id.screen_container);

        activity.findViewById(R.id.fab_button).performClick();
        List<String> actions = texts(container.findViewById(R.id.navigation_list));
        assertEquals("Nutrition", actions.get(4));
        assertEquals("Progress", actions.get(5));
    }

    private void tapQuickAction(HomeActivity activity, int position) {
        ViewGroup container = activity.findViewById(R.id.screen_container);
        activity.findViewById(R.id.fab_button).performClick();
        ((LinearLayout) container.findViewById(R.id.navigation_list)).getChildAt(position).performClick();
    }

    @Test
    public void nutritionActionOffersProToAFreeUserFirst() {
        AppBase.prefs.sharedPreferences.edit().putBoolean("primary_club.nutrition_enabled", true).apply();
        HomeActivity activity = openHome();

        tapQuickAction(activity, 4);

        assertEquals(ProPricingActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void measurementActionOpensTheValueDialogOfTheFirstChosenMetric() throws Exception {
        BackendServer server = new BackendServer();
        new AccountEndpoints().register(server);
        new ActivityDefinitionEndpoints().register(server);
        PlanEndpoints.register(server);
        WorkoutEndpoints.register(server);
        BodyMetricEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        try {
            AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
            AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("new@example.org", "secret12").toBlocking().value();
            new SyncUseCase(RuntimeEnvironment.getApplication()).afterAuthenticationSync().toBlocking().value();
            HomeActivity activity = openHome();

            tapQuickAction(activity, 3);

            for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof ValuePickerDialog); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(ShadowDialog.getLatestDialog() instanceof ValuePickerDialog);
        } finally {
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
            System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
        }
    }

    @Test
    public void aNotificationTargetOfTheAppIsOpenedFromHome() {
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").apply();
        Intent target = new Intent(RuntimeEnvironment.getApplication(), HelpSettingsActivity.class);
        Intent intent = HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), true)
                .setAction(Intent.ACTION_VIEW).putExtra("extra_target_intent", target);

        HomeActivity activity = open(intent);

        assertEquals(HelpSettingsActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScannedActivityCodeOpensItsPlannerFromHome() {
        HomeActivity activity = openHome();

        activity.onActivityResult(8, android.app.Activity.RESULT_OK, new Intent().putExtra("extra_qr_content", "42"));

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPlannerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra("extra_activity_definition_remote_id", 0L));
    }
}
