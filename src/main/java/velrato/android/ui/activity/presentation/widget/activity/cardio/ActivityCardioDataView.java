package velrato.android.ui.activity.presentation.widget.activity.cardio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import app.activity.cardio.presenter.ActivityCardioBus;
import app.activity.cardio.presenter.ActivityCardioNavigateListener;
import app.activity.cardio.presenter.ActivityCardioPresenter;
import app.activity.cardio.presenter.ActivityCardioRunnable;
import app.activity.cardio.presenter.PlayerViewBusClickListener;
import app.deeplink.ActivityNavigator;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.ui.activity.player.ActivityPlayerBus;
import h2.a.a.a.a.i;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import app.activity.video.presenter.ActivityPlayerViewBus;
import velrato.android.features.injection.ViewInjector;
import velrato.android.ui.activity.injection.component.ViewComponent;
import app.exercise.loader.ExerciseViewModel;
import velrato.android.common.structure.domain.branding.PrimaryColor;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The cardio data panel of the player: its main stat (the time), distance, speed, kcal and the
 * heart-rate indicator, driven by its presenter.
 */
public class ActivityCardioDataView extends LinearLayout {

    /** Where the panel sends the user: heart-rate measuring, a measured activity's graph, devices. */
    public interface Listener {
        void onGoToHeartRateMeasure(long activityLocalId);

        void onGoToHeartRateMeasurementScreen(long activityLocalId);

        void onGoToDevicesOverview();
    }

    public ActivityCardioPresenter presenter;
    public PrimaryColor accentColor;
    public ActivityNavigator navigator;
    /** The tip that a tap on the stats edits the activity. */
    public Tooltip tooltip;
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public ActivityCardioDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_activity_meta_data_cardio, this, true);
        // As the strength panel does, the presenter is assembled here.
        ViewComponent component = (ViewComponent) ViewInjector.getComponent(this);
        presenter = new ActivityCardioPresenter();
        presenter.bus = new ActivityCardioBus();
        presenter.activityPlayerViewBus = new ActivityPlayerViewBus();
        presenter.dialogFactory = component.appComponent.dialogFactory();
        presenter.playerRouter = ActivityPlayerBus.INSTANCE;
        presenter.tooltipPresenter = new TooltipPresenter();
        presenter.view = this;
        accentColor = component.applicationComponent.primaryColor();
        navigator = component.navigator();
        // A tap on a stat edits the activity; the skip button moves the player on.
        ActivityCardioNavigateListener editListener = new ActivityCardioNavigateListener(this);
        for (int id : new int[] {R.id.main_stat_holder, R.id.distance_holder, R.id.speed_holder, R.id.kcal_holder}) {
            findCachedViewById(id).setOnClickListener(editListener);
        }
        findCachedViewById(R.id.button_skip).setOnClickListener(new PlayerViewBusClickListener(this));
    }

    public ActivityCardioPresenter getPresenter() {
        return presenter;
    }

    /** While the panel takes edits, its edit tip shows once it is laid out, the first time only. */
    public void showEditTooltip() {
        if (presenter.tooltipPresenter.claim("activity_player_edit_cardio")) {
            tooltip = new Tooltip("activity_player_edit_cardio", getResources().getString(R.string.tooltip_activity_player_edit_cardio),
                    findCachedViewById(R.id.main_stat_holder), i.TOP, true);
            post(new ActivityCardioRunnable(this));
        }
    }

    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void setMainStatValueText(String text) {
        ((TextView) findCachedViewById(R.id.main_stat_value)).setText(text);
    }

    /** Shows the activity's distance, speed and kcal as stored. */
    public void bindActivityInfo(ExerciseViewModel activityInfo) {
        ((TextView) findCachedViewById(R.id.distance)).setText(String.valueOf(activityInfo.exercise.distance.value));
        ((TextView) findCachedViewById(R.id.speed)).setText(String.valueOf(activityInfo.exercise.speed.value));
        ((TextView) findCachedViewById(R.id.calories)).setText(String.valueOf(activityInfo.getCaloriesBurned()));
    }

    public void setDistanceHolderVisible(boolean visible) {
        findCachedViewById(R.id.distance_holder).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSpeedHolderVisible(boolean visible) {
        findCachedViewById(R.id.speed_holder).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setKcalHolderVisible(boolean visible) {
        findCachedViewById(R.id.kcal_holder).setVisibility(visible ? VISIBLE : GONE);
    }

    /** A live device: the indicator at full strength. */
    public void showConnectedHeartRateIndicator() {
        findCachedViewById(R.id.heart_rate_indicator).setAlpha(1f);
        findCachedViewById(R.id.heart_rate_indicator).setVisibility(VISIBLE);
    }

    /** Recorded heart rate: the indicator faded. */
    public void showHeartRateIndicator() {
        findCachedViewById(R.id.heart_rate_indicator).setAlpha(0.5f);
        findCachedViewById(R.id.heart_rate_indicator).setVisibility(VISIBLE);
    }

    public void hideHeartRateIndicator() {
        findCachedViewById(R.id.heart_rate_indicator).setVisibility(GONE);
    }
}
