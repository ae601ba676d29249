/*
 * Drives the habits overview screen for a chosen day: it loads that day's habit weeks
 * asynchronously, turns each one into a titled widget, and toggles the view's loader, content,
 * empty state and edit item. The day field is the shared state. addDaysToDate moves it, refreshes
 * the date labels and starts a new load, whose result comes back through HabitWeeksLoadedCallback
 * into onHabitsLoaded. Each dependency field, including view, must be assigned before use, because
 * reading an unset one throws an UninitializedPropertyAccessException. Load subscriptions are
 * collected in one composite, and only the latest load is kept in it.
 */
package habits.history.presenter;

import common.structure.data.analytics.AnalyticsInteractor;
import app.navigation.DiaryNavigator;
import app.android.common.structure.presentation.base.ScreenPresenter;
import app.resources.ResourceProvider;
import app.ui.view.ViewExtensionsKt;
import velrato.android.common.structure.domain.sync.SyncBus;
import app.unit.Timestamp;

import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import habits.domain.model.HabitDay;
import habits.domain.model.HabitWeek;
import habits.settings.navigation.NavigatorHabits;
import habits.widget.model.HabitWidget;
import habits.widget.model.HabitWidgetFactory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

import app.util.CollectionUtils;

public final class HabitsOverviewPresenter extends ScreenPresenter {
    /**
     * Collects the load subscriptions started by loadHabits, so unsubscribing the composite stops
     * any pending load.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Holds the latest load request so the next loadHabits can drop it from the composite before
     * starting another; it is null until the first load.
     */
    private Subscription loadSubscription;
    public AnalyticsInteractor analyticsInteractor;
    public DiaryNavigator diaryNavigator;
    /**
     * Day whose week is shown; it starts at the current moment, and in this class only
     * addDaysToDate moves it.
     */
    public Timestamp day = Timestamp.Factory.now();
    public HabitCompletedDialogInteractor habitCompletedDialogInteractor;
    public HabitWeekInteractor habitWeekInteractor;
    public HabitWidgetFactory habitWidgetFactory;
    public NavigatorHabits navigator;
    public SyncBus syncBus;
    public HabitsOverviewView view;

    /**
     * Success callback for the habit-week load. As an inner class it forwards the list to the
     * outer presenter's onHabitsLoaded, and a null list is rejected with an exception before it
     * reaches the rendering code.
     */
    public final class HabitWeeksLoadedCallback extends Lambda<Unit> implements Function1<List<HabitWeek>, Unit> {
        public HabitWeeksLoadedCallback() {
            super(1);
        }

        @Override
        public Unit invoke(List<HabitWeek> list) {
            if (list != null) {
                onHabitsLoaded(list);
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(null, "it");
            throw null;
        }
    }

    /**
     * Screen contract the presenter drives; show and hide calls come in pairs, so each region's
     * visibility is set explicitly rather than toggled.
     */
    public interface HabitsOverviewView {
        void hideContent();

        void hideEditItem();

        void hideEmptyState();

        void hideLoader();

        void setDate(Timestamp timestamp);

        void setDateLabel(Timestamp timestamp);

        void showContent();

        void showEditItem();

        void showEmptyState();

        void showHabits(List<HabitWidget> list);

        void showLoader();
    }

