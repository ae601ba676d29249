/*
 * Shows one club's details in cards (name header, contact, map location, opening hours, services),
 * with an add-club button and an optional switch-club menu item. The presenter is built by hand
 * from the app component, and then the activity registers itself as the presenter's view. Each
 * onResume asks the presenter to load and track the club passed in the launching intent, and each
 * onPause clears the presenter's subscriptions. The presenter then calls back through the View
 * methods to fill, show or hide each card, the button, the loading dialog and the menu item. The
 * location card's map view gets every activity lifecycle call forwarded to it.
 */
package velrato.android.virtuagym.structure.presentation.screen.club.detail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.google.android.gms.maps.MapsInitializer
import app.api.error.parser.ApiResponseParser
import velrato.android.common.structure.data.api.club.requester.ClubFetcherFactory
import velrato.android.common.structure.data.api.club.requester.ClubFetcherInjector
import app.ui.view.addSystemBottomMargin
import app.ui.view.gone
import app.ui.view.show
import velrato.android.common.structure.data.model.club.ClubMapper
import velrato.android.common.structure.data.model.club.time.TimeFormatter
import velrato.android.common.structure.domain.sync.SyveVioTracker
import velrato.android.common.structure.presentation.base.BaseActivity
import app.ui.picker.DialogFactory
import app.ui.picker.LoadingDialog
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.club.detail.model.ClubDetailItem
import velrato.android.virtuagym.structure.presentation.screen.club.detail.presenter.ClubDetailPresenter
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.contact.ClubContactItem
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.location.ClubLocationCard
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.location.ClubLocationItem
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursItem
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.services.ClubServicesItem
import kotlinx.android.synthetic.main.activity_club_detail.*
import kotlinx.android.synthetic.main.view_holder_club_location_item.view.*

class ClubDetailActivity : BaseActivity(), ClubDetailPresenter.View {

    // Set in initDependencyInjector; reading it before onCreate has run that method throws, since
    // it is lateinit.
    lateinit var presenter: ClubDetailPresenter

    // Holds only the latest dialog from showAddingClubDialog, so hideAddingClubDialog dismisses
    // only that one.
    private var addingClubToUserClubsDialog: LoadingDialog? = null

    // Starts false, so the switch-club item stays hidden until the presenter enables it.
    private var shouldShowSwitchClubMenuOption = false

