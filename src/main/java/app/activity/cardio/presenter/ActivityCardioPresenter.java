/*
 * Drives the cardio activity page: it holds the injected collaborators and the current
 * ExerciseViewModel, runs a per-second countdown, and updates the view's main stat, note button
 * and dialogs. resume subscribes to the player's Duration events, and each event restarts the
 * timer, whose ticks reach showDuration through RemainingDurationAction. isTimerRunning and
 * isTimerPaused are shared with updateNoteButton and with the edit navigation listener. Most
 * members read lateinit-style fields and throw Kotlin's uninitialized-property exception while one
 * is still null, so view, activityInfo and the collaborators they need must be set first.
 */
package app.activity.cardio.presenter;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import app.cardio.formatter.CardioFormatter;
import app.cardio.settings.CardioSettings;
import app.exercise.loader.CalorieCalculator;
import app.exercise.loader.ExerciseViewModel;
import app.resources.ResourceProvider;
import app.ui.R;
import app.ui.activity.player.ActivityPlayerBus;
import velrato.android.common.structure.domain.branding.PrimaryColor;
import app.ui.picker.DialogFactory;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.fit.device.structure.domain.model.pulse.ZallaFenPulseDevice;
import app.devices.zallafen.go.ZallaFenGoDevice;
import app.unit.DistanceUnit;
import app.unit.SpeedUnit;
import velrato.android.common.structure.domain.UserDetails;
import app.util.units.Duration;

