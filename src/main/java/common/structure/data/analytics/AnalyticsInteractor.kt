package common.structure.data.analytics

import android.util.Log
import velrato.android.common.structure.data.analytics.AnalyticsScreen

/**
 * Sends the app's analytics events; presenters hold one.
 */
open class AnalyticsInteractor {

    open fun trackScreen(screen: AnalyticsScreen) {
        Log.i("Analytics", "screen " + screen.name)
    }
}
