/*
 * Drives an onboarding breadcrumb step where the user sets gender, birthday, height and weight,
 * acting as the View for UserDetailsBreadCrumbPresenter. onCreate pulls the presenter and helpers
 * from the ActivityComponent, and onViewCreated builds the layout and wires the field listeners.
 * It then assigns presenter.view before asking the presenter to fill the fields. Picker dialogs
 * report back through callbacks that write into presenter.userDetails and save it. onResume
 * restarts the presenter, and onPause clears presenter.subscriptions, which also holds the pending
 * weight-save work.
 */
package app.onboarding.userdetails

import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.makeramen.roundedimageview.RoundedImageView

import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.common.structure.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import app.common.R
import app.activitydefinition.model.Gender
import app.unit.Height
import app.unit.LengthUnit as HeightUnit
import app.unit.Timestamp
import app.unit.Weight
import app.onboarding.userdetails.dialog.HeightSelectorDialog
import app.onboarding.userdetails.dialog.WeightSelectorDialog
import app.onboarding.userdetails.presenter.UserDetailsBreadCrumbPresenter
import app.onboarding.userdetails.presenter.WeightSavedAction
import app.ui.dialog.TwoButtonDialog
import velrato.android.common.ui.dialog.date.DatePickerDialog
import velrato.android.common.structure.domain.branding.AccentColor
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.gone
import app.ui.view.subscribeOnSuccess
import app.util.logging.Logger
import velrato.android.common.structure.domain.conversion.DimensionConverter
import velrato.android.common.structure.domain.model.club.ClubFeatures

import rx.Single

open class UserDetailsBreadCrumbFragment : BreadCrumbFragment(), UserDetailsBreadCrumbPresenter.View {

    companion object {}

