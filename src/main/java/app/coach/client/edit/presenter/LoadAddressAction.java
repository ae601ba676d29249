/*
 * A Kotlin one-argument function that receives a loaded CoachClient, stores it on the address
 * presenter and copies its street name, street extra, zipcode, city and country code into the form
 * that the view's getAddressData returns. The client is stored before the view is checked, so it
 * is kept even when the view is unset and the call throws.
 */
package app.coach.client.edit.presenter;

import velrato.android.virtuagym.structure.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm;

import app.domain.model.coach.client.CoachClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Stores the loaded client and fills the address form with its known values.
public final class LoadAddressAction extends Lambda implements Function1 {
  public final EditClientAddressPresenter presenter;

  @Override
  public final Object invoke(Object argument) {
    CoachClient it = (CoachClient)argument;
    if(it != null) {
      EditClientAddressPresenter presenter = this.presenter;
      // There is no null check on the presenter here, so a null presenter throws
      // NullPointerException at this write.
      presenter.coachClient = it;
      EditClientAddressPresenter.View view = presenter.view;
      if(view == null) {
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
      } else {
        CoachClientAddressForm form = view.getAddressData();
        String value = it.streetName;
        // A null field gets no setter call; any non-null value, including an empty string, is
        // passed on as it is.
        if(value != null) {
          form.setStreetName(value);
        }

        value = it.streetExtra;
        if(value != null) {
          form.setStreetExtra(value);
        }

        value = it.zipcode;
        if(value != null) {
          form.setZipcode(value);
        }

        value = it.city;
        if(value != null) {
          form.setCity(value);
        }

        // Both branches return Unit; the country code is handled last, so a null one only skips
        // setCountry.
        value = it.countryCode;
        if(value != null) {
          form.setCountry(value);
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

  public LoadAddressAction(EditClientAddressPresenter presenter) {
    super(1);
    this.presenter = presenter;
  }
}
