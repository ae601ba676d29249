/*
 * Builds the create screen's presenter by hand and lets the save button's listener drive it. The
 * navigator comes from the activity component, and a new generator, validator, repository and
 * mapper are created here. The view reads the name and note fields on demand, closes itself, and
 * shows errors in a text view it makes visible. Pending subscriptions are cleared when the screen
 * pauses.
 */
package velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.create.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.activity.cardio.data.ComponentProvider
import app.barcode.generation.BarcodeGenerator
import app.barcode.validation.BarcodeValidator
import app.checkin.create.model.CheckInBarcodeCreateInteractor
import app.checkin.create.presenter.CheckInBarcodeCreatePresenter
import app.checkin.create.view.CheckInBarcodeCreateClickListener
import app.checkin.create.view.CheckInBarcodeCreateView
import app.common.data.checkin.CheckInBarcodeDataMapper
import app.common.domain.db.barcode.BarcodeRepository
import common.structure.data.analytics.AnalyticsInteractor
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The check-in barcode create screen: the entered code is generated as a barcode and stored.
 */
class CheckInCheckInBarcodeCreateActivity : AppCompatActivity(), CheckInBarcodeCreateView {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: CheckInBarcodeCreatePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in_barcode_create)
        // The cast expects the provider to return an ActivityComponent for this activity; any
        // other component fails here.
        val component = ComponentProvider.getComponent(this) as ActivityComponent
        presenter = CheckInBarcodeCreatePresenter()
        presenter.view = this
        presenter.navigator = component.provideActivityNavigator()
        presenter.analyticsInteractor = AnalyticsInteractor()
        val generator = BarcodeGenerator()
        generator.barcodeRepository = BarcodeRepository()
        generator.barcodeValidator = BarcodeValidator()
        // All collaborators are assigned before the click listener is attached below, so any click
        // finds them set.
        presenter.checkInBarcodeCreateInteractor = CheckInBarcodeCreateInteractor().apply {
            barcodeGenerator = generator
            dataMapper = CheckInBarcodeDataMapper()
        }
        findViewById<Button>(R.id.checkin_barcode_save_button).setOnClickListener(CheckInBarcodeCreateClickListener(this))
    }

    override fun onPause() {
        super.onPause()
        // clear() drops the current subscriptions but keeps the composite usable for later saves
        // after a resume.
        presenter.subscriptions.clear()
    }

    /**
     * The field is read fresh on each call, so the presenter gets what is typed at the moment of
     * saving.
     */
    override fun getBarcodeName(): String = findViewById<EditText>(R.id.checkin_barcode_name).text.toString()

    override fun getBarcodeNote(): String = findViewById<EditText>(R.id.checkin_barcode_note).text.toString()

    override fun closeView() {
        finish()
    }

    override fun showError(message: String?) {
        val error = findViewById<TextView>(R.id.checkin_barcode_error)
        error.text = message
        error.visibility = View.VISIBLE
    }

    companion object
}