    /**
     * Starts an asynchronous load of the habit weeks for day and shows the loader until
     * onHabitsLoaded hides it. It throws if view or habitWeekInteractor is unset; in the second
     * case the loader has already been shown.
     */
    public final void loadHabits() {
        HabitsOverviewView habitsOverviewView = this.view;
        if (habitsOverviewView != null) {
            habitsOverviewView.showLoader();
            HabitWeekInteractor habitWeekInteractor2 = this.habitWeekInteractor;
            if (habitWeekInteractor2 != null) {
                // Removing the previous request from the RxJava composite also unsubscribes it, so
                // a slower earlier load for another day cannot render over the newest one.
                if (this.loadSubscription != null) {
                    this.subscriptions.remove(this.loadSubscription);
                }
                Subscription subscription = ViewExtensionsKt.subscribeSingleOnSuccessWithAction(ViewExtensionsKt.applySchedulers(habitWeekInteractor2.loadHabitWeeks(this.day)), new HabitWeeksLoadedCallback());
                // The new request is kept both here and in the composite so that the next call can
                // find it and remove it.
                this.loadSubscription = subscription;
                this.subscriptions.add(subscription);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("habitWeekInteractor");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    /**
     * Builds one widget per habit week, in list order, and then updates the view: the loader is
     * hidden, and either the list or the empty state is shown.
     */
    private void onHabitsLoaded(List<HabitWeek> list) {
        ArrayList<HabitWidget> arrayList = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(list, 10));
        for (HabitWeek habitWeek : list) {
            // The factory is read only for its resource provider, because the widget text is
            // assembled here.
            HabitWidgetFactory habitWidgetFactory2 = this.habitWidgetFactory;
            if (habitWidgetFactory2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("habitWidgetFactory");
                throw null;
            }
            Timestamp timestamp = this.day;
            if (habitWeek == null) {
                Intrinsics.checkParameterIsNotNull(null, "habitWeek");
                throw null;
            }
            if (timestamp == null) {
                Intrinsics.checkParameterIsNotNull(null, "day");
                throw null;
            }
            HabitWidget habitWidget;
            // habit type ordinals: 0 steps, 1 cardio, 2 strength
            int i = habitWeek.habit.getType().ordinal();
            // Any ordinal other than 0, 1 and 2 ends in NoWhenBranchMatchedException, so a new
            // habit type needs its own branch here.
            if (i == 1) {
                // The cardio title is pluralised by the number of entries in the habit's days
                // list; for example, 3 entries pick the plural form filled with 3. The subtitle
                // shows dailyGoal cut to an int, so 30.9 becomes 30.
                int size = habitWeek.habit.days.size();
                ResourceProvider resourceProvider = habitWidgetFactory2.resourceRetriever;
                if (resourceProvider != null) {
                    String formatString = resourceProvider.getQuantityString(R.plurals.habit_cardio_title, size, size);
                    ResourceProvider resourceProvider2 = habitWidgetFactory2.resourceRetriever;
                    if (resourceProvider2 != null) {
                        String formatString2 = resourceProvider2.formatString(R.string.habit_cardio_subtitle, (int) habitWeek.habit.dailyGoal);
                        Intrinsics.checkExpressionValueIsNotNull(formatString, "title");
                        Intrinsics.checkExpressionValueIsNotNull(formatString2, "subtitle");
                        habitWidget = new HabitWidget(habitWeek, formatString, formatString2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                    throw null;
                }
            } else if (i == 2) {
                // Strength widgets follow the cardio pattern but use their own title plural and
                // subtitle strings.
                int size = habitWeek.habit.days.size();
                ResourceProvider resourceProvider3 = habitWidgetFactory2.resourceRetriever;
                if (resourceProvider3 != null) {
                    String formatString3 = resourceProvider3.getQuantityString(R.plurals.habit_strength_title, size, size);
                    ResourceProvider resourceProvider4 = habitWidgetFactory2.resourceRetriever;
                    if (resourceProvider4 != null) {
                        String formatString4 = resourceProvider4.formatString(R.string.habit_strength_subtitle, (int) habitWeek.habit.dailyGoal);
                        Intrinsics.checkExpressionValueIsNotNull(formatString3, "title");
                        Intrinsics.checkExpressionValueIsNotNull(formatString4, "subtitle");
                        habitWidget = new HabitWidget(habitWeek, formatString3, formatString4);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                    throw null;
                }
            } else if (i == 0) {
                // The steps title formats the daily goal, truncated to a whole number, with the
                // grouping of the locale from getSupportedDeviceLocale; for example, 10000 becomes
                // 10,000 in an English locale.
                String format = NumberFormat.getNumberInstance(shared.ui.common.settings.language.Language.getSupportedDeviceLocale()).format((long) habitWeek.habit.dailyGoal);
                ResourceProvider resourceProvider5 = habitWidgetFactory2.resourceRetriever;
                if (resourceProvider5 != null) {
                    String formatString5 = resourceProvider5.formatString(R.string.habit_steps_title, format);
                    // Looks for the first day of this week that is today; when the week holds no
                    // such day, as for a past week, today's steps count as 0.
                    Iterator<HabitDay> it = habitWeek.days.iterator();
                    HabitDay today = null;
                    while (it.hasNext()) {
                        HabitDay next = it.next();
                        if (next.day.isToday()) {
                            today = next;
                            break;
                        }
                    }
                    float f = today != null ? today.steps : 0.0f;
                    String string;
                    // The today's-steps subtitle appears only when the selected day lies in the
                    // current week; any other week gets an empty subtitle.
                    if (timestamp.isCurrentWeek()) {
                        ResourceProvider resourceProvider6 = habitWidgetFactory2.resourceRetriever;
                        if (resourceProvider6 != null) {
                            string = resourceProvider6.formatString(R.string.habit_steps_subtitle, (int) f);
                            Intrinsics.checkExpressionValueIsNotNull(string, "resourceRetriever.getStr\u2026itle, todaySteps.toInt())");
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                            throw null;
                        }
                    } else {
                        string = "";
                    }
                    Intrinsics.checkExpressionValueIsNotNull(formatString5, "title");
                    habitWidget = new HabitWidget(habitWeek, formatString5, string);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                    throw null;
                }
            } else {
                throw new NoWhenBranchMatchedException();
            }
            arrayList.add(habitWidget);
        }
        HabitsOverviewView habitsOverviewView = this.view;
        if (habitsOverviewView != null) {
            habitsOverviewView.hideLoader();
            // A non-empty result shows the list and hides the empty state, and an empty result
            // does the reverse. The edit item is changed only in the non-empty case, so after an
            // empty result it keeps its previous visibility.
            if (!arrayList.isEmpty()) {
                HabitsOverviewView habitsOverviewView2 = this.view;
                if (habitsOverviewView2 != null) {
                    habitsOverviewView2.showContent();
                    HabitsOverviewView habitsOverviewView3 = this.view;
                    if (habitsOverviewView3 != null) {
                        habitsOverviewView3.hideEmptyState();
                        HabitsOverviewView habitsOverviewView4 = this.view;
                        if (habitsOverviewView4 != null) {
                            habitsOverviewView4.showHabits(arrayList);
                            // The edit item appears only for weeks that begin before the current
                            // week's start. For example, moving day back 7 days shows it, while
                            // the current week or a later one hides it.
                            Timestamp startOfThisWeek = Timestamp.Factory.now().getStartOfWeek();
                            if (this.day.getStartOfWeek().before(startOfThisWeek)) {
                                HabitsOverviewView habitsOverviewView5 = this.view;
                                if (habitsOverviewView5 != null) {
                                    habitsOverviewView5.showEditItem();
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                    throw null;
                                }
                            } else {
                                HabitsOverviewView habitsOverviewView6 = this.view;
                                if (habitsOverviewView6 != null) {
                                    habitsOverviewView6.hideEditItem();
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            } else {
                HabitsOverviewView habitsOverviewView7 = this.view;
                if (habitsOverviewView7 != null) {
                    habitsOverviewView7.showEmptyState();
                    HabitsOverviewView habitsOverviewView8 = this.view;
                    if (habitsOverviewView8 != null) {
                        habitsOverviewView8.hideContent();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            }
            // The completion check runs only for the current week and receives the raw HabitWeek
            // list, empty or not, rather than the widgets.
            if (this.day.isSameWeekAs(Timestamp.Factory.now())) {
                HabitCompletedDialogInteractor habitCompletedDialogInteractor2 = this.habitCompletedDialogInteractor;
                if (habitCompletedDialogInteractor2 != null) {
                    habitCompletedDialogInteractor2.checkCompletedHabits(list);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("habitCompletedDialogInteractor");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    /**
     * Shifts day by i calendar days, with a negative i going back. Calendar rolls over month and
     * year bounds, so adding 1 to 31 December gives 1 January. The labels are updated before the
     * reload starts.
     */
    public final void addDaysToDate(int i) {
        Timestamp timestamp = this.day;
        Calendar calendar = timestamp.toCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, i);
        this.day = Timestamp.Factory.ofMillis(calendar.getTimeInMillis());
        refreshDateLabels();
        loadHabits();
    }

    /**
     * Pushes the current day to both date views without reloading, so a caller that changes day
     * also calls loadHabits, as addDaysToDate does.
     */
    public final void refreshDateLabels() {
        HabitsOverviewView habitsOverviewView = this.view;
        if (habitsOverviewView != null) {
            habitsOverviewView.setDate(this.day);
            HabitsOverviewView habitsOverviewView2 = this.view;
            if (habitsOverviewView2 != null) {
                habitsOverviewView2.setDateLabel(this.day);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }
}
