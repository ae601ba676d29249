/*
 * Runs the user profile screen. onCreate stores the View and loads the profile through the
 * retrieve interactor. onResultLoaded fills the header, stats and messages sections of the map,
 * and updateItems hands their joined items to the View. Later pages of social updates, and reloads
 * after a picture upload, go through the same map. Every Rx subscription except the bus one joins
 * a CompositeSubscription that onDestroy clears. The bus subscription lives only between onResume
 * and onPause.
 */
package app.profile.presenter

import app.R
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.presentation.adapter.ListItem
import app.android.common.structure.presentation.base.ScreenPresenter
import rx.ErrorLogger
import bitmap.BitmapScaler as BitmapResizer
import velrato.android.common.structure.domain.UserDetails
import app.common.domain.model.socialupdate.SocialUpdate
import app.userprofile.mapper.UserProfile
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import app.profile.UserProfileBus
import app.android.fitness.structure.presentation.screen.profile.model.UserProfileImageInteractor
import app.profile.model.UserProfileRetrieveInteractor
import app.profile.view.header.UserProfileHeaderItem
import app.profile.view.stats.UserProfileStatsItem
import app.stream.item.MessageItem
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem
import app.util.CollectionUtils
import javax.inject.Inject
import android.content.Intent
import android.graphics.Bitmap
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import velrato.android.virtuagym.structure.presentation.screen.composepost.view.ComposePostActivity
import rx.subscriptions.CompositeSubscription

class UserProfilePresenter : ScreenPresenter() {

    /**
     * Set only by onCreate, so no other method that touches the View may run before it.
     */
    lateinit var view: View

    /**
     * clear() unsubscribes everything held, and the composite still accepts later adds.
     */
    private val subscriptions = CompositeSubscription()

    @Inject lateinit var retrieveInteractor: UserProfileRetrieveInteractor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var bitmapResizer: BitmapResizer
    @Inject lateinit var userProfileBus: UserProfileBus
    @Inject lateinit var analyticsInteractor: FirebaseAnalyticsInteractor
    @Inject lateinit var userProfileImageInteractor: UserProfileImageInteractor

    /**
     * Assigned only when a result carries a non-null profile, which is why the other methods check
     * isInitialized first.
     */
    lateinit var userProfile: UserProfile
    private var busSubscription: Subscription? = null
    /**
     * mutableMapOf keeps insertion order, so sections appear in the order their keys were first
     * stored. Storing again under an existing key keeps its place. On a first load this gives
     * header, then stats, then messages.
     */
    val map = mutableMapOf<MapKey, List<ListItem>>()

    /**
     * The View must be stored first, because loadUserProfile reads getProfileUserId from it.
     */
    fun onCreate(view: View) {
        this.view = view
        loadUserProfile()
    }

    /** While the screen shows, a tap on the profile picture changes the own one or zooms another's. */
    fun onResume() {
        busSubscription = userProfileBus.profileImageClicks.subscribe { onProfileImageClicked() }
    }

    fun onPause() {
        busSubscription?.unsubscribe()
    }

    /** Ends the pending loads and uploads, so none reaches the closed screen. */
    fun onDestroy() {
        subscriptions.clear()
    }

    /**
     * Taps before the profile loads do nothing. For another user without a picture, a tap also
     * does nothing.
     */
    fun onProfileImageClicked() {
        if (!::userProfile.isInitialized) {
            return
        }
        if (isOwnProfile(userProfile.id)) {
            view.showImagePicker()
        } else if (!userProfile.profileImage.isNullOrEmpty()) {
            navigator.activityNavigator.openImageZoom(userProfile.profileImage)
        }
    }

