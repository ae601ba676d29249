package app.player.presenter.actions;

import java.util.List;

import activity.planner.page.model.PlannerModel;
import activity.planner.page.view.ActivityPlannerPageView;
import activity.planner.page.view.ActivityPlayerView;
import app.exercise.loader.ExerciseViewModel;
import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.ui.view.ViewExtensionsKt;
import j.a.b.d.b.l.y.UserWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import rx.subscriptions.CompositeSubscription;
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow;

/**
 * The activity planner page: plans one activity of a definition for a day (the date picker changes
 * the day), shows it with its sets, and stores it when the add button is clicked.
 */
public class ActivityPlannerPagePresenter {
    /** The player view of the planner's actions; the planner page itself is {@link #pageView}. */
    public ActivityPlayerView view;
    public ActivityPlannerPageView pageView;
    public PlannerModel model;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public void onViewCreated(ActivityPlannerPageView pageView) {
        this.pageView = pageView;
        boolean workout = pageView.getFlow() == Flow.WORKOUT;
        if (workout) {
            pageView.hideCalendarFab();
            pageView.hideWeights();
        } else {
            pageView.showCalendarFab();
            pageView.showWeights();
        }
        pageView.setActivityNote();
    }

    public void onResume() {
        if (model.activityInfo == null) {
            reload();
        }
    }

    public void onPause() {
        subscriptions.clear();
    }

    /** Plans the activity again for the page's current day. */
    public void reload() {
        subscriptions.add(ViewExtensionsKt.subscribeOnSuccess(model.load(pageView), new ActivityInfoAction(this)));
    }

    public void showActivityInfo(ExerciseViewModel activityInfo) {
        ActivityInfo info = new ActivityInfo(activityInfo.exercise, activityInfo.exerciseDetails);
        pageView.loadMetaData(info);
        pageView.playActivityInfo(info);
    }

    public void onDateClicked() {
        pageView.showDatePickerDialog();
    }

    public void onDateSelected() {
        reload();
    }

    public void onAddActivityButtonClicked() {
        if (model.activityInfo == null) {
            return;
        }
        subscriptions.add(ViewExtensionsKt.subscribeOnSuccess(model.save(), new Function1<ExerciseViewModel, Unit>() {
            @Override
            public Unit invoke(ExerciseViewModel saved) {
                pageView.setResultAndFinish(new ActivityInfo(saved.exercise, saved.exerciseDetails));
                return Unit.INSTANCE;
            }
        }));
    }

    /** The users picked for mass assign, each with their weight, get the activity for the page's day. */
    public void onSelectedUserWeightChanged(List<UserWeight> userWeights) {
        subscriptions.add(ViewExtensionsKt.subscribeOnSuccess(
                model.saveForUsers(userWeights, pageView.getActivityDefinitionRemoteId(), pageView.getDay()),
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer count) {
                        pageView.showActivitiesAssignedMessage(count);
                        return Unit.INSTANCE;
                    }
                }));
    }
}
