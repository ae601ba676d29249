/*
 * Lets a coach edit a client's bank details on a separate screen. The screen follows the same
 * lifecycle as the address screen. onCreate wires an EditClientBankPresenter from the AppComponent
 * and sets this activity as its view. onResume loads the client once, and the save item writes the
 * form into that client and sends it to the interactor. Both requests live in the presenter's
 * subscriptions, which onPause clears, so work in flight is cancelled when the screen pauses.
 */
package app.coach.client.edit.view

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.ui.view.subscribeSingleOnAction
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.features.common.structure.presentation.base.injector.getInjector
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm
import app.coach.client.edit.presenter.EditClientBankPresenter
import app.coach.client.edit.presenter.LoadBankAction
import app.coach.client.edit.presenter.SaveBankAction
import kotlinx.android.synthetic.main.activity_edit_client_bank.*

class EditClientBankActivity : BaseActivity(), EditClientBankPresenter.View {

    // Created in onCreate, so it is not usable earlier in the lifecycle.
    lateinit var presenter: EditClientBankPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_edit_client_bank)

        val appComponent = getInjector(this) as AppComponent
        // Context and interactors are injected as properties, so they must all be assigned here
        // before onResume or a save uses them.
        presenter = EditClientBankPresenter().apply {
            context = appComponent.contextProvider.get()
            editCoachClientInteractor = appComponent.provideEditCoachClientInteractor()
            val activity: Activity = appComponent.activityProvider.get()
            analyticsInteractor = appComponent.provideAnalyticsInteractor()
        }

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        toolbar.title = getString(R.string.client_info_bank_details)
        setNavigationBarColor(R.color.white)

        // Saving reaches the bank form through this view reference.
        presenter.view = this
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_data, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.menu_save) {
            // Only the four bank fields are overwritten, so the client's other loaded fields stay
            // untouched.
            val form = presenter.view.getBankData()
            presenter.coachClient.accountNumber = form.accountNumber
            presenter.coachClient.bicCode = form.bicCode
            presenter.coachClient.accountHolder = form.accountHolder
            presenter.coachClient.holderPlace = form.holderPlace
            // The full loaded client object is what gets saved.
            val subscription = subscribeSingleOnAction(
                presenter.editCoachClientInteractor.saveCoachClient(presenter.coachClient),
                SaveBankAction(presenter)
            )
            // Held by the presenter so that pausing the screen cancels a pending save.
            presenter.subscriptions.add(subscription)
            return true
        } else if (itemId == android.R.id.home) {
            // Back arrow behaves like system back, then the superclass handler also runs.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Drops any load or save that has not finished, so no result arrives while paused.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Forces the options menu to be recreated through onCreateOptionsMenu on every return to
        // the screen.
        invalidateOptionsMenu()

        // Loads the client until it is loaded: a load cut off by the clear in onPause starts again,
        // and values typed before a pause are not overwritten.
        if (presenter.coachClient == null) {
            val subscription = subscribeSingleOnAction(
                presenter.editCoachClientInteractor.loadCoachClient(),
                LoadBankAction(presenter)
            )
            presenter.subscriptions.add(subscription)
        }
        // Sent on every resume, including returns from other screens.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.EDIT_CLIENT_BANK)
    }

    override fun getBankData(): CoachClientBankForm {
        // The layout's form view, whose current contents are read when the user saves.
        return bank_form
    }

    companion object

}
