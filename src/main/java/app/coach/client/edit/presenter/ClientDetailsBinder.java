/*
 * A Kotlin one-argument function that receives a loaded CoachClient, keeps it on the edit-details
 * presenter and pushes its fields onto that presenter's ClientProfileView. Each view call reads
 * presenter.view again and throws UninitializedPropertyAccessException if it is unset, so the view
 * must be attached before a client arrives. The client is stored first, so it stays on the
 * presenter even if a later view step throws.
 */
package app.coach.client.edit.presenter;

import java.util.Date;

import app.coach.client.edit.view.ClientProfileView;
import app.domain.model.coach.client.CoachClient;
import app.activitydefinition.model.Gender;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Stores the loaded client and shows its details on the view.
public final class ClientDetailsBinder extends Lambda implements Function1 {
  /**
   * This is the presenter whose coachClient field is written and whose view field is read; if it
   * is null, invoke ends in a NullPointerException from the throw null.
   */
  public final EditClientDetailsPresenter presenter;

  @Override
  public final Object invoke(Object argument) {
    CoachClient coachClient = (CoachClient)argument;
    if(coachClient != null) {
      EditClientDetailsPresenter presenter = this.presenter;
      if(presenter == null) {
        throw null;
      } else {
        presenter.coachClient = coachClient;
        ClientProfileView view = presenter.view;
        if(view == null) {
          Intrinsics.throwUninitializedPropertyAccessException("view");
          throw null;
        } else {
          // Phone and email go to the view even when they are null; only the fields handled after
          // these two are checked for null.
          view.showPhoneError(coachClient.phone);
          view = presenter.view;
          if(view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
          } else {
            view.showEmailError(coachClient.email);
            // When gender, birth date, last name, message or first name is null, its view call is
            // skipped.
            Gender gender = coachClient.gender;
            if(gender != null) {
              view = presenter.view;
              if(view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
              }

              view.setGender(gender);
            }

            Date birthDate = coachClient.getBirthDate();
            if(birthDate != null) {
              view = presenter.view;
              if(view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
              }

              view.setBirthDate(birthDate);
            }

            // The single local text is reused: the last name goes to setName, then the message
            // goes to showMessage, then the first name goes to showNameError.
            String text = coachClient.lastName;
            if(text != null) {
              view = presenter.view;
              if(view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
              }

              view.setName(text);
            }

            text = coachClient.message;
            if(text != null) {
              view = presenter.view;
              if(view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
              }

              view.showMessage(text);
            }

            text = coachClient.firstName;
            if(text != null) {
              view = presenter.view;
              if(view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
              }

              view.showNameError(text);
            }

            view = presenter.view;
            if(view == null) {
              Intrinsics.throwUninitializedPropertyAccessException("view");
              throw null;
            } else {
              // setActive gets false every time, no matter what the client holds.
              boolean active = false;
              view.setActive(active);
              return Unit.INSTANCE;
            }
          }
        }
      }
    } else {
      // A null client fails the Kotlin parameter check for "it" and throws before anything is
      // stored on the presenter.
      Intrinsics.checkParameterIsNotNull(null, "it");
      throw null;
    }
  }

  /**
   * Arity 1 passed to Lambda matches the single-argument invoke.
   */
  public ClientDetailsBinder(EditClientDetailsPresenter presenter) {
    super(1);
    this.presenter = presenter;
  }
}
