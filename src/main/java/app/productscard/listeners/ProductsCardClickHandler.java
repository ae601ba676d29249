/*
 * Handles a click on the products card as a one-argument Kotlin function: it asks the card for its
 * presenter and passes a fixed products deep link to that presenter's deep link handler, then
 * returns Unit.
 */
package app.productscard.listeners;

import android.net.Uri;
import android.view.View;

import app.deeplink.DeepLinkHandler;
import app.productscard.presenter.ProductsCardPresenter;

import velrato.android.virtuagym.structure.presentation.widget.card.productscard.view.HomeMeProductsCard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProductsCardClickHandler extends Lambda implements Function1 {
   public final HomeMeProductsCard card;

   @Override
   public Object invoke(Object it) {
      // A null view argument fails the argument check before any navigation starts.
      if((View)it == null) {
         Intrinsics.checkParameterIsNotNull(null, "it");
         throw null;
      }

      ProductsCardPresenter presenter = this.card.getPresenter();
      if(presenter == null) {
         throw null;
      } else {
         Uri uri = Uri.parse("fitnessapp://app.fitnessapp.example/fitness/myservices/products");
         DeepLinkHandler deeplinkHandler = presenter.deeplinkHandler;
         // A handler never set on the presenter raises an uninitialized-property error, so the
         // click fails loudly rather than doing nothing.
         if(deeplinkHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deeplinkHandler");
            throw null;
         }

         deeplinkHandler.handleDeepLink(uri);
         return Unit.INSTANCE;
      }
   }

   public ProductsCardClickHandler(HomeMeProductsCard card) {
      super(1);
      this.card = card;
   }
}
