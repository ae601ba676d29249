/*
 * Holds what the player's helpers share: the view contract, the strength and cardio buses, the
 * intermediate activity state and a subscription group created once per presenter.
 */
package app.player.presenter.core;

import app.activity.cardio.presenter.ActivityCardioBus;
import app.activity.strength.presenter.ActivityInfoBus;
import app.player.presenter.state.ActivityState;
import app.player.view.ActivityPlayerViewContract;
import velrato.android.common.structure.presentation.base.Presenter;
import rx.subscriptions.CompositeSubscription;

public final class ActivityPlayerPresenter extends Presenter  {

    public final CompositeSubscription subscriptions;
    /**
     * The buses start null, and the posters read them and throw if they are still unset when run.
     */
    public ActivityInfoBus strengthDataBus;
    public ActivityInfoBus activityStrengthDataBus;
    public ActivityCardioBus trackerBus;
    public ActivityPlayerViewContract view;
    public ActivityState state;

    public ActivityPlayerPresenter() {
        this.subscriptions = new CompositeSubscription();
    }
}
