/*
 * Presents an editable coach profile and sends it to the server. start(view) must run first,
 * because it sets the lateinit view and fills the birthday, skills and products state that the
 * pick and click callbacks then change. saveProfile checks the name and the connection, then
 * writes the screen fields and that state into the loaded profile and sends it on the io
 * scheduler. Results are observed on the main thread: success stores the returned profile and
 * finishes the screen, and failure shows an error. pause cancels any pending save.
 */
package app.coach.profile.editor

import android.content.Intent
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import bitmap.BitmapScaler as BitmapResizer
import velrato.android.common.structure.data.network.NetworkDetector
import app.unit.Timestamp
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile
import velrato.android.common.structure.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.structure.domain.model.coachprofile.CoachSkill
import app.android.common.structure.presentation.base.ScreenPresenter
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import velrato.android.common.structure.domain.api.coach.requester.CoachApiFactory as CoachProfileRemoteInteractor
import app.android.fitness.structure.presentation.screen.profile.model.UserProfileImageInteractor
import velrato.android.virtuagym.structure.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.zonazero.R
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Calendar
import javax.inject.Inject

class ProfessionalProfileEditorPresenter @Inject constructor() : ScreenPresenter(), ImagePickerController.ActivityStarter {

    @Inject
    lateinit var networkDetector: NetworkDetector
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var imagePickerController: ImagePickerController
    @Inject
    lateinit var bitmapResizer: BitmapResizer
    @Inject
    lateinit var userProfileImageInteractor: UserProfileImageInteractor
    @Inject
    lateinit var coachProfileRemoteInteractor: CoachProfileRemoteInteractor
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var analyticsInteractor: FirebaseAnalyticsInteractor

    private lateinit var view: View
    /**
     * Set in start and replaced by the server's result on a successful save. saveProfile mutates
     * this object in place, so its fields change even when the request fails.
     */
    private var loadedCoachProfile: CoachProfile? = null
    /**
     * Set by onAddProductClicked, cleared by onProductClicked, and used up by onProductChanged.
     * This way only the first change after "add" appends a product.
     */
    private var createNewProduct = false

    private var coachProfilePicturePath: String? = null
    /**
     * Set by start on both of its branches. It is written back as BIRTHDAY_FORMAT text on save.
     */
    private var birthday: Calendar? = null
    private var coachSkills = mutableListOf<CoachSkill>()
    private var coachProducts = mutableListOf<CoachProfileProduct>()

    /**
     * Holds the save request. clear() in pause unsubscribes it but keeps the composite usable for
     * the next save.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Shows the profile the screen was opened with (a new one for the signed-in coach when none
     * was given): its phone number, birthday (the user's own when the profile has none), skills and
     * products. The screen fills its name, city and biography fields from it.
     */
    fun start(view: View) {
        this.view = view
        val profile = view.getCoachProfile()
        loadedCoachProfile = profile
        view.setHeadline(resourceRetriever.getString(R.string.coach_edit_profile))
        view.setSaveButtonText(resourceRetriever.getString(R.string.save))
        view.showPhoneNumber(profile.phoneNumber ?: "")
        // Parsed with the fixed US-locale pattern, so "1985-03-07" gives 7 March 1985 at local
        // midnight. Text that cannot be parsed throws ParseException instead of returning null, so
        // null here only means the profile had no birthday.
        val storedBirthday = profile.birthday?.let { SimpleDateFormat(BIRTHDAY_FORMAT, Locale.US).parse(it) }
        if (storedBirthday == null) {
            setBirthday()
        } else {
            setUserBirthday(Calendar.getInstance().also { it.time = storedBirthday })
        }
        // Goes through onSkillsPicked so the loaded skills reach the list, the count and the
        // picker the same way user picks do. Only the names are kept.
        onSkillsPicked(profile.skills.map { it.name })
        // Copied so that adding products edits this list and not the profile's own until save.
        coachProducts = profile.products.toMutableList()
        coachProducts.forEach { view.showProductDetails(it) }
    }

    fun onBirthdayPicked(year: Int, month: Int, dayOfMonth: Int) {
        // Calendar months are zero-based, so (1990, 4, 12) is 12 May 1990. The current time of day
        // stays in the calendar, but the saved text drops it.
        setUserBirthday(Calendar.getInstance().also { it.set(year, month, dayOfMonth) })
    }

    fun onSkillsClicked() {
        view.showSkillsPicker()
    }

    fun onSkillsPicked(skills: List<String>) {
        // Replaces the whole selection. Duplicate names are kept as given.
        coachSkills = skills.map { CoachSkill(it) }.toMutableList()
        view.hideSkillsPicker()
        view.showSkills(skills)
        view.showSkillCount(skills.size)
    }

    fun onAddProductClicked() {
        createNewProduct = true
        // The blank product joins coachProducts only when onProductChanged reports it back.
        view.showProductEditor(CoachProfileProduct())
    }

    fun onProductClicked(product: CoachProfileProduct) {
        createNewProduct = false
        view.showProductEditor(product)
    }

    /** A new product joins the profile's products; an edited one was changed in place. */
    fun onProductChanged(product: CoachProfileProduct) {
        if (createNewProduct) {
            coachProducts.add(product)
            createNewProduct = false
        }
        view.showProductDetails(product)
    }

