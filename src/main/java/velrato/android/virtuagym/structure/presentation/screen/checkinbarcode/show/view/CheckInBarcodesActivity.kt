/*
 * Lists the stored check-in barcodes and wires a presenter by hand in onCreate. Each resume
 * reloads the list through the presenter, and each pause clears its subscriptions. Tapping a row
 * records its position and opens a confirm dialog whose listener acts on the presenter.
 * getCurrentPosition then returns that recorded row.
 */
package velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.show.view

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.activity.cardio.data.ComponentProvider
import app.checkin.show.list.CheckInBarcodesListView
import app.checkin.show.model.CheckInBarcodeDeleteInteractor
import app.checkin.show.presenter.CheckInBarcodeDeleteListener
import app.checkin.show.presenter.CheckInBarcodeGetInteractor
import app.checkin.show.presenter.CheckInBarcodesPresenter
import app.common.data.checkin.CheckInBarcodeDataMapper
import app.common.data.checkin.CheckInBarcodeRepository
import app.common.model.checkin.CheckInBarcode
import common.structure.data.analytics.AnalyticsInteractor
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The check-in barcodes screen: lists the stored barcodes; tapping one asks to delete it, the
 * button adds one. With none stored the presenter opens the create screen.
 */
class CheckInBarcodesActivity : AppCompatActivity(), CheckInBarcodesListView {

    lateinit var presenter: CheckInBarcodesPresenter
    /**
     * Index of the last tapped row. It starts at 0, only a row tap changes it, and a reload of the
     * list does not reset it.
     */
    private var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in_barcodes)
        setTitle(R.string.checkin_barcodes_title)
        val component = ComponentProvider.getComponent(this) as ActivityComponent
        presenter = CheckInBarcodesPresenter()
        presenter.view = this
        presenter.navigator = component.provideActivityNavigator()
        presenter.dialogFactory = component.dialogFactory()
        presenter.analyticsInteractor = AnalyticsInteractor()
        // Each interactor gets its own newly created repository or mapper.
        presenter.checkInBarcodeGetInteractor = CheckInBarcodeGetInteractor().apply { repository = CheckInBarcodeRepository() }
        presenter.checkInBarcodeDeleteInteractor = CheckInBarcodeDeleteInteractor().apply { dataMapper = CheckInBarcodeDataMapper() }

        findViewById<ListView>(R.id.checkin_barcode_list).setOnItemClickListener { _, _, position, _ ->
            currentPosition = position
            // The dialog factory is assigned above, before the listener exists, so a tap always
            // finds it set.
            val dialog = presenter.dialogFactory.createConfirmDialog(getString(R.string.checkin_barcode_delete_confirm))
            dialog.setListener(CheckInBarcodeDeleteListener(presenter))
            dialog.show()
        }
        findViewById<Button>(R.id.checkin_barcode_add_button).setOnClickListener {
            presenter.navigator.openCheckInBarcode()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up barcodes added on the create screen that the add
        // button opens.
        presenter.loadCheckinBarcodes()
    }

    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun getCurrentPosition(): Int = currentPosition

    override fun showBarcodes(barcodes: List<CheckInBarcode>) {
        // A new adapter is built on each call and shows only each barcode's code. Rows follow the
        // list's order; for example, tapping the third row records position 2.
        findViewById<ListView>(R.id.checkin_barcode_list).adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, barcodes.map { it.barcode })
    }

    companion object
}
