package app.productscard.listeners

import app.productscard.model.ProductItem

/**
 * The "me" products card's list: only the row holder and the view contract that
 * [ProductItemClickListener] reads. The first commit holds no product list or source of products,
 * so nothing creates a row yet.
 */
class ProductsAdapter {

    interface ProductsView {
        fun onProductClicked(item: ProductItem)
    }

    /** One product row: the view its taps go to and the product it shows. */
    class ProductsHost(@JvmField val view: ProductsView) {
        lateinit var item: ProductItem
    }
}
