/*
 * Holds the state of a workout player screen that the action and function classes in this package
 * read and change. This state includes the view, the activity list, the playlist built from it,
 * the player, strength and cardio buses, and the helpers for totals and tooltips. The fields the
 * shown code uses are set after construction and checked at each use, throwing
 * UninitializedPropertyAccessException while unset. Static helpers post an activity to the
 * strength bus after a delay and show an activity's progress, title, menu options and loading
 * state. Instance methods parse an activity from an intent and swap an equal activity in the list.
 */
package workout.presenter;

import android.content.Intent;
import android.os.Handler;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.android.common.structure.presentation.base.BasePresenter;
import app.ui.activity.player.ActivityPlayerBus;
import app.fitness.features.workout.player.playlist.ActivityPlayerController;
import app.fitness.features.workout.player.playlist.ActivityPlaylist;
import app.fitness.features.workout.player.playlist.ActivityPlaylistFactory;
import app.workout.dialog.WorkoutDialogView;
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerView;
import workout.totals.ActivityStore;
import app.activity.cardio.presenter.ActivityCardioBus;
import app.activity.strength.presenter.ActivityInfoBus;
import j.a.f.a.c.c.context.ContextHolder;
import app.deeplink.ActivityNavigator;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

public final class WorkoutPresenter extends BasePresenter {
    public WorkoutDialogView view;
    public ActivityPlaylist playlist;
    public ContextHolder contextHolder;
    public ActivityNavigator navigator;
    public ActivityPlayerBus playerBus;
    public ActivityInfoBus strengthDataBus;
    public ActivityCardioBus cardioDataBus;
    public ActivityPlaylistFactory activityPlaylistFactory;
    public ActivityPlayerController activityPlayerController;
    public ActivityStore activityStore;
    public TooltipsInteractor tooltipsInteractor;
    public WorkoutTotalsInteractor workoutTotalsInteractor;
    /**
     * Collects subscriptions so they can be released together.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Starts empty and is replaced by the loaded list in PlaylistLoadAction; WorkoutTotalsAction
     * and replaceActivity both read it.
     */
    public List<ActivityInfo> activities = new ArrayList<>();

    /**
     * Returns the playlist or throws while it is unset. Callers that may run before loading check
     * the field themselves first.
     */
    public static final ActivityPlaylist requirePlaylist(WorkoutPresenter presenter) {
        ActivityPlaylist playlist = presenter.playlist;
        if (playlist == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playlist");
            throw null;
        }
        return playlist;
    }

    public static final void postStrengthActivityInfo(WorkoutPresenter presenter, ActivityInfo activityInfo) {
        StrengthPostFunction strengthPostFunction = new StrengthPostFunction(presenter, activityInfo);
        // new Handler() binds to the calling thread's Looper. The strength bus is read when the
        // post runs 200 ms later, not now.
        new Handler().postDelayed(new DelayedRunnable(strengthPostFunction), 200L);
    }

    public static final void showActivityInfo(WorkoutPresenter presenter, ActivityInfo activityInfo) {
        WorkoutDialogView view = presenter.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        ActivityPlaylist playlist = presenter.playlist;
        if (playlist == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playlist");
            throw null;
        }
        // Progress follows the playlist's index, so the playlist must exist before any activity is
        // shown.
        view.setProgress(playlist.index);
        WorkoutDialogView view1 = presenter.view;
        if (view1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        String name = activityInfo.definition.name;
        Intrinsics.checkExpressionValueIsNotNull(name, "activityInfo.name");
        view1.setTitle(name);
        // The player screen's menu offers the instructions of an activity that has any.
        if (view1 instanceof ActivityPlayerView) {
            ActivityPlayerView player = (ActivityPlayerView) view1;
            if (activityInfo.definition.instructions.isEmpty()) {
                player.hideInstructionsAsMenuOptions();
            } else {
                player.showInstructionsAsMenuOption();
            }
        }
        // Any set of the activity hides the loading indicator. An activity with no sets keeps
        // the indicator showing.
        if (activityInfo.activity.sets.size() > 0) {
            WorkoutDialogView view2 = presenter.view;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            view2.hideLoading();
        } else {
            WorkoutDialogView view2 = presenter.view;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            view2.showLoading();
        }
    }

    /**
     * Parses the "extra_activity_info_json" string extra with Gson. A missing extra gives a null
     * string, Gson returns null for it, and the check then throws.
     */
    public final ActivityInfo readActivityInfo(Intent intent) {
        String json = intent.getStringExtra("extra_activity_info_json");
        Object activityInfo = new Gson().fromJson(json, ActivityInfo.class);
        Intrinsics.checkExpressionValueIsNotNull(activityInfo, "Gson().fromJson(activity\u2026ActivityInfo::class.java)");
        return (ActivityInfo) activityInfo;
    }

    /**
     * Finds the first entry equal to activityInfo under ActivityInfo.equals and puts the given
     * object in its place, then returns true. With no equal entry, it returns false and adds
     * nothing.
     */
    public final boolean replaceActivity(ActivityInfo activityInfo) {
        int indexOf = activities.indexOf(activityInfo);
        if (indexOf >= 0) {
            activities.set(indexOf, activityInfo);
            return true;
        }
        return false;
    }
}
