/*
 * Ignores the emitted value, whatever its type, and starts the presenter's modify-mode presenter
 * on each call.
 */
package app.diary.day.presenter;

import rx.functions.Action1;

public final class PresenterCleanupAction<T> implements Action1<T> {
  public final ActivityDiaryDayPresenter presenter;

  public PresenterCleanupAction(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    this.presenter = activityDiaryDayPresenter;
  }

  @Override
  public final void call(T t) {
    presenter.getModifyModePresenter().start();
  }
}
