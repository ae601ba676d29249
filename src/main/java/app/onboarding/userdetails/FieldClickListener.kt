/*
 * Maps the personal details fields to actions by field number. The gender fields go through the
 * presenter, which records the change, while height and weight open their dialogs on the fragment.
 */
package app.onboarding.userdetails

import android.view.View
import app.activitydefinition.model.Gender

/**
 * The clicks on the personal details fields: 0 male, 1 female, 2 birthday, 3 height, 4 weight.
 */
class FieldClickListener(private val field: Int, private val fragment: UserDetailsBreadCrumbFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The presenter is read at each click, not when the listener is built.
        val presenter = fragment.presenter
        when (field) {
            0 -> presenter.onGenderSelected(Gender.MALE)
            1 -> presenter.onGenderSelected(Gender.FEMALE)
            2 -> presenter.onBirthdayClicked()
            // Every number other than 0 to 3, including a negative one, opens the weight dialog.
            3 -> fragment.showHeightSelectorDialog()
            else -> fragment.showWeightSelectorDialog()
        }
    }
}
