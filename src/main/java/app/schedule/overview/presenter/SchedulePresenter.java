package app.schedule.overview.presenter;

import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleJsonModel;

import app.schedule.overview.model.ScheduleRetrieveInteractor;

import app.android.common.settings.AppSettings;
import velrato.android.common.structure.data.network.NetworkDetector;
import app.unit.Timestamp;
import common.structure.data.analytics.AnalyticsInteractor;
import velrato.android.common.structure.domain.UserDetails;
import app.util.units.DateFormatter;

import shared.text.format.helper.DatabaseQueries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import app.deeplink.ActivityNavigator;

import rx.subscriptions.CompositeSubscription;

@Metadata(bv = {1, 0, 3}, d1 = "\0n\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\t\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0010\u0018\u00002\u00020\u0001:\u0001JB\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010,\u001a\u00020-2\f\u0010.\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006H\u0002J\b\u0010/\u001a\u00020\u0007H\u0002J\u0012\u00100\u001a\u0004\u0018\u00010\u00072\u0006\u00101\u001a\u000202H\u0002J\b\u00103\u001a\u00020-H\u0002J\u0006\u00104\u001a\u00020-J\u000e\u00105\u001a\u00020-2\u0006\u00106\u001a\u00020!J\u000e\u00107\u001a\u00020-2\u0006\u00108\u001a\u00020!J\u000e\u00109\u001a\u00020-2\u0006\u0010:\u001a\u00020;J\u0006\u0010<\u001a\u00020-J\u0006\u0010=\u001a\u00020-J\u000e\u0010>\u001a\u00020-2\u0006\u0010?\u001a\u00020\u0004J\u0016\u0010@\u001a\u00020-2\f\u0010.\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006H\u0002J\b\u0010A\u001a\u00020-H\u0002J\u0016\u0010B\u001a\u00020-2\u0006\u0010*\u001a\u00020+2\u0006\u0010 \u001a\u00020!J\u0006\u0010C\u001a\u00020-J\u0006\u0010D\u001a\u00020-J\u0006\u0010E\u001a\u00020-J\u0010\u0010F\u001a\u00020-2\u0006\u00101\u001a\u000202H\u0002J\u0010\u0010G\u001a\u00020-2\u0006\u00106\u001a\u00020!H\u0002J\u0010\u0010H\u001a\u00020-2\u0006\u0010I\u001a\u00020\u0007H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082D\u00a2\u0006\u0002\n\0R\u0014\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006X\u0082.\u00a2\u0006\u0002\n\0R\u001e\u0010\b\u001a\u00020\t8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR\u001e\u0010\u000e\u001a\u00020\u000f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u001e\u0010\u0014\u001a\u00020\u00158\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R\u001e\u0010\u001a\u001a\u00020\u001b8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u001d\"\u0004\b\u001e\u0010\u001fR\u000e\u0010 \u001a\u00020!X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\"\u001a\u00020#X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001e\u0010$\u001a\u00020%8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b&\u0010'\"\u0004\b(\u0010)R\u000e\u0010*\u001a\u00020+X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006K", d2 = {"Ldigifit/android/virtuagym/structure/presentation/screen/schedule/overview/presenter/SchedulePresenter;",
        "", "()V", "SECONDS_IN_DAY", "", "activeSchedules", "",
        "Ldigifit/android/virtuagym/structure/domain/model/schedule/ScheduleJsonModel;", "dateFormatter",
        "Ldigifit/android/common/structure/domain/conversion/DateFormatter;", "getDateFormatter",
        "()Ldigifit/android/common/structure/domain/conversion/DateFormatter;", "setDateFormatter",
        "(Ldigifit/android/common/structure/domain/conversion/DateFormatter;)V", "interactor",
        "Ldigifit/android/virtuagym/structure/presentation/screen/schedule/overview/model/ScheduleRetrieveInteractor;",
        "getInteractor",
        "()Ldigifit/android/virtuagym/structure/presentation/screen/schedule/overview/model/ScheduleRetrieveInteractor;",
        "setInteractor",
        "(Ldigifit/android/virtuagym/structure/presentation/screen/schedule/overview/model/ScheduleRetrieveInteractor;)V",
        "navigator", "Ldigifit/android/virtuagym/structure/presentation/navigation/Navigator;", "getNavigator",
        "()Ldigifit/android/virtuagym/structure/presentation/navigation/Navigator;", "setNavigator",
        "(Ldigifit/android/virtuagym/structure/presentation/navigation/Navigator;)V", "networkDetector",
        "Ldigifit/android/common/structure/data/network/NetworkDetector;", "getNetworkDetector",
        "()Ldigifit/android/common/structure/data/network/NetworkDetector;", "setNetworkDetector",
        "(Ldigifit/android/common/structure/data/network/NetworkDetector;)V", "selectedDate",
        "Ldigifit/android/common/structure/data/unit/Timestamp;", "subscriptions",
        "Lrx/subscriptions/CompositeSubscription;", "userDetails",
        "Ldigifit/android/common/structure/domain/UserDetails;", "getUserDetails",
        "()Ldigifit/android/common/structure/domain/UserDetails;", "setUserDetails",
        "(Ldigifit/android/common/structure/domain/UserDetails;)V", "view",
        "Ldigifit/android/virtuagym/structure/presentation/screen/schedule/overview/presenter/SchedulePresenter$View;",
        "determineActiveSchedules", "", "schedules", "determineSelectedSchedule", "getScheduleForScheduleId",
        "scheduleId", "", "getSchedules", "onCalendarOptionsMenuClicked", "onDatePicked", "timestamp", "onDateSelected",
        "date", "onEventItemClicked", "item",
        "Ldigifit/android/virtuagym/structure/domain/model/schedule/ScheduleEvent;", "onNextDayButtonClicked",
        "onPreviousDayButtonClicked", "onScheduleSelected", "index", "onSchedulesLoaded", "onSchedulesRetreiveError",
        "onViewCreated", "onViewDetached", "onViewPaused", "onViewResumed", "saveSelectedScheduleId", "setDateTitle",
        "setSelectedSchedule", "selectedSchedule", "View", "app-fitness_cmaRelease"}, k = 1, mv = {1, 1, 16})
