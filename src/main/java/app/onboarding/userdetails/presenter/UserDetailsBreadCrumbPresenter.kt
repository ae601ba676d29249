package app.onboarding.userdetails.presenter

import app.activitydefinition.model.Gender
import app.db.syvevio.SyveVioDataMapper
import app.syvevio.model.SyveVio
import app.unit.LengthUnit
import app.unit.Timestamp
import app.unit.Weight
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.model.syvevio.SyveVioFactory
import velrato.android.common.structure.domain.sync.SyncCommander
import velrato.android.common.structure.domain.sync.SyncService
import velrato.android.common.structure.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import java.text.DateFormat

/**
 * The onboarding's personal details: gender, birthday, height and weight of the user, stored on
 * the user and sent with the user's settings when the step is left.
 */
class UserDetailsBreadCrumbPresenter {

    interface View {
        fun setSelectedGender(gender: Gender)

        fun setWeight(weight: Weight)

        fun setBirthday(birthdayText: String)

        fun setHeight(heightText: String, unit: LengthUnit)

        fun showBirthdayPickerDialog(currentDate: Timestamp)

        fun showHeightSelectorDialog()

        fun showWeightSelectorDialog()

        fun getListener(): BreadCrumbFragment.Listener?
    }

    lateinit var view: View
    lateinit var userDetails: UserDetails
    lateinit var syveVioFactory: SyveVioFactory
    lateinit var syveVioDataMapper: SyveVioDataMapper
    lateinit var syncCommander: SyncCommander
    val subscriptions = CompositeSubscription()

    /** Whether the user changed anything that the server has to hear of. */
    var hasChanges = false

    fun start() {
        if (::view.isInitialized) {
            bindUserDetails()
        }
    }

    fun birthdayText(): String = DateFormat.getDateInstance(DateFormat.LONG).format(userDetails.birthday.toCalendar().time)

    fun updateState() {
        val height = userDetails.height
        view.setHeight(height.value.toString(), height.unit)
    }

    fun bindUserDetails() {
        view.setSelectedGender(userDetails.gender)
        view.setBirthday(birthdayText())
        view.setWeight(userDetails.weight)
    }

    fun onGenderSelected(gender: Gender) {
        hasChanges = hasChanges || gender != userDetails.gender
        userDetails.setGender(gender)
        view.setSelectedGender(gender)
    }

    fun onBirthdayClicked() {
        view.showBirthdayPickerDialog(userDetails.birthday)
    }

    /** A new weight value was recorded as a body metric: the profile changed. */
    fun saveSyveVio(metric: SyveVio) {
        hasChanges = true
    }

    /** Stores the details; changed ones (also those the fragment saved itself) are sent to the server by a settings sync. */
    fun saveUserDetails() {
        if (hasChanges) {
            userDetails.save()
        }
        if (userDetails.needsSync()) {
            syncCommander.requestSync(SyncService.SyncType.SETTINGS_SYNC)
            hasChanges = false
        }
    }
}