    /** Writes a post on the shown user's wall; the screen reloads the profile when it returns (12). */
    fun onFabClicked() {
        // Until the profile has loaded, the plain compose screen opens, the same as for the own
        // profile.
        if (!::userProfile.isInitialized || isOwnProfile(userProfile.id)) {
            navigator.activityNavigator.openComposePost()
        } else {
            navigator.startIntentForResult(Intent(navigator.activity, ComposePostActivity::class.java)
                    .putExtra(ComposePostActivity.EXTRA_ENTITY_TYPE, ComposePostActivity.Type.ANOTHER_USER)
                    .putExtra(ComposePostActivity.EXTRA_ENTITY_ID, userProfile.id)
                    .putExtra(ComposePostActivity.EXTRA_ENTITY_NAME, userProfile.name), 12, null)
        }
    }

    /**
     * The camera and gallery options come from the picker shown for the own profile.
     */
    fun onCameraOptionClicked() = view.goToCamera()

    fun onGalleryOptionClicked() = view.goToImageGallery()

    fun onImagePickFailed() = view.showUploadingImageErrorMessage()

    /** Scales the picked picture, uploads it as the user's profile picture and shows the profile again. */
    fun uploadProfileImage(bitmap: Bitmap) {
        // The bitmap is scaled to PROFILE_IMAGE_SIZE on both sides before the upload.
        val image = bitmapResizer.scale(bitmap, PROFILE_IMAGE_SIZE, PROFILE_IMAGE_SIZE)
        subscriptions.add(
            userProfileImageInteractor.uploadProfileImage(image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadUserProfile() }, { view.showUploadingImageErrorMessage() })
        )
    }

    /**
     * No schedulers are applied here, so onResultLoaded runs on whatever thread the interactor's
     * observable emits on. Errors are only handed to the logger, and nothing is shown.
     */
    fun loadUserProfile() {
        val errorHandler = LoadErrorHandler()

        subscriptions.add(
            retrieveInteractor.retrieve(view.getProfileUserId())
                .subscribe(
                    { result -> onResultLoaded(result) },
                    errorHandler
                )
        )
    }

    /**
     * With a null profile, the header, stats, FAB and analytics steps are skipped and the old
     * userProfile stays. Social updates are still shown.
     */
    fun onResultLoaded(result: UserProfileRetrieveInteractor.Result) {
        val userProfile = result.userProfile

        if (userProfile != null) {
            this.userProfile = userProfile

            // Show the header data
            view.showProfileImage(userProfile.profileImage)
            view.setName(userProfile.name)

            // The FAB is shown for the own profile or a public one. Nothing here hides it.
            if (isOwnProfile(userProfile.id) || !userProfile.isPrivate) {
                view.updateFabVisibility()
            }

            map[MapKey.HEADER] = CollectionUtils.toList<ListItem>(UserProfileHeaderItem(userProfile))
            // The header is shown at once, before the stats check, so it appears even when stats
            // stay hidden.
            updateItems()

            // Stats need a public profile and all four fields. For example, a public profile with
            // a null height gets no STATS section.
            val userProfileStatsAreVisible = !userProfile.isPrivate && userProfile.height != null && userProfile.weight != null && userProfile.birthDate != null && userProfile.gender != null
            if (userProfileStatsAreVisible) {
                map[MapKey.STATS] = CollectionUtils.toList<ListItem>(UserProfileStatsItem(userProfile))
                updateItems()
            }

            sendScreenEvent()
        }

        // Show the social updates
        if (result.socialUpdates.isNotEmpty()) {
            // The loaded updates count as page 1, so onUserSocialUpdatesLoaded clears the list
            // instead of appending.
            onUserSocialUpdatesLoaded(1, result.socialUpdates)
        } else {
            // A null profile gives false here, so it gets the no-content message.
            if (userProfile?.isPrivate == true) {
                showMessage(R.string.user_profile_social_updates_private, R.drawable.ic_private_profile)
            } else {
                showMessage(R.string.user_profile_socail_updates_no_content, R.drawable.ic_empty_community)
            }
        }
    }

    /**
     * Ignored until a profile has loaded. Page errors are only logged.
     */
    fun loadNextPageOfSocialUpdates(page: Int) {
        if (::userProfile.isInitialized) {
            subscriptions.add(
                retrieveInteractor.retrieve(userProfile, page)
                    .subscribe(OnNextPageSuccessful(page), ErrorLogger())
            )
        }
    }

    /**
     * Keeps the requested page number so the loaded updates are appended as that page.
     */
    inner class OnNextPageSuccessful(private val page: Int) : Action1<List<SocialUpdate>> {
        override fun call(socialUpdates: List<SocialUpdate>) {
            onUserSocialUpdatesLoaded(page, socialUpdates)
        }
    }

    private fun sendScreenEvent() {
        if (::userProfile.isInitialized) {
            // The own profile is reported as USER_PROFILE_ME and any other as USER_PROFILE.
            analyticsInteractor.sendScreen(if (isOwnProfile(userProfile.id)) AnalyticsScreen.USER_PROFILE_ME else AnalyticsScreen.USER_PROFILE)
        }
    }

    /**
     * The whole joined list is sent each time, never just the changed section.
     */
    private fun updateItems() {
        val items = mutableListOf<ListItem>()
        for (itemsInSection in map.values) {
            items.addAll(itemsInSection)
        }
        view.showItems(items)
    }

    fun onUserSocialUpdatesLoaded(page: Int, socialUpdates: List<SocialUpdate>) {
        // toMutableList copies the stored list, so the map's list is changed only by the
        // assignment below.
        var messages: MutableList<ListItem> = (map[MapKey.MESSAGES] ?: ArrayList()).toMutableList()

        // Reset if we are loading the first page:
        if (page <= 1) {
            messages = mutableListOf()
            view.clearItems()
        }

        for (socialUpdate in socialUpdates) {
            messages.add(StreamItem(socialUpdate))
        }
        map[MapKey.MESSAGES] = messages
        updateItems()
    }

    private fun showMessage(messageTextResId: Int, messageDrawableResId: Int) {
        // The message item fills the MESSAGES slot, so the next first page replaces it.
        map[MapKey.MESSAGES] = CollectionUtils.toList<ListItem>(MessageItem(messageTextResId, messageDrawableResId))
        updateItems()
    }

    /**
     * Compared with userDetails.userId.
     */
    fun isOwnProfile(userId: Int): Boolean {
        return userId == userDetails.userId
    }

    /**
     * The screen's names; the older ones of this presenter hand on to them. getUserId is Android's
     * own (the device user), so the profile's user is asked for as getProfileUserId.
     */
    interface View {
        fun updateStats()
        fun updateHeader()
        /**
         * A null URL reaches loadCoverImage as an empty string.
         */
        fun showProfileImage(url: String?) = loadCoverImage(url ?: "")
        fun setName(name: String)
        fun getUserId(): Int
        /**
         * The list is copied into a mutable one for updateItems.
         */
        fun showItems(items: List<ListItem>) = updateItems(items.toMutableList())
        fun clearItems() = resetPagination()
        fun updateFabVisibility() = showFab()
        fun hideFab()
        fun updateCoverImage()
        fun getProfileUserId(): Int
        fun updateItems(items: MutableList<ListItem>)
        fun resetPagination()
        fun showFab()
        fun loadCoverImage(imageId: String)
        fun showImagePicker()
        fun goToCamera()
        fun goToImageGallery()
        fun showUploadingImageErrorMessage()
    }

    companion object {
        /**
         * Passed as both the width and the height to bitmapResizer.scale.
         */
        const val PROFILE_IMAGE_SIZE = 512f
    }

    /**
     * Adds nothing to ErrorLogger, so a failed profile load is handled like any other logged
     * error.
     */
    class LoadErrorHandler : ErrorLogger()

    /**
     * The order of the constants does not order the sections; the map's insertion order does.
     */
    enum class MapKey(val key: String) {
        HEADER("header"),
        STATS("stats"),
        MESSAGES("messages"),
    }
}
