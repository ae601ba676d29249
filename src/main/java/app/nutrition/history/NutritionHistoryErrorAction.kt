/*
 * Handles a failed nutrition history load for ActivityDiaryDayPresenter. An HttpError whose
 * response code is 420 is shown as content with seven empty history items; any other throwable,
 * including null, hides the loading state and shows the error message.
 */
package app.nutrition.history

import app.android.common.structure.data.api.error.HttpError
import app.unit.Timestamp
import app.util.units.DateFormatter
import velrato.android.virtuagym.structure.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import rx.functions.Action1
import java.util.ArrayList
import java.util.Calendar

class NutritionHistoryErrorAction<T>(val presenter: ActivityDiaryDayPresenter) : Action1<Throwable> {
    override fun call(throwable: Throwable?) {
        // On status 420, show the last seven days as empty history items
        if ((throwable as? HttpError)?.response?.code() == 420) {
            val items: MutableList<NutritionHistoryItemJsonModel> = ArrayList()
            val calendar = Calendar.getInstance()

            // The range 0..6 is inclusive, giving seven items; the calendar starts now and steps
            // back one day after each, so items run newest first, from today back to six days ago.
            for (i in 0..6) {
                val item = NutritionHistoryItemJsonModel()
                val timestamp = Timestamp.factory.ofMillis(calendar.timeInMillis)
                item.date = presenter.dateFormatter.format(DateFormatter.DateFormat._1970_01_01_HYPHENATED, timestamp)
                items.add(item)

                calendar.add(Calendar.DAY_OF_YEAR, -1)
            }
            presenter.view.showHistory(items, false)
            presenter.view.showContent()
        } else {
            presenter.view.hideLoading()
            presenter.view.showErrorMessage()
        }
    }
}
