/*
 * Declares what a workout player screen offers its presenter. This covers showing and hiding
 * loading, the play button, buttons and the player; binding, updating, displaying, refreshing and
 * completing an activity; showing rest and completion; and reading state such as playing, paused,
 * activity id and remaining time. It also carries the tooltip view contract from
 * TooltipPresenter.View.
 */
package workout.player.view;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;

public interface WorkoutPlayerView extends TooltipPresenter.View {
    void hideLoading();

    void hidePlayButton();

    void showCompleted();

    boolean isPlaying();

    void showLoading();

    void bindActivity(ActivityInfo activityInfo, Boolean value);

    void updateActivity(ActivityInfo activityInfo, boolean value);

    void setButtonsVisible(boolean visible, boolean animate);

    void showPlayButton();

    void displayActivity(ActivityInfo activityInfo);

    void refreshActivity(ActivityInfo activityInfo);

    void completeActivity(ActivityInfo activityInfo);

    void showPlayer();

    void showRestPeriod();

    long getActivityId();

    boolean isPaused();

    long getRemainingTime();

    void hidePlayer();
}
