/*
 * Handles a button press in the owner's confirmation dialog: the dialog is dismissed first, then a
 * which of 0 runs the owner's default action and any other value opens the settings screen through
 * the owner's navigator.
 */
package app.syvevio.picker;

import android.content.DialogInterface;

import app.deeplink.ActivityNavigator;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
   public final SyveVioDefinitionPicker owner;

   public ConfirmDialogClickListener(SyveVioDefinitionPicker owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      if(which != 0) {
         ActivityNavigator navigator = this.owner.navigator;
         if(navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            throw null;
         }

         navigator.openZallaFenOnyxSettings();
      } else {
         this.owner.runDefaultAction();
      }
   }
}
