package common.structure.data.analytics

/**
 * Sends the app's analytics events; presenters hold one.
 */
open class AnalyticsInteractor
