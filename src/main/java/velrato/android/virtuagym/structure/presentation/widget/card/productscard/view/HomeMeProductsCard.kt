package velrato.android.virtuagym.structure.presentation.widget.card.productscard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.activity.cardio.data.ComponentProvider
import app.productscard.listeners.ProductsCardClickHandler
import app.productscard.presenter.ProductsCardPresenter
import velrato.android.virtuagym.injection.component.ActivityComponent

/**
 * The "me" products card: a tap opens the user's products page (`/fitness/myservices/products`).
 * No first-commit screen holds it, so nothing shows it yet.
 */
class HomeMeProductsCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var presenter: ProductsCardPresenter? = null

    init {
        (ComponentProvider.getComponent(this) as? ActivityComponent)?.let { component ->
            presenter = ProductsCardPresenter().also { it.deeplinkHandler = component.provideDeepLinkHandler() }
        }
        val clickHandler = ProductsCardClickHandler(this)
        setOnClickListener { clickHandler.invoke(it) }
    }
}
