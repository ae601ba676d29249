/*
 * Declares what a player screen offers its presenter: starting and resetting the timer, pausing
 * and resuming the player, reading and setting the page position, showing a title, activity, step
 * or end screen, and reporting duration, elapsed time and a time range.
 */
package activity.planner.page.view;

import androidx.core.util.Pair;
import app.android.ui.activity.presentation.screen.activity.browser.DayActions;
import app.exercise.loader.ExerciseViewModel;
import app.unit.Timestamp;

public interface ActivityPlayerView {

   void startTimer();

   void resumePlayer();

   void hideProgress();

   int getPosition();

   void showTitle(String title);

   void setPosition(int position);

   DayActions getTimerBus();

   void pausePlayer();

   Integer getCurrentIndex();

   Timestamp getSettingsBus();

   void resetTimer();

   void showEndScreen();

   void setActivityInfo(ExerciseViewModel activityInfo);

   void showActivity(ExerciseViewModel activity);

   long getDuration();

   void finish();

   Pair<Long, Long> getTimeRange();

   void showStep(ExerciseViewModel step);

   long getElapsedTime();
}
