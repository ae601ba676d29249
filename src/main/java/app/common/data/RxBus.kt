package app.common.data

/**
 * Base of the event buses; each bus keeps its subjects in its companion.
 */
open class RxBus
