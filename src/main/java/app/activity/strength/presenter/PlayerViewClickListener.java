/*
 * On a click, sends a request to skip the playlist item, with a null payload, on the player view
 * bus's static subject.
 */
package app.activity.strength.presenter;

import android.view.View;

import app.activity.video.presenter.ActivityPlayerViewBus;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerViewClickListener implements View.OnClickListener {
    public final ActivityStrengthDataView view;

    public PlayerViewClickListener(ActivityStrengthDataView activityStrengthDataView) {
        this.view = activityStrengthDataView;
    }

    @Override
    public final void onClick(View view) {
        StrengthActivityPresenter presenter = this.view.getPresenter();
        ActivityPlayerViewBus activityPlayerViewBus = presenter.activityPlayerViewBus;
        // The presenter's bus field is only checked for being set. The emission goes to the static
        // subject, so it reaches every subscriber of that subject, whichever bus instance they
        // used.
        if (activityPlayerViewBus != null) {
            ActivityPlayerViewBus.sRequestSkipPlaylistItem.onNext((Void) null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activityPlayerViewBus");
            throw null;
        }
    }
}
