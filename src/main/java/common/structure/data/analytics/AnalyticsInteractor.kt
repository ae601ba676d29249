/*
 * Each call only writes an info line to the Android log with the tag Analytics. The methods are
 * open, so a subclass can override them.
 */
package common.structure.data.analytics

import android.util.Log
import velrato.android.common.structure.data.analytics.AnalyticsData
import velrato.android.common.structure.data.analytics.AnalyticsEvent
import velrato.android.common.structure.data.analytics.AnalyticsEventParameters
import velrato.android.common.structure.data.analytics.AnalyticsScreen

/**
 * Sends the app's analytics events; presenters hold one.
 */
open class AnalyticsInteractor {

    open fun trackScreen(screen: AnalyticsScreen) {
        Log.i("Analytics", "screen " + screen.name)
    }

    open fun track(event: AnalyticsEvent, parameters: AnalyticsEventParameters) {
        // Event lines join the event name and the values with single spaces. track and logEvent
        // differ only in whether the values come from the parameters or the data.
        Log.i("Analytics", "event " + event.eventName + " " + parameters.values)
    }

    open fun logEvent(event: AnalyticsEvent, data: AnalyticsData) {
        Log.i("Analytics", "event " + event.eventName + " " + data.values)
    }
}
