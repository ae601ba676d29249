package app.productscard.presenter

import app.deeplink.DeepLinkHandler
import javax.inject.Inject

/** The "me" products card's presenter: the deep link handler that the card's tap opens the products page with. */
class ProductsCardPresenter @Inject constructor() {

    @Inject
    lateinit var deeplinkHandler: DeepLinkHandler
}
