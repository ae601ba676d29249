/*
 * Forwards a click on a product row to the host's view via onProductClicked, reading the host's
 * item at click time rather than at construction.
 */
package app.productscard.listeners;

import android.view.View;

import app.productscard.model.ProductItem;

import kotlin.jvm.internal.Intrinsics;

public final class ProductItemClickListener implements View.OnClickListener {
   public final ProductsAdapter.ProductsHost host;

   @Override
   public final void onClick(View view) {
      ProductsAdapter.ProductsHost host = this.host;
      ProductsAdapter.ProductsView listener = host.view;
      ProductItem item = host.item;
      // An item never assigned to the host fails the click with an uninitialized-property error.
      if(item == null) {
         Intrinsics.throwUninitializedPropertyAccessException("item");
         throw null;
      }

      listener.onProductClicked(item);
   }

   public ProductItemClickListener(ProductsAdapter.ProductsHost host) {
      this.host = host;
   }
}
