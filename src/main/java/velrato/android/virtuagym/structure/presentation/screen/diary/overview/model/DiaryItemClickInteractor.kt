package velrato.android.virtuagym.structure.presentation.screen.diary.overview.model

import app.deeplink.ActivityNavigator
import app.unit.Timestamp
import rx.subscriptions.CompositeSubscription

/**
 * Opens a day of the diary on the day screen with all of its activities.
 */
class DiaryItemClickInteractor {
    val subscriptions = CompositeSubscription()
    lateinit var navigator: ActivityNavigator

    fun openDay(day: Timestamp) {
        navigator.openDiaryDay(day, DISPLAY_STATE_ALL, null)
    }

    companion object {
        /** The day screen's display state that shows every item of the day. */
        val DISPLAY_STATE_ALL: java.io.Serializable = "ALL"
    }
}
