package app.coach.client.edit.presenter;

import velrato.android.virtuagym.structure.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm;

import app.coach.client.edit.model.EditCoachClientInteractor;
import app.domain.model.coach.client.CoachClient;
import common.structure.data.analytics.AnalyticsInteractor;
import app.android.common.structure.presentation.base.ScreenPresenter;

import kotlin.Metadata;

import rx.subscriptions.CompositeSubscription;

@Metadata(
   bv = {1, 0, 3},
   d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\t\u0018\u00002\u00020\u0001:\u0001\u001eB\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0015\u001a\u00020\u0016H\u0002J\u0010\u0010\u0017\u001a\u00020\u00162\u0006\u0010\t\u001a\u00020\nH\u0002J\u0006\u0010\u0018\u001a\u00020\u0016J\u000e\u0010\u0019\u001a\u00020\u00162\u0006\u0010\u0013\u001a\u00020\u0014J\u0006\u0010\u001a\u001a\u00020\u0016J\b\u0010\u001b\u001a\u00020\u0016H\u0016J\b\u0010\u001c\u001a\u00020\u0016H\u0016J\u0010\u0010\u001d\u001a\u00020\u00162\u0006\u0010\t\u001a\u00020\nH\u0002R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u001e\u0010\u000b\u001a\u00020\f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u000e\u0010\u0011\u001a\u00020\u0012X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0014X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u001f",
   d2 = {"Ldigifit/android/virtuagym/structure/presentation/screen/coach/client/edit/presenter/EditClientAddressPresenter;", "Ldigifit/android/common/structure/presentation/base/ScreenPresenter;", "()V", "analyticsInteractor", "Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;", "getAnalyticsInteractor", "()Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;", "setAnalyticsInteractor", "(Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;)V", "coachClient", "Ldigifit/android/virtuagym/structure/domain/model/coach/client/CoachClient;", "editCoachClientInteractor", "Ldigifit/android/virtuagym/structure/presentation/screen/coach/client/edit/model/EditCoachClientInteractor;", "getEditCoachClientInteractor", "()Ldigifit/android/virtuagym/structure/presentation/screen/coach/client/edit/model/EditCoachClientInteractor;", "setEditCoachClientInteractor", "(Ldigifit/android/virtuagym/structure/presentation/screen/coach/client/edit/model/EditCoachClientInteractor;)V", "subscriptions", "Lrx/subscriptions/CompositeSubscription;", "view", "Ldigifit/android/virtuagym/structure/presentation/screen/coach/client/edit/presenter/EditClientAddressPresenter$View;", "loadSelectedClientAddressDetails", "", "onClientLoaded", "onSaveButtonPressed", "onViewCreated", "onViewPaused", "onViewResumed", "sendScreenEvent", "setAddressData", "View", "app-fitness_cmaRelease"},
   k = 1,
   mv = {1, 1, 16}
)
public final class EditClientAddressPresenter extends ScreenPresenter {
  public final CompositeSubscription subscriptions = new CompositeSubscription();
  public CoachClient coachClient;
  public EditClientAddressPresenter.View view;
  public AnalyticsInteractor analyticsInteractor;
  public EditCoachClientInteractor editCoachClientInteractor;

  public interface View {
    CoachClientAddressForm getAddressData();

    void finish();
  }
}
