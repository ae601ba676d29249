/*
 * Holds the state of the client-details edit screen that ClientDetailsBinder and
 * ClientDetailsFinishAction read and write, namely the current client and the view, along with
 * injected helpers.
 */
package app.coach.client.edit.presenter;

import app.coach.client.edit.model.EditCoachClientInteractor;
import app.coach.client.edit.view.ClientProfileView;
import app.domain.model.coach.client.CoachClient;
import common.structure.data.analytics.AnalyticsInteractor;
import app.util.units.DateFormatter;
import app.android.common.structure.presentation.base.ScreenPresenter;

import rx.subscriptions.CompositeSubscription;

public final class EditClientDetailsPresenter extends ScreenPresenter {
  /**
   * This field is final and created with the presenter, so one CompositeSubscription serves the
   * presenter's whole life.
   */
  public final CompositeSubscription subscriptions = new CompositeSubscription();
  public CoachClient coachClient;
  public ClientProfileView view;
  public AnalyticsInteractor analyticsInteractor;
  public DateFormatter clientInteractor;
  public EditCoachClientInteractor addressInteractor;
}
