/*
 * A Kotlin one-argument function that receives a loaded CoachClient, stores it on the bank
 * presenter and copies its account number, BIC code, account holder and holder place into the form
 * that the view's getBankData returns. Storing the client comes first, so it stays on the
 * presenter even when the view check throws.
 */
package app.coach.client.edit.presenter;

import velrato.android.virtuagym.structure.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm;

import app.domain.model.coach.client.CoachClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Stores the loaded client and fills the bank form with its known values.
public final class LoadBankAction extends Lambda implements Function1 {
  public final EditClientBankPresenter presenter;

  @Override
  public final Object invoke(Object argument) {
    CoachClient it = (CoachClient)argument;
    if(it != null) {
      EditClientBankPresenter presenter = this.presenter;
      // A null presenter is not checked and throws NullPointerException at this assignment.
      presenter.coachClient = it;
      EditClientBankPresenter.View view = presenter.view;
      if(view == null) {
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
      } else {
        CoachClientBankForm form = view.getBankData();
        String value = it.accountNumber;
        // Each setter runs only for a non-null value; a null field leaves that setter uncalled.
        if(value != null) {
          form.setAccountNumber(value);
        }

        value = it.bicCode;
        if(value != null) {
          form.setBicCode(value);
        }

        value = it.accountHolder;
        if(value != null) {
          form.setAccountHolder(value);
        }

        // The holder place is the last field, and both of its branches return Unit.
        value = it.holderPlace;
        if(value != null) {
          form.setHolderPlace(value);
          return Unit.INSTANCE;
        } else {
          return Unit.INSTANCE;
        }
      }
    } else {
      Intrinsics.checkParameterIsNotNull(null, "it");
      throw null;
    }
  }

  public LoadBankAction(EditClientBankPresenter presenter) {
    super(1);
    this.presenter = presenter;
  }
}
