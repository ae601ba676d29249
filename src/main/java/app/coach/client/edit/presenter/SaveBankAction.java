/*
 * A Kotlin one-argument function that requires a Number argument, throwing ClassCastException
 * otherwise, and then calls finish on the bank presenter's view.
 */
package app.coach.client.edit.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Closes the screen once the client has been saved.
public final class SaveBankAction extends Lambda implements Function1 {
  public final EditClientBankPresenter presenter;

  @Override
  public final Object invoke(Object argument) {
    ((Number)argument).intValue();
    // The view is read when invoke runs; an unset view throws UninitializedPropertyAccessException
    // before finish is reached.
    EditClientBankPresenter.View view = this.presenter.view;
    if(view == null) {
      Intrinsics.throwUninitializedPropertyAccessException("view");
      throw null;
    } else {
      view.finish();
      return Unit.INSTANCE;
    }
  }

  public SaveBankAction(EditClientBankPresenter presenter) {
    super(1);
    this.presenter = presenter;
  }
}
