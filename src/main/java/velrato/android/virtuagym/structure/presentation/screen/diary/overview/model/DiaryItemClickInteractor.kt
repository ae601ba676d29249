package velrato.android.virtuagym.structure.presentation.screen.diary.overview.model

import app.deeplink.ActivityNavigator
import app.diary.day.presenter.ActivityDiaryDayPresenter
import app.unit.Timestamp
import rx.subscriptions.CompositeSubscription

/**
 * Opens a day of the diary on the day screen with all of its activities.
 */
class DiaryItemClickInteractor {
    val subscriptions = CompositeSubscription()
    lateinit var navigator: ActivityNavigator

    fun openDay(day: Timestamp) {
        navigator.openDiaryDay(day, ActivityDiaryDayPresenter.DisplayState.ALL, null)
    }
}
