/*
 * Drives the club detail screen. getClubAndTrack picks the club and sets the menu option and add
 * button by whether it is the user's own club. It then fetches the club on the io scheduler and
 * fills the cards on the main thread. addClubToUserClubs sends the club id stored by that call, so
 * it must run after it. All work goes into one composite so it can be cleared together.
 */
package velrato.android.virtuagym.structure.presentation.screen.club.detail.presenter

import app.core.base.Preferences
import app.deeplink.ActivityNavigator
import app.resources.ResourceProvider
import common.model.Club
import common.structure.domain.db.club.ClubRepository
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.data.api.club.requester.ClubFetcher
import velrato.android.common.structure.data.model.club.ClubMapper
import velrato.android.common.structure.data.network.NetworkDetector
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.sync.SyveVioTracker
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.club.detail.model.ClubDetailItem
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.contact.ClubContactItem
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.location.ClubLocationItem
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursItem
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.services.ClubServicesItem

/**
 * The club detail: loads the club (the given one, else the user's own), fills its cards, offers a
 * club that isn't the user's own to be added to the user's clubs, and on the user's own club the
 * switch to another club.
 */
class ClubDetailPresenter {

    /**
     * The screen's contract. Each optional card has a setter plus a show and hide pair, chosen by
     * whether the fetched club has that part.
     */
    interface View {
        fun getClubDetailItem(): ClubDetailItem?
        fun isFromClubSwitcher(): Boolean
        fun setClubDetails(contact: ClubContactItem)
        fun setContact(item: ClubContactItem)
        fun setClubLocationCard(item: ClubLocationItem)
        fun showLocation()
        fun hideLocation()
        fun setOpeninghours(item: ClubOpeninghoursItem)
        fun showOpeningHours()
        fun hideOpeningHours()
        fun setServices(item: ClubServicesItem)
        fun showServices()
        fun hideServices()
        fun showAddClubButton()
        fun hideAddClubButton()
        fun showAddingClubDialog()
        fun hideAddingClubDialog()
        fun showMessage(message: String)
        fun shouldShowSwitchClubMenuOption(enable: Boolean)
    }

    /** The location card sets itself here while its map is set up; the screen sets itself right after. */
    var view: Any? = null
    /**
     * The cast runs on each access. Whatever view holds when a screen method is called must
     * implement View, or the call throws ClassCastException.
     */
    private val screen get() = view as View

    val subscriptions = CompositeSubscription()

    /** The user's own club. */
    lateinit var clubProvider: Club
    lateinit var userSettings: UserDetails
    lateinit var clubRepository: ClubRepository
    lateinit var clubFetcher: ClubFetcher
    lateinit var syveVioTracker: SyveVioTracker
    lateinit var analytics: FirebaseAnalyticsInteractor
    lateinit var eventBus: SyveVioTracker
    lateinit var resourceRetriever: ResourceProvider
    lateinit var preferences: Preferences
    lateinit var connectivity: NetworkDetector
    lateinit var navigator: ActivityNavigator

    /**
     * Zero until getClubAndTrack runs; addClubToUserClubs sends whatever is stored here.
     */
    private var clubId = 0L

    fun getClubAndTrack(item: ClubDetailItem?) {
        analytics.trackScreen(AnalyticsScreen.CLUB_DETAIL)
        // A null item falls back to the user's own club. For example, with no item and an own club
        // id of 12, clubId becomes 12 and ownClub is true.
        clubId = item?.clubId ?: clubProvider.id
        val ownClub = clubId == clubProvider.id
        // Switching is offered only on the own club when the screen was not opened from the club
        // switcher. An own club opened from the switcher shows no option.
        screen.shouldShowSwitchClubMenuOption(ownClub && !screen.isFromClubSwitcher())
        if (ownClub) screen.hideAddClubButton() else screen.showAddClubButton()
        // Offline, the fetch is skipped, so the menu and button keep the state set above but no
        // card is filled.
        if (!connectivity.isConnected) {
            screen.showMessage(resourceRetriever.getString(R.string.club_detail_offline))
            return
        }
        // The subscription joins the composite. A failed fetch shows the unavailable message
        // instead of filling cards.
        subscriptions.add(clubFetcher.fetchClub(clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ show(it) }, { screen.showMessage(resourceRetriever.getString(R.string.club_detail_unavailable)) }))
    }

    private fun show(club: ClubMapper.ClubDetails) {
        // The contact item fills both the header and the contact card.
        screen.setClubDetails(club.contact)
        screen.setContact(club.contact)
        // A null part hides its card; a present part is set first and then shown.
        club.location?.let { screen.setClubLocationCard(it); screen.showLocation() } ?: screen.hideLocation()
        club.openinghours?.let { screen.setOpeninghours(it); screen.showOpeningHours() } ?: screen.hideOpeningHours()
        club.services?.let { screen.setServices(it); screen.showServices() } ?: screen.hideServices()
    }

    fun addClubToUserClubs() {
        // The progress dialog is closed again on both success and error.
        screen.showAddingClubDialog()
        subscriptions.add(clubFetcher.addToUserClubs(clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    screen.hideAddingClubDialog()
                    // After a successful add, the add button is hidden so the same club is not
                    // added twice from this screen.
                    screen.hideAddClubButton()
                    screen.showMessage(resourceRetriever.getString(R.string.club_added_to_my_clubs))
                }, {
                    screen.hideAddingClubDialog()
                    screen.showMessage(resourceRetriever.getString(R.string.club_detail_unavailable))
                }))
    }
}