    /** A profile needs a name and a connection; it is saved with the fields, skills and products. */
    fun saveProfile() {
        view.hideKeyboard()
        // Checked before the connection, so a blank name shows its error even offline.
        if (view.getName().isBlank()) {
            view.showFirstNameError(resourceRetriever.getString(R.string.coach_profile_name_required))
            return
        }
        if (!networkDetector.isConnected()) {
            view.showNoInternet()
            return
        }
        // Trailing spaces are removed from each text field below before they are stored.
        val profile = loadedCoachProfile ?: CoachProfile()
        profile.coachId = userDetails.userId.toLong()
        profile.name = view.getName().trim()
        profile.phoneNumber = view.getPhoneNumber().trim()
        profile.city = view.getCity().trim()
        profile.biography = view.getBiography().trim()
        // For example, 1 January 1980 is written as "1980-01-01".
        profile.birthday = birthday?.let { SimpleDateFormat(BIRTHDAY_FORMAT, Locale.US).format(it.time) }
        // Copies are sent, so changes to the skill or product lists made during the request don't
        // alter the outgoing profile.
        profile.skills = ArrayList(coachSkills)
        profile.products = ArrayList(coachProducts)
        view.showProgress()
        // hideProgressDialog runs on both paths, so the progress shown above is always dismissed
        // once the request ends.
        subscriptions.add(coachProfileRemoteInteractor.saveCoachProfile(profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadedCoachProfile = it; onSaveProfileSyncSuccess() }, { onSaveProfileSyncFailed() }))
    }

    fun pause() {
        subscriptions.clear()
    }

    fun onBirthdayFieldFocussed() {
        var preselectedDate = Timestamp.today().toCalendar()
        // The elvis keeps the current birthday when there is one. Only when it is null is today's
        // calendar moved to 1980-01-01, since month 0 is January.
        preselectedDate = birthday
                ?: // Set default birthday value to 1 jan 1980
                preselectedDate.also { it.set(1980, 0, 1) }

        // Today is passed separately, presumably as the latest date the picker allows.
        view.showBirthdayPicker(preselectedDate, Timestamp.today())
    }

    /**
     * Lets ImagePickerController start its activities through the screen, so results return there.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        view.startActivityForResult(intent, requestCode)
    }

    private fun setBirthday() {
        // Used when the profile has no stored birthday.
        val birthdayDate = userDetails.getBirthday().toCalendar()
        setUserBirthday(birthdayDate)
    }

    private fun setUserBirthday(birthday: Calendar) {
        this.birthday = birthday
        // Shown in the view's own date format, while storage always uses BIRTHDAY_FORMAT.
        val dateFormat = view.getDateFormat()
        val formattedDate = dateFormat.format(birthday.time)
        view.showBirthday(formattedDate)
    }

    /**
     * Implemented by the screen. The presenter reads the form fields through it and reports every
     * result back through it.
     */
    interface View {
        fun showProgress()
        fun hideProgressDialog()
        fun showDiscardDialog()
        fun showError(errorMessage: String)
        fun showErrorMessage(errorMessage: String)
        fun showFirstNameError(errorMessage: String)
        fun showLastNameError(errorMessage: String)
        fun showEmailError(errorMessage: String)
        fun showLinkError(errorMessage: String)
        fun showProfileSavedMessage()
        fun finish()
        fun setHeadline(headline: String)
        fun getName(): String
        fun getFirstName(): String
        fun getLastName(): String
        fun setSaveButtonText(text: String)
        fun setProfileImage(coachProfilePicturePath: String)
        fun startImagePicker(cameraIntent: Intent)
        fun startActivityForResult(intent: Intent, requestCode: Int)
        fun showPhoneNumber(phoneNumber: String)
        fun showBirthday(birthday: String)
        fun getCity(): String
        fun getPhoneNumber(): String
        fun getBiography(): String
        fun getCoachProfile(): CoachProfile
        fun getProfileText(): String
        fun showSkills(skills: List<String>)
        fun showNoInternet()
        fun showBirthdayPicker(preselectedDate: Calendar, today: Timestamp)
        fun getDateFormat(): DateFormat
        fun showSkillsPicker()
        fun hideSkillsPicker()
        fun showSkillCount(count: Int)
        fun showProductDetails(coachProfileProduct: CoachProfileProduct)
        fun showProductDialog()
        fun showFinishDialog()
        fun getProductName(): String
        fun showNewProductForm()
        fun showProductEditor(coachProfileProduct: CoachProfileProduct)
        fun showGalleryOption()
        fun hideImagePicker()
        fun hideKeyboard()
    }

    private fun onSaveProfileSyncFailed() {
        view.hideProgressDialog()
        view.showError(resourceRetriever.getString(R.string.general_save_error))
    }

    private fun onSaveProfileSyncSuccess() {
        view.hideProgressDialog()
        view.finish()
    }

    companion object {
        /**
         * Used for both parsing and writing profile.birthday with Locale.US, so the stored text
         * stays the same on any device locale.
         */
        const val BIRTHDAY_FORMAT = "yyyy-MM-dd"
    }
}
