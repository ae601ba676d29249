package app.coach.profile.editor

import android.content.Intent
import app.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import app.android.common.structure.data.image.BitmapResizer
import velrato.android.common.structure.data.network.NetworkDetector
import app.unit.Timestamp
import velrato.android.common.structure.domain.UserDetails
import app.android.common.structure.domain.model.coachprofile.CoachProfile
import app.android.common.structure.domain.model.coachprofile.CoachProfileProduct
import app.android.common.structure.domain.model.coachprofile.CoachSkill
import app.android.common.structure.presentation.base.ScreenPresenter
import app.android.common.structure.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import app.android.fitness.structure.presentation.screen.coach.professionalprofile.model.CoachProfileRemoteInteractor
import app.android.fitness.structure.presentation.screen.profile.model.UserProfileImageInteractor
import app.android.fitness.structure.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.zonazero.R
import rx.subscriptions.CompositeSubscription
import java.text.DateFormat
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
    private var loadedCoachProfile: CoachProfile? = null
    private var createNewProduct = false

    private var coachProfilePicturePath: String? = null
    private var birthday: Calendar? = null
    private var coachSkills = mutableListOf<CoachSkill>()
    private var coachProducts = mutableListOf<CoachProfileProduct>()

    private val subscriptions = CompositeSubscription()

    /**
     * Opens the picker on the stored birthday, or on a fixed default when none has been set yet.
     */
    fun onBirthdayFieldFocussed() {
        var preselectedDate = Timestamp.today().toCalendar()
        // Calendar months are zero-based, so month 0 below is January. The fallback date is set on
        // the calendar created for today, so its time-of-day fields keep the current time.
        preselectedDate = birthday
                ?: // Set default birthday value to 1 jan 1980
                preselectedDate.also { it.set(1980, 0, 1) }

        view.showBirthdayPicker(preselectedDate, Timestamp.today())
    }

    /**
     * This presenter acts as the ImagePickerController's ActivityStarter. Launches are handed to
     * the view, so the result comes back to the screen.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        view.startActivityForResult(intent, requestCode)
    }

    /**
     * Replaces any birthday chosen earlier with the one held in userDetails.
     */
    private fun setBirthday() {
        val birthdayDate = userDetails.getBirthday().toCalendar()
        setUserBirthday(birthdayDate)
    }

    /**
     * The Calendar is stored before it is shown, so a later picker opens on this date. The text
     * uses the view's DateFormat rather than a fixed pattern.
     */
    private fun setUserBirthday(birthday: Calendar) {
        this.birthday = birthday
        val dateFormat = view.getDateFormat()
        val formattedDate = dateFormat.format(birthday.time)
        view.showBirthday(formattedDate)
    }

    /**
     * Contract the screen implements: the presenter reads form input and pushes display state
     * through it.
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

    /**
     * The progress dialog is hidden before the error appears. The screen stays open, so the edits
     * are kept for another attempt.
     */
    private fun onSaveProfileSyncFailed() {
        view.hideProgressDialog()
        view.showError(resourceRetriever.getString(R.string.general_save_error))
    }

    /**
     * The screen closes only after a successful save.
     */
    private fun onSaveProfileSyncSuccess() {
        view.hideProgressDialog()
        view.finish()
    }

    companion object
}
