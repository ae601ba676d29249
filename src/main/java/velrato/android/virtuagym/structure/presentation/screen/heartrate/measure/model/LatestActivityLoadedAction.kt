package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model

import app.activity.mapper.Activity2
import rx.Observable
import rx.functions.Func1

/**
 * Passes on the latest heart-rate activity, when there is one, as the template of a new session.
 */
class LatestActivityLoadedAction(val model: HeartRateMeasureModel) : Func1<List<Activity2>, Observable<Activity2>> {
    override fun call(activities: List<Activity2>): Observable<Activity2> =
            if (activities.isEmpty()) Observable.empty() else Observable.just(activities[0])
}
