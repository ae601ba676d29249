/*
 * Screen for one stored activity's heart-rate session. onCreate builds the model and the presenter
 * by hand, makes this activity the presenter's view, and asks the presenter to load the activity.
 * The presenter then calls back through the view methods below. These set the minimum, maximum and
 * average numbers, the graph's floor and entries, a summary, the thumbnail and the accent colour,
 * and show or hide the zone-info panel. The presenter's subscriptions are cleared when the
 * activity is destroyed.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.domain.api.heartrate.requester.HeartRateApi;
import app.android.common.structure.domain.model.activityheartratesession.ActivityHeartRateSessionMapper;
import app.android.common.structure.domain.model.activityheartratesession.HeartRateJsonParser;
import app.android.common.structure.presentation.progress.detail.model.graph.GraphEntry;
import app.android.fitness.structure.domain.coach.client.retrieval.SessionApi;
import app.android.fitness.structure.domain.heartrate.api.session.request.SessionSaver;
import app.android.fitness.structure.presentation.screen.heartrate.measurement.view.HeartRateMeasurementView;
import app.db.activity.BribeRioContext;
import app.db.heartratesession.HeartRateRepository;
import app.db.heartratesession.HeartRateSelector;
import app.exercise.loader.ExerciseUpdater;
import app.heartrate.measurement.presenter.HeartRateMeasurementPresenter;
import app.heartrate.session.load.HeartRateMeasurementModel;
import app.util.units.DurationFormatter;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;
import velrato.android.common.structure.presentation.image.loader.ImageSize;
import velrato.android.virtuagym.injection.component.AppComponent;
import velrato.android.virtuagym.injection.component.ApplicationComponent;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The heart-rate graph of a stored activity, opened with the activity's local id
 * ({@link #EXTRA_ACTIVITY_LOCAL_ID}, the player page's key).
 */
public class HeartRateMeasurementActivity extends AppCompatActivity implements HeartRateMeasurementView {
    /**
     * When this extra is missing, the presenter receives -1 as the id.
     */
    public static final String EXTRA_ACTIVITY_LOCAL_ID = "extra_activity_local_id";

    public HeartRateMeasurementPresenter presenter;
    public ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_measurement);
        // The component supplies the shared services, and its applicationComponent supplies the
        // app-wide ones.
        AppComponent component = ComponentProvider.provideComponent(this);
        ApplicationComponent application = component.applicationComponent;
        imageLoader = component.imageLoader();

        // Each model field is assigned here, one by one, before loadActivity runs at the end of
        // onCreate.
        HeartRateMeasurementModel model = new HeartRateMeasurementModel();
        model.activityInfoRepository = application.exerciseLoader();
        model.heartRateQueryBuilder = new HeartRateSelector();
        model.sessionMapper = new ActivityHeartRateSessionMapper();
        model.activityDetailsStore = component.getUserDetails();
        model.sessionDownloader = new HeartRateApi();
        // The downloader gets its own ApiClient, set through a public field after construction.
        model.sessionDownloader.mApiClient = new ApiClient();
        model.heartRateApi = new SessionApi();
        model.sessionSaver = new SessionSaver();
        // The saver also gets a separate ApiClient, set the same way.
        model.sessionSaver.mApiClient = new ApiClient();
        model.draftStore = new HeartRateRepository();
        model.draftRepository = new ExerciseUpdater();
        model.heartRateSessionStore = new BribeRioContext();
        model.heartRateSessionRepository = application.calorieCalculator();
        model.sessionRepository = application.setPlanner();

        // The presenter is given its view and helpers before any call is made into it.
        presenter = new HeartRateMeasurementPresenter();
        presenter.model = model;
        presenter.view = this;
        presenter.dialogFactory = component.dialogFactory();
        presenter.heartRateJsonParser = new HeartRateJsonParser();
        presenter.analyticsInteractor = new FirebaseAnalyticsInteractor();
        presenter.resourceRetriever = application.resourceProvider();
        presenter.durationFormatter = new DurationFormatter();
        // The formatter reuses the presenter's resource provider rather than one of its own.
        presenter.durationFormatter.resourceRetriever = presenter.resourceRetriever;
        // The presenter and the model share one mapper instance.
        presenter.activityHeartRateSessionMapper = model.sessionMapper;
        presenter.accentColor = component.theme();

        // This only forwards the tap; the presenter decides whether to show or hide the panel.
        findViewById(R.id.zone_info_button).setOnClickListener(view -> presenter.toggleZoneInfo());
        // Loading starts last, once every field above has been set.
        presenter.loadActivity(getIntent().getLongExtra(EXTRA_ACTIVITY_LOCAL_ID, -1));
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's subscriptions as the activity goes away, so their results no
        // longer reach this view.
        presenter.subscriptions.clear();
        super.onDestroy();
    }

    /**
     * Writes the number as plain text into the TextView with the given id.
     */
    private void setNumber(int viewId, int value) {
        ((TextView) findViewById(viewId)).setText(String.valueOf(value));
    }

    @Override
    public void setMinHeartRate(int heartRate) {
        setNumber(R.id.min_heart_rate, heartRate);
    }

    @Override
    public void setMaxHeartRate(int heartRate) {
        setNumber(R.id.max_heart_rate, heartRate);
    }

    @Override
    public void setAverageHeartRate(int heartRate) {
        setNumber(R.id.average_heart_rate, heartRate);
    }

    /**
     * This only stores the floor. It takes effect on the graph's next draw, such as the one that
     * setEntries in showGraph triggers.
     */
    @Override
    public void setGraphMin(int heartRate) {
        ((HeartRateGraphView) findViewById(R.id.graph)).min = heartRate;
    }

    @Override
    public void showGraph(List<GraphEntry> graphEntries) {
        ((HeartRateGraphView) findViewById(R.id.graph)).setEntries(graphEntries);
    }

    @Override
    public void showZoneInfo() {
        findViewById(R.id.heart_rate_info_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideZoneInfo() {
        findViewById(R.id.heart_rate_info_container).setVisibility(View.GONE);
    }

    /**
     * Loads the image at the 180 by 180 activity-thumb size into the thumbnail view.
     */
    @Override
    public void setThumbnail(String thumbId) {
        imageLoader.load(thumbId, ImageSize.ACTIVITY_THUMB_180_180).into((ImageView) findViewById(R.id.thumbnail));
    }

    @Override
    public void setAccentColor(int color) {
        // The same colour fills the activity container and colours the graph line.
        findViewById(R.id.activity_container).setBackgroundColor(color);
        ((HeartRateGraphView) findViewById(R.id.graph)).setColor(color);
    }

    @Override
    public void setSummary(String summary) {
        ((TextView) findViewById(R.id.summary)).setText(summary);
    }
}
