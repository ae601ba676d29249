/*
 * Lets a coach edit a client's postal address on its own screen. onCreate builds an
 * EditClientAddressPresenter by hand from the AppComponent and makes this activity its view.
 * onResume loads the client into the presenter. The save menu item copies the form onto that
 * client and saves it. Load and save run as subscriptions held by the presenter, and onPause
 * clears them, so a request still running when the screen pauses is dropped.
 */
package app.coach.client.edit.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.ui.view.subscribeSingleOnAction
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.features.common.structure.presentation.base.injector.getInjector
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm
import app.coach.client.edit.presenter.EditClientAddressPresenter
import app.coach.client.edit.presenter.LoadAddressAction
import app.coach.client.edit.presenter.SaveAddressAction
import kotlinx.android.synthetic.main.activity_edit_client_address.*

class EditClientAddressActivity : BaseActivity(), EditClientAddressPresenter.View {

    // Assigned in onCreate, so nothing may use it before onCreate has run.
    lateinit var presenter: EditClientAddressPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_edit_client_address)

        val appComponent = getInjector(this) as AppComponent
        // The presenter takes its context and interactors as properties, not constructor
        // arguments, so all three must be set here before onResume uses the interactors.
        presenter = EditClientAddressPresenter().apply {
            context = appComponent.contextProvider.get()
            editCoachClientInteractor = appComponent.provideEditCoachClientInteractor()
            analyticsInteractor = appComponent.provideAnalyticsInteractor()
        }

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        toolbar.title = getString(R.string.client_info_address)
        setNavigationBarColor(R.color.white)

        // The save handler reads the form back through presenter.view, which is this activity.
        presenter.view = this
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_data, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.menu_save) {
            // Only the five address fields are copied onto the loaded client, so its other fields
            // keep the values the load returned.
            val form = presenter.view.getAddressData()
            presenter.coachClient.streetName = form.streetName
            presenter.coachClient.streetExtra = form.streetExtra
            presenter.coachClient.zipcode = form.zipcode
            presenter.coachClient.city = form.city
            presenter.coachClient.countryCode = form.selectedCountryCode
            // The whole client object is passed to the save, not just the address fields.
            val subscription = subscribeSingleOnAction(
                presenter.editCoachClientInteractor.saveCoachClient(presenter.coachClient),
                SaveAddressAction(presenter)
            )
            // Keeping the subscription in the presenter lets the clear in onPause cancel a save
            // that is still running.
            presenter.subscriptions.add(subscription)
            return true
        } else if (itemId == android.R.id.home) {
            // After going back, the call does not return here and falls through to the superclass
            // handler below.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Makes the system build the menu again through onCreateOptionsMenu each time the screen
        // returns.
        invalidateOptionsMenu()

        // Loads the client until it is loaded: a load cut off by the clear in onPause starts again,
        // and values typed before a pause are not overwritten.
        if (presenter.coachClient == null) {
            val subscription = subscribeSingleOnAction(
                presenter.editCoachClientInteractor.loadCoachClient(),
                LoadAddressAction(presenter)
            )
            presenter.subscriptions.add(subscription)
        }
        // The screen is reported on every resume, not only on first creation.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.EDIT_CLIENT_ADDRESS)
    }

    override fun getAddressData(): CoachClientAddressForm {
        // The form view from the layout holds what the user typed, and the save reads it directly.
        return address_form
    }

    companion object

}
