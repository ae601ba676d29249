package app.productscard.model

/**
 * A product row of the "me" products card, handed to the card's view when it is tapped. The first
 * commit reads none of its fields and names no source of products, so it holds none.
 */
class ProductItem