    /**
     * These four are filled in onCreate; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: UserDetailsBreadCrumbPresenter
    lateinit var accentColor: AccentColor
    lateinit var dimensionConverter: DimensionConverter
    lateinit var clubFeatures: ClubFeatures

    /**
     * When set, this takes precedence over the hosting activity in getListener.
     */
    protected var breadListener: BreadCrumbFragment.Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the provider hands back any other component type.
        val component = ComponentProvider.getComponent(this) as ActivityComponent
        presenter = component.userDetailsPresenter()
        accentColor = component.utilityComponent.accentColor()
        dimensionConverter = component.utilityComponent.dimensionConverter()
        clubFeatures = component.clubFeatures()
    }

    override fun onPause() {
        super.onPause()
        // This drops any weight-save subscription added in onWeightChanged, so WeightSavedAction
        // does not run for a save still in flight when the fragment pauses.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.onboarding_personal_info_title)
        val contentView = View.inflate(context, R.layout.view_user_details_bread_crumb, null)
        setContentView(contentView)
        // Subclasses supply extra content through getCustomContentView; when it returns null,
        // nothing is added to content_container.
        getCustomContentView()?.let {
            requireView().findViewById<FrameLayout>(
                R.id.content_container
            )!!
                .addView(it)
        }
        requireView().findViewById<ImageView>(R.id.birthday_icon)!!
            .setColorFilter(accentColor.color, PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<ImageView>(R.id.height_icon)!!
            .setColorFilter(accentColor.color, PorterDuff.Mode.SRC_ATOP)
        requireView().findViewById<ImageView>(R.id.weight_icon)!!
            .setColorFilter(accentColor.color, PorterDuff.Mode.SRC_ATOP)
        // Each field gets its own fixed index plus this fragment, and the index is the only thing
        // that tells the five listeners apart.
        requireView().findViewById<ImageView>(R.id.male_container)!!
            .setOnClickListener(FieldClickListener(0, this))
        requireView().findViewById<ImageView>(R.id.female_container)!!
            .setOnClickListener(FieldClickListener(1, this))
        requireView().findViewById<RoundedImageView>(R.id.birthday_container)!!
            .setOnClickListener(FieldClickListener(2, this))
        requireView().findViewById<RoundedImageView>(R.id.height_container)!!
            .setOnClickListener(FieldClickListener(3, this))
        requireView().findViewById<RoundedImageView>(R.id.weight_container)!!
            .setOnClickListener(FieldClickListener(4, this))
        if (clubFeatures.isGenderSelectionDisabled()) {
            requireView().findViewById<ConstraintLayout>(R.id.gender_container)!!.gone()
        }
        presenter.view = this
        setBirthday(presenter.birthdayText())
        presenter.updateState()
        presenter.bindUserDetails()
        presenter.view.setWeight(presenter.userDetails.weight)
    }

    /**
     * This falls back to the activity only if it implements Listener, otherwise it returns null,
     * and then onPrimaryButtonClicked advances nothing.
     */
    override fun getListener(): BreadCrumbFragment.Listener? = breadListener ?: activity as? BreadCrumbFragment.Listener

    override fun isSelectedScreen(): Boolean = selected

    override fun getPrimaryButtonTextId() = R.string.continue_text

    override fun hasSecondaryButton() = false

    /**
     * The value 0 pairs with hasSecondaryButton returning false.
     */
    override fun getSecondaryButtonTextId() = 0

    override fun onBreadCrumbSelected() {
        // The base class can select this breadcrumb before onCreate has injected the presenter,
        // and this guard skips start() in that case.
        if (::presenter.isInitialized) {
            presenter.start()
        }
    }

    override fun onPrimaryButtonClicked() {
        if (::presenter.isInitialized) {
            // Details are saved before the listener is asked to move on, and a null listener means
            // the step is saved without advancing.
            presenter.saveUserDetails()
            presenter.view.getListener()?.onNextStep()
        }
    }

    override fun skip() {
        presenter.saveUserDetails()
    }

    override fun onSecondaryButtonClicked() {
    }

    /**
     * Both rows are recoloured on every call, with the accent colour going to the matching gender
     * and the inactive colour to the other. Any Gender value other than MALE or FEMALE leaves both
     * rows inactive.
     */
    override fun setSelectedGender(gender: Gender) {
        val color = accentColor.color
        val inactiveColor = ContextCompat.getColor(context!!, R.color.onboarding_inactive_gender)
        changeGenderColor(
            if (gender == Gender.MALE) color else inactiveColor,
            requireView().findViewById<ImageView>(R.id.male_container)!!,
            requireView().findViewById<TextView>(R.id.male_text)!!,
            requireView().findViewById<ImageView>(R.id.male_icon)!!
        )
        changeGenderColor(
            if (gender == Gender.FEMALE) color else inactiveColor,
            requireView().findViewById<ImageView>(R.id.female_container)!!,
            requireView().findViewById<TextView>(R.id.female_text)!!,
            requireView().findViewById<ImageView>(R.id.female_icon)!!
        )
    }

    fun onHeightChanged(height: Height) {
        // Only a unit change sets hasChanges here. For example, 180 cm to 6 ft sets it, while 180
        // cm to 181 cm does not.
        if (presenter.userDetails.height.unit != height.unit) {
            presenter.hasChanges = true
        }
        presenter.userDetails.setHeight(height)
        presenter.userDetails.save()
        presenter.updateState()
    }

    /**
     * The container's drawable must be a GradientDrawable or the cast throws. Its 2-unit stroke
     * width is converted to pixels by dimensionConverter.
     */
    private fun changeGenderColor(
        color: Int,
        container: ImageView,
        textView: TextView,
        icon: ImageView
    ) {
        textView.setTextColor(color)
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        (container.drawable as GradientDrawable).setStroke(dimensionConverter.toPixels(2f), color)
    }

    fun onWeightChanged(weight: Weight) {
        val userDetails = presenter.userDetails

        // This uses the same rule as height, so only a differing unit sets hasChanges.
        if (userDetails.userWeight().unit != weight.unit) {
            presenter.hasChanges = true
        }

        // A body metric is only recorded when the weight value itself changed
        val single = if (userDetails.userWeight().value != weight.value) {
            userDetails.setWeight(weight)
            userDetails.save()
            // The try block's last expression, the result of syveVioDataMapper.insert, becomes
            // single. On any exception the message is logged and Single.just(weight) is used
            // instead, so WeightSavedAction still runs. When only the unit differs, as with 70 kg
            // to 70 lb, this branch is skipped and the weight is not written here.
            try {
                val metric = presenter.syveVioFactory.create(
                    "weight",
                    weight.value,
                    Timestamp.now(),
                    true
                )
                presenter.saveSyveVio(metric)
                presenter.syveVioDataMapper.insert(metric)
            } catch (e: Exception) {
                Logger.log(e.message)
                Single.just(weight)
            }
        } else {
            Single.just(weight)
        }

        // Adding the result to presenter.subscriptions ties its lifetime to the clear() in
        // onPause.
        single
            .runOnBackgroundReturnOnMain()
            .subscribeOnSuccess(WeightSavedAction(presenter))
            .let(presenter.subscriptions::add)
    }

    /**
     * The unit label comes from the unit's string resource, and the number comes from
     * weight.formattedValue, so both stay in step with the same Weight.
     */
    override fun setWeight(weight: Weight) {
        requireView().findViewById<TextView>(
            R.id.weight_unit_value
        )!!.text = resources.getString(weight.unit.nameResId)
        requireView().findViewById<TextView>(
            R.id.weight_value
        )!!.text = weight.formattedValue
    }

    override fun setBirthday(birthdayText: String) {
        requireView().findViewById<TextView>(
            R.id.birthday_value
        )!!.apply {
            text = birthdayText
            // Clearing error removes any error marker left on the birthday field when a new text
            // is shown.
            error = null
        }
    }

    override fun setHeight(heightText: String, unit: HeightUnit) {
        requireView().findViewById<TextView>(
            R.id.height_value
        )!!.text = heightText
        requireView().findViewById<TextView>(
            R.id.height_unit_value
        )!!.text = resources.getString(unit.nameResId)
    }

    /**
     * The picker opens at currentDate, tinted with the accent colour, and is capped at the current
     * time through maxDate with isUseMaxDate.
     */
    override fun showBirthdayPickerDialog(currentDate: Timestamp) {
        val listener = object : TwoButtonDialog.TwoButtonListener {
            override fun onNegativeClick(dialog: Dialog?) {
                dialog?.cancel()
            }

            override fun onPositiveClick(dialog: Dialog?) {
                dialog?.let {
                    // This cast relies on the callback receiving the DatePickerDialog built below.
                    // The text is refreshed from presenter.birthdayText() before saving, so it
                    // reflects the new date.
                    val date = (it as DatePickerDialog).getDate()
                    presenter.userDetails.setBirthday(date)
                    presenter.view.setBirthday(presenter.birthdayText())
                    presenter.userDetails.save()
                }
                // Dismiss runs after the save, and also when dialog is null, in which case nothing
                // happens.
                dialog?.dismiss()
            }
        }
        val dialog = DatePickerDialog(context, listener)
        dialog.setDate(currentDate.toCalendar())
        dialog.color = accentColor.color
        dialog.maxDate = Timestamp.now()
        dialog.isUseMaxDate = true
        dialog.show()
    }

    override fun showHeightSelectorDialog() {
        // When the fragment has no fragment manager, for example when it is not attached, this
        // returns without showing anything.
        val fragmentManager = fragmentManager ?: return
        val listener = object : HeightSelectorDialog.Listener {
            override fun onHeightSelected(height: Height) {
                onHeightChanged(height)
            }
        }
        val dialog = HeightSelectorDialog().apply {
            this.listener = listener
        }
        // The tag names this dialog inside the fragment manager. Selecting a height routes through
        // onHeightChanged, which saves and calls updateState.
        dialog.show(fragmentManager, "user_height_dialog")
    }

    override fun showWeightSelectorDialog() {
        val fragmentManager = fragmentManager ?: return
        val listener = object : WeightSelectorDialog.Listener {
            override fun onWeightSelected(weight: Weight) {
                onWeightChanged(weight)
            }
        }
        val dialog = WeightSelectorDialog().apply {
            this.listener = listener
        }
        // Selecting a weight routes through onWeightChanged, which may start background work kept
        // in presenter.subscriptions.
        dialog.show(fragmentManager, "user_weight_dialog")
    }

    /**
     * Subclasses override this to insert a view into content_container during onViewCreated.
     */
    open fun getCustomContentView(): View? = null
}
