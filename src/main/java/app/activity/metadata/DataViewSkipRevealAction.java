/*
 * When an ExerciseViewModel is emitted, shows the skip button on the current cardio or strength
 * data view and animates that view's data panel down past the bottom of the screen.
 * controller.activityKind picks which view is used, and NONE does nothing.
 * CardioStrengthSlideAction moves the panel back to y 0.
 */
package app.activity.metadata;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;

import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;

import app.ui.ViewIds;
import app.exercise.loader.ExerciseViewModel;
import app.ui.view.ViewExtensionsKt;
import app.activity.metadata.ActivityMetadataController.ActivityKind;

import rx.functions.Action1;

public class DataViewSkipRevealAction implements Action1<ExerciseViewModel> {
    public final ActivityMetadataController controller;

    public DataViewSkipRevealAction(ActivityMetadataController controller) {
        this.controller = controller;
    }

    @Override
    public void call(ExerciseViewModel activityInfo) {
        ActivityCardioDataView activityCardioDataView;
        ActivityStrengthDataView activityStrengthDataView;
        if (controller.activityKind == ActivityKind.CARDIO) {
            activityCardioDataView = (ActivityCardioDataView) controller.metadataView.findCachedViewById(ViewIds.cardio_metadata);
            // The button is made visible before the panel starts moving, so it shows as soon as
            // the panel begins to leave.
            activityCardioDataView.findCachedViewById(ViewIds.button_skip).setVisibility(View.VISIBLE);
            ViewPropertyAnimator animator = activityCardioDataView.findCachedViewById(ViewIds.cardio_data).animate();
            // Target y: twice the panel's height plus the navigation bar height
            int offset = activityCardioDataView.findCachedViewById(ViewIds.cardio_data).getHeight() * 2 +
                    ViewExtensionsKt.getNavigationBarHeight(activityCardioDataView.getContext());
            // Example: a 400 px panel and a 48 px navigation bar give y = 848. Before layout
            // getHeight() returns 0, so the target falls back to just the navigation bar height.
            animator.y(offset).setInterpolator(new AccelerateInterpolator(2f));
            // The accelerating curve of factor 2 mirrors the slide action's decelerating one over
            // the same 300 ms.
            animator.setDuration(300);
        } else if (controller.activityKind == ActivityKind.STRENGTH) {
            activityStrengthDataView = (ActivityStrengthDataView) controller.metadataView.findCachedViewById(ViewIds.strength_metadata);
            activityStrengthDataView.findCachedViewById(ViewIds.button_skip).setVisibility(View.VISIBLE);
            ViewPropertyAnimator animator = activityStrengthDataView.findCachedViewById(ViewIds.sets_container).animate();
            // Uses the same offset rule as cardio, measured on sets_container instead of
            // cardio_data.
            int offset = activityStrengthDataView.findCachedViewById(ViewIds.sets_container).getHeight() * 2 +
                    ViewExtensionsKt.getNavigationBarHeight(activityStrengthDataView.getContext());
            animator.y(offset).setInterpolator(new AccelerateInterpolator(2f));
            animator.setDuration(300);
        }
    }
}
