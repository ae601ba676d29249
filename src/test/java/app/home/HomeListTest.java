/*
 * Runs HomeActivity under Robolectric against a local BackendServer with club home endpoints,
 * starting LauncherActivity and building the home from the intent it starts. setUp stores a
 * basic-auth profile for user 7 and installs NetworkClients over a StoredSession. Tests put club
 * settings, banners, schedules, accounts or groups on the server and set a primary club id before
 * launching. page gives the home list fragment, whose header and cards are polled with the local
 * waitFor. Refreshes go through PresenterRefreshActionListener, and some tests stop or replace the
 * server to reach the error view and its recovery.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.android.common.structure.injection.component.DataComponent;
import app.fitness.pro.structure.presentation.screen.home.list.view.HomeListFragment;
import app.home.groups.view.GroupsCard;
import app.launch.LauncherActivity;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.ClubHomeEndpoints;
import common.AppBase;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.common.ui.dialog.ValuePickerDialog;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.overview.view.GroupOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;

/** Home's first tab: the club's custom home from the stand-in (header, tiles, banners) above the cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

    /**
     * Replaced by a new instance in the error-recovery test; tearDown stops whichever one the
     * field holds.
     */
    private BackendServer server;
    private ClubHomeEndpoints clubHome;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        clubHome = ClubHomeEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        // The same StoredSession fills four of the five constructor slots; the remaining one gets
        // an empty callback.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Polls up to 1500 times with a 10 ms sleep, about 15 seconds, idling the main looper each
     * round so posted UI updates run. Fails the test if the condition is still false at the end.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void clubWithACustomHomeShowsItsHeaderTilesAndBannersFromTheServer() throws Exception {
        // Club 5's settings: item 1 is shown on home with label Settings and an android link,
        // while item 2 has home_screen_visible false, so one tile is expected.
        clubHome.setAppSettings(5, new JSONObject().put("home_screen_logo", "https://club.example/logo.png").put("home_screen_background_type", "color")
                .put("navigation_items", new JSONArray()
                        .put(new JSONObject().put("navigation_item_id", 1).put("home_screen_label", "Settings").put("home_screen_visible", true)
                                .put("home_screen_order", 2).put("android_link", "/fitness/settings"))
                        .put(new JSONObject().put("navigation_item_id", 2).put("home_screen_label", "Menu only").put("home_screen_visible", false))));
        // The banner id is kept so the banner can be removed later.
        long banner = clubHome.addBanner(5, "Summer challenge", "/fitness/settings");
        // Club 5 becomes the primary club before the launcher runs.
        AppBase.prefs.sharedPreferences.edit().putLong("primary_club.id", 5L).commit();
        // The launcher starts the home; building HomeActivity from that intent keeps its extras.
        Intent home = Shadows.shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        HomeListFragment page = page(controller);
        LinearLayout banners = page.getView().findViewById(R.id.home_list_banners);
        LinearLayout tiles = page.getView().findViewById(R.id.home_list_tiles);
        // Waits for the banner row first; the header and tiles are checked after it.
        waitFor(() -> banners.getChildCount() == 1);

        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.home_list_header).getVisibility());
        assertEquals("Summer challenge", ((TextView) banners.getChildAt(0)).getText().toString());
        assertEquals(1, tiles.getChildCount());
        // The tile's /fitness/settings link must start an activity whose class name ends in
        // SettingsActivity.
        tiles.getChildAt(0).performClick();
        assertTrue(Shadows.shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName().endsWith("SettingsActivity"));

        // After the server drops the banner, a refresh must empty both the banner row and the
        // local banner table.
        clubHome.removeBanner(banner);
        new unnamed.PresenterRefreshActionListener<Void>(0, page).call(null);
        waitFor(() -> banners.getChildCount() == 0);
        assertEquals(0, DatabaseUtils.queryNumEntries(DataComponent.getCurrent().database(), "banner"));

        // With the server stopped the next refresh fails and shows the error view; tapping it must
        // hide it at once.
        server.stop();
        new unnamed.PresenterRefreshActionListener<Void>(0, page).call(null);
        waitFor(() -> page.getView().findViewById(R.id.home_list_error).getVisibility() == View.VISIBLE);
        page.getView().findViewById(R.id.home_list_error).performClick();
        assertEquals(View.GONE, page.getView().findViewById(R.id.home_list_error).getVisibility());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPullToRefreshThatLoadsTheClubsHomeHidesTheEarlierError() throws Exception {
        // The club is set and the server stopped before launch, so the first load fails.
        AppBase.prefs.sharedPreferences.edit().putLong("primary_club.id", 5L).commit();
        server.stop();
        Intent home = Shadows.shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        HomeListFragment page = page(controller);
        View error = page.getView().findViewById(R.id.home_list_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        // A new server with one banner for club 5 replaces the old one, and the base URL is set
        // again to its address.
        server = new BackendServer();
        ClubHomeEndpoints.register(server).addBanner(5, "Summer challenge", "/fitness/settings");
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // A refresh that succeeds must hide the error left by the failed load.
        new unnamed.PresenterRefreshActionListener<Void>(0, page).call(null);
        LinearLayout banners = page.getView().findViewById(R.id.home_list_banners);
        waitFor(() -> banners.getChildCount() == 1);
        assertEquals(View.GONE, error.getVisibility());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void clubMemberStartsOnHomeWithTheClubsTabs() throws Exception {
        // A visible menu item linking to the club schedule; copies of it make a pro-only item
        // ordered first, a deleted item and a Settings item.
        JSONObject schedule = new JSONObject().put("menu_item_label", "Classes").put("menu_item_visible", true).put("menu_item_order", 3)
                .put("android_link", "/fitness/club/schedule");
        clubHome.setAppSettings(5, new JSONObject().put("navigation_items", new JSONArray().put(schedule)
                .put(new JSONObject(schedule.toString()).put("menu_item_label", "Pro classes").put("pro_only", 1).put("menu_item_order", 1))
                .put(new JSONObject(schedule.toString()).put("menu_item_label", "Old classes").put("deleted", 1))
                .put(new JSONObject(schedule.toString()).put("menu_item_label", "Settings").put("android_link", "/fitness/settings"))));
        AppBase.prefs.sharedPreferences.edit().putLong("primary_club.id", 5L).commit();
        // One schedule for club 5, so the Classes tab has something to show.
        backend.ClubEndpoints.register(server).addSchedule(5, "Studio", true, 1);
        Intent home = Shadows.shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        com.aurelhubert.ahbottomnavigation.AHBottomNavigation tabs = controller.get().findViewById(R.id.bottom_navigation);
        // Four tabs are expected, with Home first, Classes second and the notification centre at
        // index 3.
        waitFor(() -> tabs.getItemsCount() == 4);

        assertEquals("Home", tabs.getItem(0).getTitle());
        assertEquals("Classes", tabs.getItem(1).getTitle());
        assertEquals(controller.get().getString(R.string.notification_center_title), tabs.getItem(3).getTitle());
        // The home's second fragment is the ScheduleFragment behind the Classes tab.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().get(1) instanceof schedule.overview.view.ScheduleFragment);
        tabs.setCurrentItem(1);
        androidx.viewpager.widget.ViewPager pager = controller.get().findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        androidx.fragment.app.Fragment classes = controller.get().getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> classes.getChildFragmentManager().getFragments().size() == 3); // today and its neighbours
        assertEquals(4, pager.getChildCount());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The home list is the first fragment in the home activity's fragment manager.
     */
    private static HomeListFragment page(ActivityController<HomeActivity> controller) {
        return (HomeListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void progressCardShowsTheLatestValueAndItsLogButtonStoresANewOne() throws Exception {
        SQLiteDatabase db = DataComponent.getCurrent().database();
        // A fat definition in percent, selected in the progress preference, makes the card show
        // that type.
        db.execSQL("INSERT INTO bodymetric_definition (type, name, unit) VALUES ('fat', 'Fat', '%')");
        AppBase.prefs.sharedPreferences.edit().putString("progress.selected_types", "fat").commit();
        long now = System.currentTimeMillis();
        // Two fat values, 22 from twenty days ago and 21.5 from yesterday; the card must show the
        // later 21.5.
        db.execSQL("INSERT INTO bodymetrics (type, value, timestamp, modified, deleted) VALUES ('fat', 22, ?, ?, 0), ('fat', 21.5, ?, ?, 0)",
                new Object[]{now - 20 * 86400000L, now, now - 86400000L, now});
        Intent home = Shadows.shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        View card = page(controller).getView().findViewById(R.id.home_progress_card);
        TextView value = card.findViewById(R.id.progress_card_value);
        waitFor(() -> value.getText().toString().startsWith("21.5"));

        card.findViewById(R.id.progress_card_log).performClick();
        // The log button opens a ValuePickerDialog; 20.5 entered and confirmed becomes the newest
        // value and the third row.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ValuePickerDialog) dialog).valueInput.setText("20.5");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> value.getText().toString().startsWith("20.5"));
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "bodymetrics"));
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void statisticsCardShowsTheTotalsOfTheUsersProfileAndRetriesAfterAFailedLoad() throws Exception {
        // The account endpoints are registered, but no account exists yet, so the first statistics
        // load fails and shows the error text.
        AccountEndpoints accounts = new AccountEndpoints().register(server);
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 1).commit();
        Intent home = Shadows.shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        View card = page(controller).getView().findViewById(R.id.home_statistics_card);
        TextView error = card.findViewById(R.id.statistics_card_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Your statistics could not be loaded.", error.getText().toString());

        // Creates the account with a raw PUT to v0/user on the server, then sets its totals before
        // the retry through the error view.
        java.net.HttpURLConnection signUp = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "v0/user").openConnection();
        signUp.setRequestMethod("PUT");
        signUp.setDoOutput(true);
        signUp.getOutputStream().write("{\"email\":\"sam@example.org\",\"password\":\"secret123\"}".getBytes());
        assertEquals(200, signUp.getResponseCode());
        AccountEndpoints.Account account = accounts.account("sam@example.org");
        account.totalKcal = 12500;
        account.totalMinutes = 640;
        account.totalKm = 42;
        account.fitnessPoints = 310;
        error.performClick();
        waitFor(() -> card.findViewById(R.id.statistics_card_values).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, error.getVisibility());
        // 12500 kcal shows grouped as 12,500; minutes, km and points show as set, with the
        // distance label Kilometers.
        assertEquals("12,500 640 42 Kilometers 310", String.join(" ", ((TextView) card.findViewById(R.id.statistics_card_kcal)).getText(),
                ((TextView) card.findViewById(R.id.statistics_card_minutes)).getText(), ((TextView) card.findViewById(R.id.statistics_card_distance)).getText(),
                ((TextView) card.findViewById(R.id.statistics_card_distance_label)).getText(), ((TextView) card.findViewById(R.id.statistics_card_points)).getText()));
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void groupsCardListsTheJoinedGroupsAndOpensAGroupOrTheOverview() throws Exception {
        // the groups the user joined come with the sync after signing in
        int groupId = backend.SocialEndpoints.register(server).addGroup("Morning Runners", 12, true, true);
        backend.PlanEndpoints.register(server);
        backend.WorkoutEndpoints.register(server);
        backend.BodyMetricEndpoints.register(server);
        new backend.ActivityDefinitionEndpoints().register(server);
        // Requests the after-authentication sync, then runs the recorded service intent through
        // onHandleIntent directly so the sync happens inside the test.
        new SyncCommander(RuntimeEnvironment.getApplication()).requestSync(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC);
        Intent sync = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SyncService.class, sync).create().get().onHandleIntent(sync);
        // Waits until the one group the server returns is stored in the fitgroup table.
        waitFor(() -> DatabaseUtils.queryNumEntries(DataComponent.getCurrent().database(), "fitgroup") == 1);
        Intent home = Shadows.shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        GroupsCard card = page(controller).getView().findViewById(R.id.home_groups_card);
        // One joined group gives two items: the group row at position 0 and, at position 1, an
        // entry that opens the group overview.
        waitFor(() -> card.adapter.getItemCount() == 2);
        RecyclerView list = (RecyclerView) card.getContentView();
        // Measuring and laying out the list at 1000 by 500 px creates the item views that
        // findViewByPosition returns.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 500);

        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent group = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), group.getComponent().getClassName());
        // The detail intent must carry the id the server gave the group.
        assertEquals(groupId, group.getIntExtra("extra_group_id", 0));
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(GroupOverviewActivity.class.getName(), Shadows.shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