public final class SchedulePresenter {
    public ActivityNavigator navigator;
    public UserDetails userDetails;
    public NetworkDetector networkDetector;
    public ScheduleRetrieveInteractor interactor;
    public DateFormatter dateFormatter;
    public Timestamp selectedDate;
    public View view;
    public List<ScheduleJsonModel> activeSchedules;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public final int SECONDS_IN_DAY = 86400;

    public AnalyticsInteractor analyticsInteractor;

    public interface View {
        void reloadDays();

        void refreshDays();

        void goToDate(Timestamp timestamp);

        void showDatePicker(Timestamp selectedDate);

        void setDateTitle(String str);

        void setSchedules(List<String> list);

        void showSchedules();

        void showScheduleLoader();

        void hideScheduleLoader();

        void showScheduleUnavailableMessage();

        void setSelectedSchedule(int i);

        void setSelectedScheduleId(long j);

        Long getScheduleIdToSelect();
    }

    public final void setDateTitle(Timestamp timestamp) {
        View view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        DateFormatter dateFormatter = this.dateFormatter;
        if (dateFormatter != null) {
            view.setDateTitle(dateFormatter.formatRelative(timestamp));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dateFormatter");
            throw null;
        }
    }

    public final void setSelectedSchedule(ScheduleJsonModel scheduleJsonModel) {
        View view = this.view;
        if (view != null) {
            List<ScheduleJsonModel> list = this.activeSchedules;
            if (list != null) {
                view.setSelectedSchedule(list.indexOf(scheduleJsonModel));
                View view2 = this.view;
                if (view2 != null) {
                    view2.setSelectedScheduleId(scheduleJsonModel.id);
                    long scheduleId = scheduleJsonModel.id;
                    // remembers the chosen schedule for the next visit
                    DatabaseQueries.putLong(AppSettings.preferences, "primary_club.selected_schedule_id", scheduleId);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("activeSchedules");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public final void onCalendarOptionsMenuClicked() {
        View view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view.showDatePicker(this.selectedDate);
    }

    public final ScheduleJsonModel getScheduleForScheduleId(long scheduleId) {
        Iterable<ScheduleJsonModel> schedules = this.activeSchedules;
        Object found = null;
        if (schedules == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activeSchedules");
            throw null;
        }
        for (ScheduleJsonModel schedule : schedules) {
            if (schedule.id == scheduleId) {
                found = schedule;
                break;
            }
        }
        return (ScheduleJsonModel) found;
    }

    public final void displaySelectedDate() {
        View view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Timestamp timestamp = this.selectedDate;
        if (timestamp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedDate");
            throw null;
        }
        view.goToDate(timestamp);
    }

    public final void onDatePicked(Timestamp timestamp) {
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "timestamp");
            throw null;
        }
        this.selectedDate = timestamp;
        View view = this.view;
        if (view != null) {
            view.goToDate(timestamp);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    /** The active schedules in their order; the one to show is picked and the days are built for it. */
    public final void onSchedulesLoaded(List<ScheduleJsonModel> schedules) {
        view.hideScheduleLoader();
        determineActiveSchedules(schedules);
        if (activeSchedules.isEmpty()) {
            view.showScheduleUnavailableMessage();
            return;
        }
        List<String> names = new ArrayList<>();
        for (ScheduleJsonModel schedule : activeSchedules) {
            names.add(schedule.name);
        }
        view.setSchedules(names);
        if (activeSchedules.size() > 1) {
            view.showSchedules();
        }
        setSelectedSchedule(determineSelectedSchedule());
        view.refreshDays();
        displaySelectedDate();
    }

    public final void onSchedulesRetreiveError() {
        view.hideScheduleLoader();
        view.showScheduleUnavailableMessage();
    }

    public final void onNetworkUnavailable() {
        view.showScheduleUnavailableMessage();
    }

    private void determineActiveSchedules(List<ScheduleJsonModel> schedules) {
        List<ScheduleJsonModel> active = new ArrayList<>();
        for (ScheduleJsonModel schedule : schedules) {
            if (schedule.active) {
                active.add(schedule);
            }
        }
        Collections.sort(active, new ScheduleSortComparator<>());
        activeSchedules = active;
    }

    /** The schedule the screen was opened for, else the one picked last time, else the first. */
    private ScheduleJsonModel determineSelectedSchedule() {
        Long scheduleIdToSelect = view.getScheduleIdToSelect();
        ScheduleJsonModel schedule = scheduleIdToSelect != null ? getScheduleForScheduleId(scheduleIdToSelect) : null;
        if (schedule == null) {
            schedule = getScheduleForScheduleId(AppSettings.preferences.getLong("primary_club.selected_schedule_id", -1L));
        }
        return schedule != null ? schedule : activeSchedules.get(0);
    }

    /** The day title was tapped: pick a date. */
    public final void onDateSelected() {
        onCalendarOptionsMenuClicked();
    }

    /** The schedule tab tapped again: back to today. */
    public final void onBottomNavTabReselected() {
        onDatePicked(Timestamp.Factory.startOfDayOffset(0));
    }
}
