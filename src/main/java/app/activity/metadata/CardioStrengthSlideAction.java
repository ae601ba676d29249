/*
 * Slides the cardio or strength data panel back to y 0 of its parent when invoked, reversing the
 * downward move made by DataViewSkipRevealAction. controller.activityKind picks which panel moves,
 * and NONE moves nothing.
 */
package app.activity.metadata;

import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;

import app.ui.ViewIds;
import app.activity.metadata.ActivityMetadataController.ActivityKind;

import rx.functions.Action1;

public class CardioStrengthSlideAction implements Action1<Object> {
    public final ActivityMetadataController controller;

    public CardioStrengthSlideAction(ActivityMetadataController controller) {
        this.controller = controller;
    }

    @Override
    public void call(Object o) {
        ActivityCardioDataView activityCardioDataView;
        ActivityStrengthDataView activityStrengthDataView;

        if (controller.activityKind == ActivityKind.CARDIO) {
            activityCardioDataView = (ActivityCardioDataView) controller.metadataView.findCachedViewById(ViewIds.cardio_metadata);
            // y(0) sets an absolute position within the parent rather than a relative shift, so
            // repeated calls land in the same place. ViewPropertyAnimator starts by itself on the
            // next frame, so no start call is needed.
            ViewPropertyAnimator animator = activityCardioDataView.findCachedViewById(ViewIds.cardio_data).animate().y(0)
                    .setInterpolator(new DecelerateInterpolator(2f));
            // Runs for 300 ms on a decelerating curve of factor 2, easing the panel into place.
            animator.setDuration(300);
        } else if (controller.activityKind == ActivityKind.STRENGTH) {
            activityStrengthDataView = (ActivityStrengthDataView) controller.metadataView.findCachedViewById(ViewIds.strength_metadata);
            ViewPropertyAnimator animator = activityStrengthDataView.findCachedViewById(ViewIds.sets_container).animate().y(0)
                    .setInterpolator(new DecelerateInterpolator(2f));
            animator.setDuration(300);
        }
    }
}
