/*
 * Exercises ComposePostActivity, opened through the ActivityNavigator from a plain host activity,
 * against a local server with social and account endpoints. Most tests pivot on the "To" spinner:
 * selecting position 2 or 3 starts a search activity for result. The test answers either with
 * receiveResult carrying a JSON extra or with a real SearchUsersActivity's result, after which
 * position 0 holds the picked target. After sending, tests check where the post landed, on the
 * server through SocialEndpoints.userMessages or on group-feed and profile screens built from
 * navigator intents.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.deeplink.ActivityNavigator;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.ui.ViewIds;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.composepost.view.ComposePostActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.ixretix._page.user.view.SearchUsersActivity;
import velrato.android.virtuagym.structure.presentation.screen.ixretix.view.IxreTixActivity;
import velrato.android.virtuagym.structure.presentation.screen.profile.view.UserProfileActivity;

/**
 * Writing a post as the navigator opens it: a group chosen through the search is its target, and the
 * sent post shows in the group's feed under its author's name, as a post on the own wall does on the own
 * profile, whose tapped name opens the author's profile; a user picked in the user search gets the post on their wall, and the other targets still open their searches after the pick; each entry of the To list posts where it
 * says, from the own wall and from another user's profile; an empty post is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposePostTest {

    private BackendServer server;
    private SocialEndpoints social;
    /**
     * Looks up the ids of accounts created during a test.
     */
    private AccountEndpoints accounts;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        social = SocialEndpoints.register(server);
        accounts = new AccountEndpoints().register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        // Removes the host override set in the group test, so it does not leak into later tests.
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    @Test
    public void anEmptyPostIsNotSent() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openComposePost();
        // openComposePost starts the screen for a result, so its intent is taken from the
        // for-result record.
        ActivityController<ComposePostActivity> compose = Robolectric.buildActivity(ComposePostActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();

        // Sending with no text entered.
        compose.get().onOptionsItemSelected(new RoboMenuItem(R.id.send));
        shadowOf(Looper.getMainLooper()).idle();

        // The screen stays open and shows no dialog, so nothing was sent or reported.
        assertFalse(compose.get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        compose.pause().stop().destroy();
    }

    @Test
    public void aPostToAGroupChosenInTheSearchShowsInItsFeedAndOnTheOwnWallUnderItsAuthor() throws Exception {
        // Points one external host's URL property at a path on the local server, so requests to it
        // during registration reach BackendServer.
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        // The HTTP clients are rebuilt only after the override is in place.
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
        // Registers the account through the app's access model and blocks until done; its name,
        // "anna", later appears as the post's author.
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("anna@example.org", "secret12").toBlocking().value();
        // Returns the group id that the search answer and the group detail use.
        int id = social.addGroup("Morning Runners", 4, true, true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openComposePost();
        ActivityController<ComposePostActivity> compose = Robolectric.buildActivity(ComposePostActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();
        ComposePostActivity screen = compose.get();

        // "A group…" opens the search; it answers with the chosen group.
        ((Spinner) screen.findViewById(R.id.to_spinner)).setSelection(3);
        // Waits until the spinner selection has started the search for a result.
        ChallengeOverviewTest.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ComposePostActivity.REQUEST_CODE_SOCIAL_SEARCH, search.requestCode);
        // Answers as the group search would, with the group's id and name as JSON under the
        // search-item extra.
        shadowOf(screen).receiveResult(search.intent, ComposePostActivity.RESULT_CODE_SEARCHED_GROUP, new Intent()
                .putExtra(ComposePostActivity.EXTRA_SOCIAL_SEARCH_ITEM, "{\"groupId\":" + id + ",\"name\":\"Morning Runners\"}"));
        // The picked group replaces entry 0 of the spinner.
        assertEquals("Morning Runners", ((Spinner) screen.findViewById(R.id.to_spinner)).getItemAtPosition(0));

        ((EditText) screen.findViewById(R.id.post)).setText("Who runs on Sunday?");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        // A successful send finishes the screen with RESULT_OK.
        ChallengeOverviewTest.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        compose.pause().stop().destroy();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openGroupDetail(id);
        // Builds the group's detail from the intent the navigator started for this id.
        ActivityController<GroupDetailActivity> detail = Robolectric.buildActivity(GroupDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        GroupDetailActivity group = detail.get();
        ChallengeOverviewTest.waitFor(() -> GroupDetailTest.feed(group).size() == 1);
        // Feed rows read "author: text", with the author taken from the registered account.
        assertEquals(List.of("anna: Who runs on Sunday?"), GroupDetailTest.feed(group));
        detail.pause().stop().destroy();

        // A post on the own wall shows its author on the own profile.
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openComposePost();
        // With no target picked, the post goes to the own wall.
        compose = Robolectric.buildActivity(ComposePostActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();
        ((EditText) compose.get().findViewById(R.id.post)).setText("Rest day");
        compose.get().onOptionsItemSelected(new RoboMenuItem(R.id.send));
        ChallengeOverviewTest.waitFor(compose.get()::isFinishing);
        compose.pause().stop().destroy();
        // openUserProfile$default is Kotlin's default-argument helper; mask 1 marks the first
        // parameter as defaulted, so the 0 passed in is not used.
        UserProfileActivity profile = ChallengeOverviewTest.open(UserProfileActivity.class, navigator -> ActivityNavigator.openUserProfile$default(navigator, 0, 1));
        ChallengeOverviewTest.waitFor(() -> UserProfileTest.updates(profile).size() == 1);
        assertEquals(List.of("anna: Rest day"), UserProfileTest.updates(profile));
        RecyclerView wall = profile.findViewById(R.id.list);
        wall.measure(0, 0);
        wall.layout(0, 0, 1000, 2000);
        // Taps the author name in the last wall row, which starts a profile intent.
        wall.getLayoutManager().findViewByPosition(wall.getAdapter().getItemCount() - 1).findViewById(R.id.username).performClick();
        // The started profile must carry anna's account id; getIntExtra falls back to 0 when the
        // extra is missing, which fails the check.
        assertEquals(accounts.account("anna@example.org").id, shadowOf(profile).getNextStartedActivity().getIntExtra("extra_user_id", 0));
        profile.finish();
    }

    @Test
    public void aPostToAUserPickedInTheUserSearchIsOnTheirWall() throws Exception {
        // Two accounts, so the search for "bob" matches exactly one of them.
        UserSearchTest.signUp(server, "anna@example.org");
        UserSearchTest.signUp(server, "bob@example.org");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openComposePost();
        ActivityController<ComposePostActivity> compose = Robolectric.buildActivity(ComposePostActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();
        ComposePostActivity screen = compose.get();

        // "A user…" opens the user search; the tapped user goes back to the compose screen.
        ((Spinner) screen.findViewById(R.id.to_spinner)).setSelection(2);
        ChallengeOverviewTest.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
        // The real user search is built from the started intent, so the result comes from its own
        // code.
        ActivityController<SearchUsersActivity> users = Robolectric.buildActivity(SearchUsersActivity.class, search.intent).setup();
        ((EditText) users.get().findViewById(R.id.search_query)).setText("bob");
        RecyclerView list = users.get().findViewById(ViewIds.list);
        // Typing "bob" must narrow the list to a single user before the row is tapped.
        ChallengeOverviewTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getLayoutManager().findViewByPosition(0).performClick();
        // Tapping a user finishes the search with a result.
        assertTrue(users.get().isFinishing());
        users.pause().stop().destroy();
        // Passes the search's own result code and intent back to the compose screen.
        shadowOf(screen).receiveResult(search.intent, shadowOf(users.get()).getResultCode(), shadowOf(users.get()).getResultIntent());
        Spinner to = screen.findViewById(R.id.to_spinner);
        // The picked user becomes entry 0.
        assertEquals("bob", to.getItemAtPosition(0));

        // After the pick, "A group…" and "A friend…" still open their searches.
        assertEquals("A group…", to.getItemAtPosition(3));
        // getNextStartedActivityForResult consumes each recorded start, so the next wait sees only
        // the newly started search, not an earlier one.
        to.setSelection(3);
        ChallengeOverviewTest.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals(IxreTixActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Entry 2 now reads "A friend…" and still opens the user search.
        assertEquals("A friend…", to.getItemAtPosition(2));
        to.setSelection(2);
        ChallengeOverviewTest.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals(SearchUsersActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Back to entry 0, the picked user, as the send target.
        to.setSelection(0);

        ((EditText) screen.findViewById(R.id.post)).setText("Ride on Sunday?");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        ChallengeOverviewTest.waitFor(screen::isFinishing);
        // The first message on bob's wall must be this post.
        assertEquals("Ride on Sunday?", social.userMessages((int) accounts.account("bob@example.org").id).get(0).getString("message"));
        compose.pause().stop().destroy();
    }

    @Test
    public void eachToEntryPostsWhereItSaysFromTheOwnWallAndFromAnotherUsersProfile() throws Exception {
        UserSearchTest.signUp(server, "anna@example.org");
        UserSearchTest.signUp(server, "bob@example.org");
        // The account id is cast to int for the JSON extra and for userMessages.
        int bob = (int) accounts.account("bob@example.org").id;

        // On the own wall, after a friend was picked, "My timeline with a photo" still posts on the own wall.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(host)).provideActivityNavigator().openComposePost();
        ActivityController<ComposePostActivity> compose = Robolectric.buildActivity(ComposePostActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup();
        ComposePostActivity own = compose.get();
        Spinner to = own.findViewById(R.id.to_spinner);
        to.setSelection(2);
        ChallengeOverviewTest.waitFor(() -> shadowOf(own).peekNextStartedActivityForResult() != null);
        // Answers the friend search with bob as a searched user, which fills entry 0.
        shadowOf(own).receiveResult(shadowOf(own).getNextStartedActivityForResult().intent, ComposePostActivity.RESULT_CODE_SEARCHED_USER, new Intent()
                .putExtra(ComposePostActivity.EXTRA_SOCIAL_SEARCH_ITEM, "{\"userId\":" + bob + ",\"name\":\"bob\"}"));
        // Entry 1 stays "My timeline with a photo" after the pick.
        assertEquals("My timeline with a photo", to.getItemAtPosition(1));
        to.setSelection(1);
        ((EditText) own.findViewById(R.id.post)).setText("Rest day");
        own.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        ChallengeOverviewTest.waitFor(own::isFinishing);
        // The post lands on user 7's wall, not on the picked friend's.
        assertEquals("Rest day", social.userMessages(7).get(0).getString("message"));
        compose.pause().stop().destroy();

        // From bob's profile the list reads the same: "A friend…" and "A group…" open their searches, "My timeline with a photo" posts on the own wall.
        UserProfileActivity profile = ChallengeOverviewTest.open(UserProfileActivity.class, navigator -> navigator.openUserProfile(bob));
        // Waits until the profile has loaded and its toolbar shows bob's name.
        ChallengeOverviewTest.waitFor(() -> "bob".contentEquals(((TextView) profile.findViewById(R.id.toolbar_title)).getText()));
        // The floating button opens the compose screen for a result.
        profile.findViewById(R.id.fab_button).performClick();
        compose = Robolectric.buildActivity(ComposePostActivity.class, shadowOf(profile).getNextStartedActivityForResult().intent).setup();
        ComposePostActivity screen = compose.get();
        Spinner entries = screen.findViewById(R.id.to_spinner);
        // Opened from bob's profile, entry 0 is already bob, with no search needed.
        assertEquals("bob", entries.getItemAtPosition(0));
        assertEquals("My timeline with a photo", entries.getItemAtPosition(1));
        entries.setSelection(2);
        ChallengeOverviewTest.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals(SearchUsersActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        entries.setSelection(3);
        ChallengeOverviewTest.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals(IxreTixActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Entry 1 is chosen, so the post targets the own wall.
        entries.setSelection(1);
        ((EditText) screen.findViewById(R.id.post)).setText("Ride with me?");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        ChallengeOverviewTest.waitFor(screen::isFinishing);
        assertEquals("Ride with me?", social.userMessages(7).get(0).getString("message"));
        // The post reaches user 7's wall, and bob's wall stays empty.
        assertTrue(social.userMessages(bob).isEmpty());
        compose.pause().stop().destroy();
    }
}