    lateinit var dialogFactory: DialogFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_club_detail)
        // Must run before setupMap and the presenter.view assignment below, which both read
        // presenter.
        initDependencyInjector()

        toolbar.apply {
            // supportActionBar stays null until the toolbar is set here, so the title call below
            // depends on this order.
            setSupportActionBar(this)
            supportActionBar?.run {
                setTitle(R.string.club_info)
            }
            displayBackArrow(this)
        }

        root_view.run {
            setNonGestureBarColor(R.color.navigation_transparency_light, this)
        }

        add_club_button.run {
            addSystemBottomMargin()
            setOnClickListener(AddClubClickListener(this@ClubDetailActivity))
        }

        // Runs after the injector, since setupMap also assigns a presenter's view.
        club_location_card.setupMap()

        // Set in onCreate, so the view is already attached when onResume calls getClubAndTrack.
        presenter.view = this
    }

    override fun onResume() {
        super.onResume()

        club_location_card.resumeMap()

        // Runs on every resume, not only the first, so the club is reloaded after any pause. A
        // missing extra passes null.
        presenter.getClubAndTrack(getClubDetailItem())
    }

    private fun initDependencyInjector() {
        val appComponent = ComponentProvider.provideComponent(this) as AppComponent
        dialogFactory = appComponent.dialogFactory()

        // Each dependency is assigned as a property here, because the presenter has no constructor
        // arguments.
        presenter = ClubDetailPresenter().apply {
            clubProvider = appComponent.clubProvider.get()
            userSettings = appComponent.userSettings()
            clubRepository = appComponent.clubRepository()
            clubFetcher = ClubFetcherFactory.newInstance().also {
                it.mApiClient = appComponent.apiService()
                ClubFetcherInjector.injectApiResponseParser(it, ApiResponseParser())
                ClubFetcherInjector.injectClubMapper(it, ClubMapper().also { mapper ->
                    mapper.timeFormatter = TimeFormatter()
                    mapper.databaseQueries = d2.a.c.a.a.a(appComponent)
                })
                ClubFetcherInjector.injectUserDetails(it, appComponent.userSettings())
            }
            syveVioTracker = SyveVioTracker()
            analytics = appComponent.analytics()
            eventBus = appComponent.eventBus()
            resourceRetriever = appComponent.resourceRetriever()
            preferences = appComponent.preferences()
            connectivity = appComponent.connectivity()
            navigator = appComponent.activityNavigator()
        }
    }

    private fun ClubLocationCard.setupMap() {
        // Inflated without a parent and then set as the card's content, which is where the
        // synthetic map reference below resolves.
        val map = View.inflate(context, R.layout.view_holder_club_location_item, null)

        setContentView(map)

        // Called before the map's own onCreate, so map services are ready before the view is used.
        MapsInitializer.initialize(context)

        // Given null, so the map does not restore state from the bundle that onSaveInstanceState
        // fills.
        this.map.onCreate(null)

        setTitle(resources.getString(R.string.location))

        presenter.view = this
    }

    override fun onPause() {
        super.onPause()

        club_location_card.map.onPause()

        // Pairs with onResume: subscriptions from one resume's fetch are cleared before the next
        // resume starts another.
        presenter.subscriptions.clear()
    }

    override fun onDestroy() {
        super.onDestroy()

        club_location_card.map.onDestroy()
    }

    // Reads the Serializable stored by createIntent under EXTRA_CLUB_ID. It returns null if the
    // extra is absent.
    override fun getClubDetailItem() = intent.getSerializableExtra(EXTRA_CLUB_ID) as ClubDetailItem?

    override fun isFromClubSwitcher() = intent.getBooleanExtra(EXTRA_IS_FROM_CLUB_SWITCHER, false)

    override fun setClubDetails(contact: ClubContactItem) {
        club_name_header.setData(contact)
    }

    override fun setContact(item: ClubContactItem) {
        club_contact_card.setData(item)
    }

    override fun setClubLocationCard(item: ClubLocationItem) {
        club_location_card.setData(item)
    }

    override fun showLocation() {
        club_location_card.show()
    }

    override fun hideLocation() {
        club_location_card.gone()
    }

    override fun setOpeninghours(item: ClubOpeninghoursItem) {
        club_openinghours_card.setData(item)
    }

    override fun showOpeningHours() {
        club_openinghours_card.show()
    }

    override fun hideOpeningHours() {
        club_openinghours_card.gone()
    }

    override fun setServices(item: ClubServicesItem) {
        club_services_card.setData(item)

        // Scrolls back to the top after the services card is filled, so the screen starts at the
        // header.
        scroll_view.smoothScrollTo(0, 0)
    }

    override fun showServices() {
        club_services_card.show()
    }

    override fun hideServices() {
        club_services_card.gone()
    }

    override fun showAddClubButton() {
        add_club_button.show()
    }

    override fun hideAddClubButton() {
        add_club_button.gone()
    }

    override fun showAddingClubDialog() {
        // Makes a new dialog on every call and overwrites the reference to any earlier one.
        addingClubToUserClubsDialog = dialogFactory.createLoadingDialog(
                resources.getString(R.string.adding_club_to_my_clubs))

        addingClubToUserClubsDialog?.show()
    }

    override fun hideAddingClubDialog() {
        // The safe call makes this a no-op if no dialog was ever created.
        addingClubToUserClubsDialog?.dismiss()
    }

    override fun showMessage(message: String) {
        dialogFactory.createMessageDialog(message)
                .show()
    }

    override fun shouldShowSwitchClubMenuOption(enable: Boolean) {
        shouldShowSwitchClubMenuOption = enable

        // Makes the framework call onPrepareOptionsMenu again, which applies the stored flag.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_club_detail, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Applied here rather than in onCreateOptionsMenu, so flag changes take effect on every
        // invalidation.
        menu?.findItem(R.id.menu_switch_club)?.isVisible = shouldShowSwitchClubMenuOption

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 27 with RESULT_OK is handled. The result data is passed straight back
        // to this activity's caller before closing.
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)

            finish()
        }
    }

    override fun finish() {
        super.finish()

        // Because it is inside finish, the exit animation also plays when onActivityResult closes
        // the screen.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_switch_club) {
            // The selection still falls through to super, and its return value is used for every
            // item.
            presenter.navigator.openClubSwitcher()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // The map view needs each lifecycle call forwarded to it. Together with onResume, onPause,
        // onStop, onDestroy and onSaveInstanceState, this keeps it in step with the activity.
        club_location_card.map.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        club_location_card.map.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()

        club_location_card.map.onStop()
    }

    companion object {

        private const val EXTRA_CLUB_ID = "extra_club_id"
        private const val EXTRA_IS_FROM_CLUB_SWITCHER = "extra_is_from_club_switcher"
        /**
         * The clubId parameter carries a whole ClubDetailItem, stored under EXTRA_CLUB_ID and read
         * back by getClubDetailItem. isFromClubSwitcher is read back with a default of false.
         */
        fun createIntent(context: Context, clubId: ClubDetailItem?, isFromClubSwitcher: Boolean): Intent {
            val intent = Intent(context, ClubDetailActivity::class.java)
            intent.putExtra(EXTRA_CLUB_ID, clubId)
            intent.putExtra(EXTRA_IS_FROM_CLUB_SWITCHER, isFromClubSwitcher)

            return intent
        }
    }
}
