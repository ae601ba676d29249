/*
 * A completion action that takes no value and asks the presenter to reload its items when run.
 */
package app.diary.day.presenter;

import app.rx.BaseAction;

public final class RefreshAfterCompletion extends BaseAction {
  public final ActivityDiaryDayPresenter presenter;

  public RefreshAfterCompletion(ActivityDiaryDayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void run() {
    presenter.loadItems();
  }
}
