/*
 * Presents a finished measurement: attach pushes the accent colour and the measured values to the
 * view, and onSaveClicked saves the model off the main thread and closes the screen on success.
 * The view is held from attach onward, and detach cancels any pending save.
 */
package app.android.fitness.structure.presentation.screen.measurement.result.presenter

import common.structure.data.analytics.AnalyticsInteractor
import velrato.android.common.structure.domain.branding.AccentColor
import app.android.common.structure.presentation.base.ScreenPresenter
import app.util.CollectionUtils
import app.deeplink.ActivityNavigator
import app.android.fitness.structure.presentation.screen.measurement.result.model.MeasurementItem
import app.android.fitness.structure.presentation.screen.measurement.result.model.MeasurementResultModel
import app.android.ui.structure.presentation.widget.base.view.BrandingView
import app.ui.view.runOnBackgroundReturnOnMain
import rx.subscriptions.CompositeSubscription

class MeasurementResultPresenter : ScreenPresenter() {

    interface View {

        fun setAccentColor(): BrandingView

        fun setSaveButtonColor(i: Int)

        fun setImage(i: Int)

        fun setMeasurementItems(list: List<MeasurementItem>)

    }

    private var view: View? = null
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    /**
     * Every lateinit field here must be assigned before attach or onSaveClicked runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var model: MeasurementResultModel

    lateinit var accentColor: AccentColor

    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var navigator: ActivityNavigator

    /** Shows one item per measured key, in the keys' order, and the save button in the accent colour. */
    fun attach(view: View) {
        this.view = view
        view.setSaveButtonColor(accentColor.color)
        // Keys missing from the values map are dropped, so values holding only fat and weight give
        // two items, weight then fat.
        view.setMeasurementItems(MEASUREMENT_KEYS.mapNotNull { key -> model.measurement.values[key]?.let { MeasurementItem(key, it) } })
    }

    /** Stores the values as the user's body metric values, which the next sync uploads, and closes. */
    fun onSaveClicked() {
        subscriptions.add(model.save().runOnBackgroundReturnOnMain().subscribe({ navigator.finishActivity() }, { }))
    }

    fun detach() {
        // Clearing cancels an in-flight save so finishActivity is not called after detach, and the
        // composite still accepts new subscriptions.
        subscriptions.clear()
    }

    companion object {
        @JvmField
        val MEASUREMENT_KEYS = CollectionUtils.listOf("weight", "fat", "visceral", "muscle_perc", "daily_calorie_advice", "bonemass", "bodywater")
    }
}
