/*
 * Builds MeasurementResultPresenter from the JSON measurement in the intent and from the activity
 * component, then attaches this activity as its view. The presenter then drives the screen through
 * the View calls: the Save button's text colour, the image and one text row per measurement item.
 * Save taps go back to the presenter, and the presenter is detached when the activity is
 * destroyed.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.result.view

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.activity.cardio.data.ComponentProvider
import app.android.fitness.structure.presentation.screen.measurement.result.model.MeasurementItem
import app.android.fitness.structure.presentation.screen.measurement.result.model.MeasurementResultModel
import app.android.fitness.structure.presentation.screen.measurement.result.presenter.MeasurementResultPresenter
import app.android.ui.structure.presentation.widget.base.view.BrandingView
import app.fit.device.structure.domain.model.onyx.measurement.OnyxMeasurement
import com.google.gson.Gson
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The scale measurement result screen (opened with the measurement as `extra_measurement`): hosts
 * [MeasurementResultPresenter], one row a measured value, and Save.
 */
class ZallaFenOnyxMeasurementActivity : AppCompatActivity(), MeasurementResultPresenter.View, BrandingView {

    /**
     * Set in onCreate, where the model, accent colour, analytics and navigator are all filled in
     * before attach is called.
     */
    lateinit var presenter: MeasurementResultPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zallafen_onyx_measurement)
        val component = ComponentProvider.activityComponent(this)
        presenter = MeasurementResultPresenter().apply {
            // The extra carries the measurement as JSON, which Gson turns back into an
            // OnyxMeasurement; Gson gives null for a null string.
            model = MeasurementResultModel(Gson().fromJson(intent.getStringExtra("extra_measurement"), OnyxMeasurement::class.java))
            accentColor = component.applicationComponent.accentColor()
            analyticsInteractor = component.analyticsInteractor
            navigator = component.provideActivityNavigator()
        }
        findViewById<Button>(R.id.measurement_save).setOnClickListener { presenter.onSaveClicked() }
        presenter.attach(this)
    }

    override fun onDestroy() {
        // Detaching comes before super.onDestroy.
        presenter.detach()
        super.onDestroy()
    }

    override fun setAccentColor(): BrandingView = this

    override fun setSaveButtonColor(i: Int) {
        findViewById<Button>(R.id.measurement_save).setTextColor(i)
    }

    override fun setImage(i: Int) {
        findViewById<ImageView>(R.id.measurement_image).setImageResource(i)
    }

    override fun setMeasurementItems(list: List<MeasurementItem>) {
        val rows = findViewById<LinearLayout>(R.id.measurement_items)
        val labels = resources.getStringArray(R.array.onyx_measurement_labels)
        // Old rows are removed first, so a second call replaces the list instead of adding to it.
        rows.removeAllViews()
        list.forEach { item ->
            rows.addView(TextView(this).apply {
                // Labels are found by position, so the label array must follow the order of
                // MEASUREMENT_KEYS; a key missing there gives index -1 and the array lookup
                // throws.
                text = getString(R.string.onyx_measurement_value, labels[MeasurementResultPresenter.MEASUREMENT_KEYS.indexOf(item.key)], item.value)
                // Padding is in raw pixels: 16 above and 16 below each row.
                setPadding(0, 16, 0, 16)
            })
        }
    }

    companion object
}