import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityCardioPresenter {
    public ExerciseViewModel activityInfo;
    public app.activity.video.presenter.ActivityPlayerViewBus activityPlayerViewBus;
    public CardioFormatter cardioFormatter;
    public CardioSettings cardioSettings;
    public ActivityCardioBus bus;
    public DialogFactory dialogFactory;
    /**
     * Set by startTimer and read by updateNoteButton and ActivityCardioNavigateListener.
     */
    public boolean isTimerPaused;
    public boolean isTimerRunning;
    public TooltipPresenter tooltipPresenter;
    public UserDetails activityStorage;
    public ActivityCardioDataView view;
    /**
     * Holds both the player subscription and the current countdown, so clearing it stops both.
     */
    public final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    public SpeedUnit unitPreferences;
    public DistanceUnit distanceUnit;
    public CalorieCalculator activityCalorieCalculator;
    public ResourceProvider analyticsTracker;
    public ActivityPlayerBus playerRouter;
    /**
     * The running countdown is kept so the next startTimer can remove it before starting another.
     */
    private rx.Subscription timer;
    /** The heart-rate devices whose connection the heart-rate indicator shows. */
    public ZallaFenPulseDevice zallaFenPulse = new ZallaFenPulseDevice();
    public ZallaFenGoDevice zallaFenGo = new ZallaFenGoDevice();

    /**
     * While the page is on screen, the cardio item's duration that the player publishes starts the
     * cardio timer: the main stat counts the time left down each second to zero.
     */
    public final void resume() {
        // Clearing first stops repeated resume calls from stacking duplicate player subscriptions.
        // It also unsubscribes any running countdown.
        subscriptions.clear();
        // ofType forwards only Duration events from the player subject; events of any other type
        // are dropped.
        subscriptions.add(playerRouter.subscribe(playerRouter.subject.ofType(Duration.class), (rx.functions.Action1<Duration>) this::startTimer));
    }

    /** A new duration restarts the timer. */
    public final void startTimer(Duration duration) {
        // CompositeSubscription.remove also unsubscribes the old countdown, so two timers never
        // write to the stat at the same time.
        if (timer != null) {
            subscriptions.remove(timer);
        }
        // The total must not be negative, because Observable.range throws IllegalArgumentException
        // for a negative count. A zero total gives an empty range that completes at once and
        // leaves the timer not running.
        int total = duration.totalSeconds();
        isTimerRunning = total > 0;
        isTimerPaused = false;
        // range emits 1..total. concatMap waits one second on the main thread for each value
        // before turning it into the seconds left, so the ticks stay in order. For example, a
        // total of 3 emits 2, 1 and 0 at one, two and three seconds; the starting value itself is
        // never emitted by this chain.
        timer = rx.Observable.range(1, total)
                .concatMap(second -> rx.Observable.timer(1, java.util.concurrent.TimeUnit.SECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                        .map(tick -> new Duration(total - second, java.util.concurrent.TimeUnit.SECONDS)))
                .doOnCompleted(() -> isTimerRunning = false)
                .subscribe(new RemainingDurationAction<Duration>(this));
        subscriptions.add(timer);
    }

    public final void showDuration(Duration duration) {
        if (duration != null) {
            ActivityCardioDataView activityCardioDataView = this.view;
            if (activityCardioDataView != null) {
                // formatElapsedTime gives MM:SS, or H:MM:SS from one hour up; for example, 75
                // seconds shows as "01:15".
                String formatElapsedTime = DateUtils.formatElapsedTime(duration.totalSeconds());
                Intrinsics.checkExpressionValueIsNotNull((Object) formatElapsedTime, "DateUtils.formatElapsedT\u2026ation.inSeconds.toLong())");
                activityCardioDataView.setMainStatValueText(formatElapsedTime);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        // A null duration fails the Kotlin parameter check and throws.
        Intrinsics.checkParameterIsNotNull(null, "duration");
        throw null;
    }

    public final DistanceUnit getDistanceUnit() {
        DistanceUnit distanceUnit2 = this.distanceUnit;
        if (distanceUnit2 != null) {
            return distanceUnit2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("distanceUnit");
        throw null;
    }

    /**
     * The note button has three states. For a cardio or timed activity it is shown and tinted with
     * the view's accent color. Otherwise it is shown in the secondary text color while the timer
     * is running or paused. In every other case it is hidden.
     */
    public final void updateNoteButton() {
        if (canShowNote()) {
            ActivityCardioDataView activityCardioDataView = this.view;
            if (activityCardioDataView != null) {
                ImageButton imageButton = (ImageButton) activityCardioDataView.findCachedViewById(R.id.activity_note);
                Intrinsics.checkExpressionValueIsNotNull((Object) imageButton, "activity_note");
                imageButton.setVisibility(View.VISIBLE);
                ImageButton imageButton2 = (ImageButton) activityCardioDataView.findCachedViewById(R.id.activity_note);
                PrimaryColor primaryColor = activityCardioDataView.accentColor;
                if (primaryColor != null) {
                    imageButton2.setColorFilter(primaryColor.getColor(), PorterDuff.Mode.SRC_IN);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("accentColor");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else if (this.isTimerRunning || this.isTimerPaused) {
            ActivityCardioDataView activityCardioDataView2 = this.view;
            if (activityCardioDataView2 != null) {
                ImageButton imageButton3 = (ImageButton) activityCardioDataView2.findCachedViewById(R.id.activity_note);
                Intrinsics.checkExpressionValueIsNotNull((Object) imageButton3, "activity_note");
                imageButton3.setVisibility(View.VISIBLE);
                ((ImageButton) activityCardioDataView2.findCachedViewById(R.id.activity_note)).setColorFilter(ContextCompat.getColor(activityCardioDataView2.getContext(), R.color.fg_text_secondary), PorterDuff.Mode.SRC_IN);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        } else {
            ActivityCardioDataView activityCardioDataView3 = this.view;
            if (activityCardioDataView3 != null) {
                ImageButton imageButton4 = (ImageButton) activityCardioDataView3.findCachedViewById(R.id.activity_note);
                Intrinsics.checkExpressionValueIsNotNull((Object) imageButton4, "activity_note");
                // Gone, so the button also gives up its layout space.
                imageButton4.setVisibility(View.GONE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    /**
     * A static helper that computes calories for the current activity info with the injected
     * calculator; both fields must be set.
     */
    public static final int calculateCalories(ActivityCardioPresenter presenter) {
        CalorieCalculator calorieCalculator = presenter.activityCalorieCalculator;
        if (calorieCalculator != null) {
            ExerciseViewModel exerciseViewModel = presenter.activityInfo;
            if (exerciseViewModel != null) {
                return calorieCalculator.calculateCalories(exerciseViewModel);
            }
            Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activityCalorieCalculator");
        throw null;
    }

    /**
     * Returns true for any cardio activity; a non-cardio activity returns true only when it is
     * timed.
     */
    public final boolean canShowNote() {
        ExerciseViewModel exerciseViewModel = this.activityInfo;
        if (exerciseViewModel != null) {
            if (!exerciseViewModel.isCardio()) {
                ExerciseViewModel exerciseViewModel2 = this.activityInfo;
                if (exerciseViewModel2 != null) {
                    return exerciseViewModel2.isTimed();
                }
                Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                throw null;
            }
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
        throw null;
    }

    /**
     * An activity with an alternate type gets a warning message dialog instead, and the given
     * dialog is not shown. Otherwise the given dialog is shown and null is emitted on the shared
     * voidSubject. Both branches require view to be set, although the warning branch only checks
     * it.
     */
    public final void showDialogOrWarning(Dialog dialog) {
        ExerciseViewModel exerciseViewModel = this.activityInfo;
        if (exerciseViewModel != null) {
            if (exerciseViewModel.hasAlternateType()) {
                DialogFactory dialogFactory2 = this.dialogFactory;
                if (dialogFactory2 != null) {
                    // The message dialog uses the generic warning title and the external-activity
                    // edit warning text.
                    Dialog warningDialog = dialogFactory2.createMessageDialog(Integer.valueOf(R.string.warning), R.string.activity_player_edit_external_activity_warning);
                    if (this.view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    warningDialog.show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogFactory");
                    throw null;
                }
            }
            ActivityCardioDataView activityCardioDataView = this.view;
            if (activityCardioDataView != null) {
                if (dialog == null) {
                    Intrinsics.checkParameterIsNotNull(null, "dialog");
                    throw null;
                }
                dialog.show();
                if (this.bus != null) {
                    // The bus instance is only null-checked here; the emission goes to the static
                    // subject that all bus instances share.
                    ActivityCardioBus.voidSubject.onNext((Void) null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bus");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
            throw null;
        }
    }

    public final void showTooltip() {
        TooltipPresenter tooltipPresenter2 = this.tooltipPresenter;
        if (tooltipPresenter2 != null) {
            tooltipPresenter2.show("activity_player_edit_cardio");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tooltipPresenter");
            throw null;
        }
    }

    /**
     * Binds the activity info into the view first and then publishes it on the bus, so subscribers
     * get it only after the view is already bound.
     */
    public static final void bindActivity(ActivityCardioPresenter presenter) {
        ActivityCardioDataView activityCardioDataView = presenter.view;
        if (activityCardioDataView != null) {
            ExerciseViewModel exerciseViewModel = presenter.activityInfo;
            if (exerciseViewModel != null) {
                activityCardioDataView.bindActivityInfo(exerciseViewModel);
                ActivityCardioBus activityCardioBus = presenter.bus;
                if (activityCardioBus != null) {
                    ExerciseViewModel exerciseViewModel2 = presenter.activityInfo;
                    if (exerciseViewModel2 != null) {
                        activityCardioBus.publishActivityInfo(exerciseViewModel2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bus");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    public static final ExerciseViewModel getActivityInfo(ActivityCardioPresenter presenter) {
        ExerciseViewModel exerciseViewModel = presenter.activityInfo;
        if (exerciseViewModel != null) {
            return exerciseViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
        throw null;
    }
}
