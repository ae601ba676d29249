/*
 * Defines the contract for the screen showing one diary day. Implementations cover the title and
 * subtitle, loading and empty states, the activity list (setting, adding, removing, selecting,
 * scrolling to and highlighting rows), and the selection and editing modes. They also provide
 * messages, navigation through DayRouter and intents, and dismissal. A second group of methods
 * drives the activity browser's list, loader, add button, muscle-group filter and final result.
 */
package app.diary.day.view;

import android.content.Intent;

import androidx.core.util.Pair;

import app.unit.Timestamp;
import app.branding.BrandingColors;
import app.android.ui.activity.navigation.router.diary.DayRouter;
import app.android.ui.activity.presentation.screen.activity.browser.DayActions;
import app.activity.browser.filter.muscle.data.ActivityItem;

import java.util.List;

public interface DayView {

    Timestamp getItemState();

    String getTitle();
    void setTitle(String title);

    void setSubtitle(String subtitle);

    void showLoading();
    void hideLoading();
    void showEmptyState();

    void setItems(List<? extends ActivityItem> linkedActivityItems);
    void removeItem(long activityId);
    void clearItems();
    void addItems(List<? extends ActivityItem> selectedActivitiesItems);
    void selectItems(List<Long> itemIds, int state);
    Integer getSelectedPosition();
    int getItemCount();
    void scrollTo(int position);

    void finishSelection();
    DayActions getActions();

    /**
     * Selection being enabled, selection mode being active, and the screen being editable are
     * queried separately, so each can differ from the others.
     */
    boolean isSelectionEnabled();
    boolean isSelectionMode();
    boolean isEditable();

    void notifyDataSetChanged();
    void refresh();
    void reloadItems();
    void highlightItem(long itemId);

    void showMessage(String message);
    void showItemEvent(BrandingColors changeEvent);

    void hideBottomBar();

    Pair<Long, Long> getDateRange();
    long getTimestamp();

    DayRouter getRouter();

    void openIntent(Intent intent);
    void dismiss();
    void dismissDialog();
    void updateHeader();

    // The activity browser's list, loader, filter and add button.
    void showLoader();
    void hideLoader();
    void hideEmptyState();
    void showList();
    void hideList();
    void onFirstPageLoaded();
    void showAddButton();
    void hideAddButton();
    void setAddButtonText(String text);
    void showMuscleGroupFilter(String name);
    Timestamp getSelectedDay();
    void showAddedForUsersCount(int userCount);
    /**
     * Ends the browser and reports the chosen activity ids together with a selection count.
     */
    void finishWithActivities(List<Long> activityIds, int selectionCount);
}
