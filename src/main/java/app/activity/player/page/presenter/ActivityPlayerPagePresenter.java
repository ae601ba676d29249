package app.activity.player.page.presenter;

import android.os.Bundle;

import app.activitydefinition.settype.SetEntry;
import app.activity.cardio.presenter.ActivityCardioBus;
import app.activity.strength.presenter.ActivityInfoBus;
import app.exercise.loader.ExerciseViewModel;
import app.resources.ResourceProvider;
import app.ui.activity.player.ActivityPlayerBus;
import app.unit.WeightUnit;
import app.android.common.structure.presentation.base.BasePresenter;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.fitness.features.workout.screens.activity.player.flow.page.ActivityPlayerPageBus;
import app.activity.player.page.model.ActivityPlayerPageModel;
import app.activity.player.page.model.ActivityPlayerRestPeriodInteractor;
import j.a.f.a.c.c.c.ui.WorkoutPauseFragment;
import velrato.android.ui.activity.presentation.screen.activity.player._page.view.ActivityPlayerPageView;
import kotlin.Metadata;
import rx.subscriptions.CompositeSubscription;

import java.util.Locale;

/**
 * Presenter for a single page of the activity player.
 */
@Metadata(bv = {1, 0, 3}, d1 = "\0\u00a8\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0006\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0014\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\u0018\u00002\u00020\u0001B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010I\u001a\u00020J2\u0006\u0010K\u001a\u00020L2\u0006\u0010M\u001a\u00020NH\u0002J\u0010\u0010O\u001a\u00020J2\u0006\u0010P\u001a\u00020QH\u0002J\u0010\u0010R\u001a\u00020S2\u0006\u0010K\u001a\u00020LH\u0002J\b\u0010T\u001a\u00020UH\u0002J\u0006\u0010V\u001a\u00020UJ\u0006\u0010W\u001a\u00020UJ\u0006\u0010X\u001a\u00020UJ\u000e\u0010Y\u001a\u00020U2\u0006\u0010A\u001a\u00020BJ\u0006\u0010Z\u001a\u00020UJ\u0006\u0010[\u001a\u00020UJ\b\u0010\\\u001a\u00020SH\u0002J\u0010\u0010]\u001a\u00020U2\u0006\u0010^\u001a\u00020SH\u0002J\u0010\u0010_\u001a\u00020U2\u0006\u0010K\u001a\u00020LH\u0002J\u0010\u0010`\u001a\u00020U2\u0006\u0010K\u001a\u00020LH\u0002J\u0010\u0010a\u001a\u00020U2\u0006\u0010K\u001a\u00020LH\u0002J\u0018\u0010b\u001a\u00020U2\u0006\u0010K\u001a\u00020L2\u0006\u0010^\u001a\u00020SH\u0002J\u0018\u0010c\u001a\u00020U2\u0006\u0010K\u001a\u00020L2\u0006\u0010^\u001a\u00020SH\u0002J(\u0010d\u001a\u00020U2\u0006\u0010K\u001a\u00020L2\u0006\u0010e\u001a\u00020N2\u0006\u0010f\u001a\u00020J2\u0006\u0010g\u001a\u00020JH\u0002J\u0018\u0010h\u001a\u00020U2\u0006\u0010i\u001a\u00020j2\u0006\u0010k\u001a\u00020NH\u0002J\u0018\u0010l\u001a\u00020U2\u0006\u0010i\u001a\u00020m2\u0006\u0010k\u001a\u00020NH\u0002J\u0018\u0010n\u001a\u00020U2\u0006\u0010o\u001a\u00020j2\u0006\u0010i\u001a\u00020jH\u0002J\b\u0010p\u001a\u00020UH\u0002J\b\u0010q\u001a\u00020UH\u0002J\b\u0010r\u001a\u00020UH\u0002J\b\u0010s\u001a\u00020UH\u0002J\u0010\u0010t\u001a\u00020U2\u0006\u0010K\u001a\u00020LH\u0002R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u000f\u001a\u00020\u00108\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001e\u0010\u0015\u001a\u00020\u00168\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001aR\u001e\u0010\u001b\u001a\u00020\u001c8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u001e\"\u0004\b\u001f\u0010 R\u001e\u0010!\u001a\u00020\"8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b#\u0010$\"\u0004\b%\u0010&R\u001e\u0010'\u001a\u00020(8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b)\u0010*\"\u0004\b+\u0010,R\u001e\u0010-\u001a\u00020.8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b/\u00100\"\u0004\b1\u00102R\u001e\u00103\u001a\u0002048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b5\u00106\"\u0004\b7\u00108R\u000e\u00109\u001a\u00020:X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001e\u0010;\u001a\u00020<8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b=\u0010>\"\u0004\b?\u0010@R\u000e\u0010A\u001a\u00020BX\u0082.\u00a2\u0006\u0002\n\0R\u001e\u0010C\u001a\u00020D8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\bE\u0010F\"\u0004\bG\u0010H\u00a8\u0006u", d2 = {"Ldigifit/android/ui/activity/presentation/screen/activity/player/_page/presenter/ActivityPlayerPagePresenter;",
        "Ldigifit/android/common/structure/presentation/base/Presenter;", "()V", "accentColor",
        "Ldigifit/android/common/structure/domain/branding/AccentColor;", "getAccentColor",
        "()Ldigifit/android/common/structure/domain/branding/AccentColor;", "setAccentColor",
        "(Ldigifit/android/common/structure/domain/branding/AccentColor;)V", "activityPlayerBus",
        "Ldigifit/android/ui/activity/domain/activityplayer/ActivityPlayerBus;", "getActivityPlayerBus",
        "()Ldigifit/android/ui/activity/domain/activityplayer/ActivityPlayerBus;", "setActivityPlayerBus",
        "(Ldigifit/android/ui/activity/domain/activityplayer/ActivityPlayerBus;)V", "activityPlayerPageBus",
        "Ldigifit/android/ui/activity/presentation/screen/activity/player/_page/ActivityPlayerPageBus;",
        "getActivityPlayerPageBus",
        "()Ldigifit/android/ui/activity/presentation/screen/activity/player/_page/ActivityPlayerPageBus;",
        "setActivityPlayerPageBus",
        "(Ldigifit/android/ui/activity/presentation/screen/activity/player/_page/ActivityPlayerPageBus;)V",
        "cardioDataBus", "Ldigifit/android/ui/activity/presentation/widget/activity/cardio/ActivityCardioDataBus;",
        "getCardioDataBus", "()Ldigifit/android/ui/activity/presentation/widget/activity/cardio/ActivityCardioDataBus;",
        "setCardioDataBus",
        "(Ldigifit/android/ui/activity/presentation/widget/activity/cardio/ActivityCardioDataBus;)V", "dialogFactory",
        "Ldigifit/android/common/ui/dialog/DialogFactory;", "getDialogFactory",
        "()Ldigifit/android/common/ui/dialog/DialogFactory;", "setDialogFactory",
        "(Ldigifit/android/common/ui/dialog/DialogFactory;)V", "model",
        "Ldigifit/android/ui/activity/presentation/screen/activity/player/_page/model/ActivityPlayerPageModel;",
        "getModel",
        "()Ldigifit/android/ui/activity/presentation/screen/activity/player/_page/model/ActivityPlayerPageModel;",
        "setModel",
        "(Ldigifit/android/ui/activity/presentation/screen/activity/player/_page/model/ActivityPlayerPageModel;)V",
        "playerRestPeriodInteractor",
        "Ldigifit/android/ui/activity/presentation/screen/activity/player/_page/model/ActivityPlayerRestPeriodInteractor;",
        "getPlayerRestPeriodInteractor",
        "()Ldigifit/android/ui/activity/presentation/screen/activity/player/_page/model/ActivityPlayerRestPeriodInteractor;",
        "setPlayerRestPeriodInteractor",
        "(Ldigifit/android/ui/activity/presentation/screen/activity/player/_page/model/ActivityPlayerRestPeriodInteractor;)V",
        "resourceRetriever", "Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;",
        "getResourceRetriever", "()Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;",
        "setResourceRetriever", "(Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;)V",
        "strengthDataBus",
        "Ldigifit/android/ui/activity/presentation/widget/activity/strength/ActivityStrengthDataBus;",
        "getStrengthDataBus",
        "()Ldigifit/android/ui/activity/presentation/widget/activity/strength/ActivityStrengthDataBus;",
        "setStrengthDataBus",
        "(Ldigifit/android/ui/activity/presentation/widget/activity/strength/ActivityStrengthDataBus;)V",
        "subscriptions", "Lrx/subscriptions/CompositeSubscription;", "tooltipPresenter",
        "Ldigifit/android/common/structure/presentation/widget/tooltip/TooltipPresenter;", "getTooltipPresenter",
        "()Ldigifit/android/common/structure/presentation/widget/tooltip/TooltipPresenter;", "setTooltipPresenter",
        "(Ldigifit/android/common/structure/presentation/widget/tooltip/TooltipPresenter;)V", "view",
        "Ldigifit/android/ui/activity/presentation/screen/activity/player/_page/view/ActivityPlayerPageView;",
        "weightUnit", "Ldigifit/android/common/structure/data/unit/WeightUnit;", "getWeightUnit",
        "()Ldigifit/android/common/structure/data/unit/WeightUnit;", "setWeightUnit",
        "(Ldigifit/android/common/structure/data/unit/WeightUnit;)V", "formatSet", "", "activityInfo",
        "Ldigifit/android/common/structure/domain/model/activityinfo/ActivityInfo;", "setIndex", "", "formatWeight",
        "d", "", "has3dAnimationAndIsSupported", "", "loadData", "", "onUnityLoaded", "onUnityNoAnimationFound",
        "onUnityReceivedIncorrectJson", "onViewCreated", "onViewPaused", "onViewResumed",
        "passedActivityInfoIsDifferent", "playActivity", "countDownBeforePlay", "prepare2DActivity",
        "prepare3DActivity", "prepareActivity", "setAndPlay2DActivity", "setAndPlay3DActivity", "showPauseDialog",
        "durationInSeconds", "title", "subtitle", "showRestAfterExerciseDialog", "nextPlaylistItem",
        "Ldigifit/android/ui/activity/domain/activityplayer/ActivityPlaylistItem;", "restInSeconds",
        "showRestBetweenSetsDialog", "Ldigifit/android/ui/activity/domain/activityplayer/StrengthActivityPlaylistItem;",
        "showRestDialog", "currentPlaylistItem", "subscribeRequestToShowTooltips", "subscribeToCardioDataChanged",
        "subscribeToEndOfPlaylistItem", "subscribeToStrengthDataChanged", "updateUI", "activity-ui_release"}, k = 1, mv = {1,
        1, 16})
