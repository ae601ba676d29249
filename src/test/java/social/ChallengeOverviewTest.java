package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.ApiClient;
import app.android.fitness.structure.domain.api.challenge.ChallengeRequester;
import app.challenge.grid.ChallengeGridItem;
import app.challenge.grid.ChallengeOverviewInteractor;
import app.challenge.overview.grid.ChallengeGridHeaderItem;
import app.challenge.overview.presenter.ChallengeOverviewPresenter;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.BackendServer;
import backend.SocialEndpoints;
import common.AppBase;
import velrato.android.common.structure.data.network.NetworkDetector;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.common.structure.presentation.resource.ResourceRetriever;

/**
 * The challenge overview: the user's joined challenges first, then the others the stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeOverviewTest {

    private BackendServer server;
    private SocialEndpoints social;
    private final RecordingView view = new RecordingView();
    private ChallengeOverviewPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        social = SocialEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));

        ChallengeRequester requester = new ChallengeRequester();
        requester.mApiClient = new ApiClient();
        ChallengeOverviewInteractor interactor = new ChallengeOverviewInteractor();
        interactor.challengeRequester = requester;
        interactor.userDetails = new UserDetails();
        NetworkDetector networkDetector = new NetworkDetector();
        networkDetector.context = RuntimeEnvironment.getApplication();
        presenter = new ChallengeOverviewPresenter();
        presenter.retrieveInteractor = interactor;
        presenter.networkDetector = networkDetector;
        presenter.resourceRetriever = new ResourceRetriever();
        presenter.view = view;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    @Test
    public void joinedChallengesComeFirstUnderTheirHeader() throws Exception {
        social.addChallenge("10k steps a day");
        long plank = social.addChallenge("Plank month");
        social.addChallenge("Run 100 km");
        social.joinChallenge(plank, 7);

        presenter.getJoinedPlusAllChallenges();
        for (int i = 0; i < 200 && view.items == null && !view.noContent; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> shown = new ArrayList<>();
        for (ListItem item : view.items) {
            shown.add(item instanceof ChallengeGridHeaderItem ? "# " + ((ChallengeGridHeaderItem) item).getTitle() : ((ChallengeGridItem) item).challenge.name);
        }
        assertEquals(List.of("# Joined (1)", "Plank month", "# Other", "10k steps a day", "Run 100 km"), shown);
        assertTrue(view.listShown);
    }

    private static final class RecordingView implements ChallengeOverviewPresenter.View {
        List<ListItem> items;
        boolean noContent;
        boolean listShown;

        @Override public void clearItems() { }
        @Override public void showNoContent() { noContent = true; }
        @Override public void showLoader() { }
        @Override public void hideNoContent() { noContent = false; }
        @Override public void hideLoader() { }
        @Override public void showList() { listShown = true; }
        @Override public void setItems(List<? extends ListItem> items) { this.items = new ArrayList<>(items); }
    }
}
