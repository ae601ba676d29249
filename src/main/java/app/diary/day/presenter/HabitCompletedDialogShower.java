/*
 * Passes a list of activities to the habit-completed dialog interactor, which shows its dialog for
 * them. Both the list and presenter.habitCompletedDialogInteractor must be non-null, and either
 * one missing throws before anything is shown.
 */
package app.diary.day.presenter;

import app.activity.mapper.Activity2;
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HabitCompletedDialogShower extends Lambda<Unit> implements Function1<List<? extends Activity2>, Unit> {
  public final ActivityDiaryDayPresenter presenter;

  public HabitCompletedDialogShower(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
    super(1);
    this.presenter = activityDiaryDayPresenter;
  }

  @Override
  public Unit invoke(List<? extends Activity2> it) {
    if (it != null) {
      HabitCompletedDialogInteractor habitCompletedDialogInteractor = presenter.habitCompletedDialogInteractor;

      if (habitCompletedDialogInteractor != null) {
        // An empty list is still forwarded; what happens then is up to the interactor.
        habitCompletedDialogInteractor.show(it);
        return Unit.INSTANCE;
      }
      Intrinsics.throwUninitializedPropertyAccessException("habitCompletedDialogInteractor");
      throw null;
    }
    Intrinsics.checkParameterIsNotNull(it, "it");
    throw null;
  }
}