public final class ActivityPlayerPagePresenter extends BasePresenter {
    public ActivityPlayerPageView view;
    public ActivityPlayerPageModel model;
    public ActivityPlayerRestPeriodInteractor playerRestPeriodInteractor;
    public ActivityCardioBus cardioDataBus;
    public ActivityInfoBus strengthDataBus;
    public ActivityPlayerPageBus activityPlayerPageBus;
    public TooltipPresenter tooltipPresenter;
    public ActivityPlayerBus activityPlayerBus;
    public ResourceProvider resourceRetriever;
    public WeightUnit weightUnit;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    // Shows the 3D player when the activity has a supported 3D animation, otherwise the 2D player.
    public static final void updateUI(ActivityPlayerPagePresenter presenter, ExerciseViewModel activityInfo) {
        if (presenter.canShowActivityInfo(activityInfo)) {
            presenter.view.prepare3DActivity(activityInfo);
            presenter.view.show3DVideoPlayer();
            presenter.view.hide2DVideoPlayer();
        } else {
            presenter.view.prepare2DVideo(activityInfo);
            presenter.view.hide3DVideoPlayer();
            presenter.view.show2DVideoPlayer();
        }
    }

    public static final void presentActivityInfo(ActivityPlayerPagePresenter presenter, ExerciseViewModel activityInfo) {
        presenter.view.loadMetadata(activityInfo);
        presenter.view.setActivityNote(false, true);
    }

