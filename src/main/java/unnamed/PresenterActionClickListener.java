/*
 * Handles clicks on the product details screen, with the id picking the action. Id 0 returns the
 * view to the product list. Id 1 forwards to the presenter's onBirthdayFieldFocussed. Id 2
 * switches the presenter into creating a new product and shows a blank product. Every case reaches
 * the presenter through the target cast to ProductDetailsFragment.
 */
package unnamed;

import android.view.View;

import app.fitness.common.domain.api.club.product.Product;
import app.android.common.settings.AppSettings;
import app.fitness.pro.structure.presentation.screen.coach.product.presenter.ProductDetailsPresenter;
import app.fitness.pro.structure.presentation.screen.coach.product.view.ProductDetailsFragment;

public final class PresenterActionClickListener implements View.OnClickListener {
    // Selects which action a click performs.
    public final int id;
    public final Object target;

    public PresenterActionClickListener(int n2, Object object) {
        this.id = n2;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default: {
                // Ids other than 0, 1 and 2 throw a NullPointerException on click.
                throw null;
            }
            case 2: {
                ProductDetailsPresenter presenter = ((ProductDetailsFragment)this.target).getPresenter();
                // The flag is set before the details are shown, so it is already true when the
                // view receives the blank product.
                presenter.createNewProduct = true;
                ProductDetailsPresenter.ProductDetailsView productView = presenter.view;
                // The blank product has an empty string, a null, and the currency sign stored
                // under "primary_club.currency_sign", looked up with a null default.
                productView.showProductDetails(new Product("", null, AppSettings.instance.getString("primary_club.currency_sign", null)));
                return;
            }
            case 1: {
                ((ProductDetailsFragment)this.target).getPresenter().onBirthdayFieldFocussed();
                return;
            }
            // An empty case 0 drops out of the switch into the product-list call below.
            case 0: 
        }
        ProductDetailsPresenter.ProductDetailsView productView = ((ProductDetailsFragment)this.target).getPresenter().view;
        productView.showProductList();
    }
}
