package app.android.fitness.structure.presentation.screen.measurement.result.presenter

import common.structure.data.analytics.AnalyticsInteractor
import velrato.android.common.structure.domain.branding.AccentColor
import app.android.common.structure.presentation.base.ScreenPresenter
import app.util.CollectionUtils
import app.deeplink.ActivityNavigator
import app.android.fitness.structure.presentation.screen.measurement.result.model.MeasurementItem
import app.android.fitness.structure.presentation.screen.measurement.result.model.MeasurementResultModel
import app.android.ui.structure.presentation.widget.base.view.BrandingView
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
     * Each lateinit field must be assigned from outside before its first read, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: MeasurementResultModel

    lateinit var accentColor: AccentColor

    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var navigator: ActivityNavigator

    companion object {
        @JvmField
        val MEASUREMENT_KEYS = CollectionUtils.listOf("weight", "fat", "visceral", "muscle_perc", "daily_calorie_advice", "bonemass", "bodywater")
    }
}