    public final ActivityPlayerPageModel getModel() {
        return model;
    }

    public final boolean canShowActivityInfo(ExerciseViewModel activityInfo) {
        return view.are3DAnimationsSupported() && activityInfo.exerciseDetails.availableOnKiosk;
    }

    public final void showPauseDialog(ExerciseViewModel activityInfo, int durationInSeconds, String title, String subtitle) {
        String thumbnail = activityInfo.getThumbnail();
        WorkoutPauseFragment pauseFragment = new WorkoutPauseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("duration", durationInSeconds * 1000);
        bundle.putString("title", title);
        bundle.putString("subtitle", subtitle);
        bundle.putString("thumbnail", thumbnail);
        pauseFragment.setArguments(bundle);
        pauseFragment.callback = new WorkoutPauseFragment.FinishListener() {
            @Override
            public final void onFinished() {
                ActivityPlayerPagePresenter.playActivity(ActivityPlayerPagePresenter.this, false);
            }
        };
        ActivityPlayerBus.Events.pauseDialog.post(pauseFragment);
    }

    public static final void playActivity(ActivityPlayerPagePresenter presenter, boolean countDownBeforePlay) {
        ExerciseViewModel activityInfo = presenter.model.activityInfo;
        if (activityInfo != null) {
            if (presenter.canShowActivityInfo(activityInfo)) {
                presenter.view.play3DActivity(activityInfo, countDownBeforePlay);
                presenter.view.show3DVideoPlayer();
                presenter.view.hide2DVideoPlayer();
            } else {
                presenter.view.play2DVideo(activityInfo, Boolean.valueOf(countDownBeforePlay));
                presenter.view.hide3DVideoPlayer();
                presenter.view.show2DVideoPlayer();
            }
        }
    }

    public final String formatSet(ExerciseViewModel activityInfo, int setIndex) {
        SetEntry set;
        String string;
        try {
            set = activityInfo.getSetAt(setIndex);
            if (set != null) {
                string = set.amount + set.getUnit();
                return activityInfo.hasWeight() ? string + " " + formatWeight(set.weight.getValue()) : string;
            }
        } catch (Exception exception) {
            // Any failure while reading the set results in an empty text.
        }
        return "";
    }

    public final String formatWeight(double d) {
        ResourceProvider resourceProvider = this.resourceRetriever;
        WeightUnit weightUnit = this.weightUnit;
        int i = weightUnit.getNameResId();
        String unit = resourceProvider.getString(i);
        int i3 = (int) d;
        if (d == i3) {
            Locale locale0 = Locale.ENGLISH;
            Object[] objects = new Object[2];
            objects[0] = i3;
            objects[1] = unit;
            String unit2 = String.format(locale0, "%d %s", objects);
            return unit2;
        } else {
            Locale locale1 = Locale.ENGLISH;
            Object[] objects0 = new Object[2];
            objects0[0] = Double.valueOf(d);
            objects0[1] = unit;
            String unit3 = String.format(locale1, "%.1f %s", objects0);
            return unit3;
        }
    }
}
