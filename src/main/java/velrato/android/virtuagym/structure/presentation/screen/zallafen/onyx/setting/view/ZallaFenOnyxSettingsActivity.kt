/*
 * Shows the scale's settings as labelled rows and lets the user change each one through a dialog,
 * while the presenter drives the screen through the ZallaFenOnyxSettingsView callbacks. onCreate
 * injects the presenter, gives each row a ZallaFenOnyxClickListener carrying that row's position,
 * then attaches the activity so the presenter can call showSettings and the pickers. Choices go
 * back through the presenter's on…Selected methods. They turn dialog positions into enum constants
 * by ordinal, so each string array must list its entries in enum order.
 */
package velrato.android.virtuagym.structure.presentation.screen.zallafen.onyx.setting.view

import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.activity.cardio.data.ComponentProvider
import app.activitydefinition.model.Gender
import app.fitness.health.structure.domain.model.body.activitylevel.ActivityLevel
import app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.model.ZallaFenOnyxSettings
import app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.presenter.ZallaFenOnyxSettingsPresenter
import unnamed.ZallaFenOnyxClickListener
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The scale settings screen: gender, goal, age and activity level, each picked from its row, the
 * profile's height, and the button that starts a measurement.
 */
class ZallaFenOnyxSettingsActivity : AppCompatActivity(), ZallaFenOnyxSettingsPresenter.ZallaFenOnyxSettingsView {

    /**
     * Assigned by the inject call in onCreate. Reading it before then throws, because it is
     * lateinit.
     */
    lateinit var presenter: ZallaFenOnyxSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zallafen_onyx_settings)
        setTitle(R.string.onyx_settings_title)
        // Must run before presenter.attach below, which reads the lateinit presenter.
        ComponentProvider.activityComponent(this).inject(this)
        // Each id's position in this array is the type handed to its listener: 0 gender, 1 goal, 2
        // age, 3 activity level and 4 start measurement. Reordering the array changes the type
        // each row reports.
        val rows = intArrayOf(R.id.onyx_setting_gender, R.id.onyx_setting_goal, R.id.onyx_setting_age,
                R.id.onyx_setting_activity_level, R.id.onyx_start_measurement)
        rows.forEachIndexed { type, id -> findViewById<TextView>(id).setOnClickListener(ZallaFenOnyxClickListener(type, this)) }
        presenter.attach(this)
    }

    /**
     * A null index shows "-". Otherwise the index selects the array entry, so an ordinal past the
     * end of the array throws.
     */
    private fun label(arrayRes: Int, index: Int?): String =
            if (index == null) "-" else resources.getStringArray(arrayRes)[index]

    override fun showSettings(settings: ZallaFenOnyxSettings) {
        findViewById<TextView>(R.id.onyx_setting_gender).text = getString(R.string.onyx_setting_gender, label(R.array.onyx_genders, settings.gender?.ordinal))
        findViewById<TextView>(R.id.onyx_setting_goal).text = getString(R.string.onyx_setting_goal, label(R.array.onyx_goals, settings.goal?.ordinal))
        findViewById<TextView>(R.id.onyx_setting_age).text = getString(R.string.onyx_setting_age, settings.age?.toString() ?: "-")
        findViewById<TextView>(R.id.onyx_setting_activity_level).text =
                getString(R.string.onyx_setting_activity_level, label(R.array.onyx_activity_levels, settings.activityLevel?.ordinal))
        // Builds the value, a space and the lowercased unit name; for example, a value 180 with a
        // unit named CM gives "180 cm". A missing height shows "-".
        findViewById<TextView>(R.id.onyx_setting_height).text =
                getString(R.string.onyx_setting_height, settings.height?.let { "${it.value} ${it.unit.name.lowercase()}" } ?: "-")
    }

    /**
     * A null checked becomes -1, which preselects nothing. Tapping an item passes its position to
     * onPicked and then closes the dialog.
     */
    private fun pick(titleRes: Int, arrayRes: Int, checked: Int?, onPicked: (Int) -> Unit) {
        AlertDialog.Builder(this).setTitle(titleRes)
                .setSingleChoiceItems(resources.getStringArray(arrayRes), checked ?: -1) { dialog, which ->
                    onPicked(which)
                    dialog.dismiss()
                }.show()
    }

    override fun showGenderPicker(gender: Gender?) {
        pick(R.string.onyx_gender, R.array.onyx_genders, gender?.ordinal) { presenter.onGenderSelected(Gender.values()[it]) }
    }

    override fun showGoalPicker(goal: ZallaFenOnyxSettings.Goal?) {
        pick(R.string.onyx_goal, R.array.onyx_goals, goal?.ordinal) { presenter.onGoalSelected(ZallaFenOnyxSettings.Goal.values()[it]) }
    }

    override fun showAgePicker() {
        // Lists the 90 ages from 10 to 99. A position maps back as MIN_AGE + which; for example,
        // position 15 gives 25.
        val ages = (MIN_AGE..MAX_AGE).map { it.toString() }.toTypedArray()
        AlertDialog.Builder(this).setTitle(R.string.onyx_age)
                .setItems(ages) { _, which -> presenter.onAgeSelected(MIN_AGE + which) }.show()
    }

    /**
     * activityLevel is non-null here, unlike the other pickers, so an entry is always preselected.
     */
    override fun showActivityLevelPicker(activityLevel: ActivityLevel) {
        pick(R.string.onyx_activity_level, R.array.onyx_activity_levels, activityLevel.ordinal) {
            presenter.onActivityLevelSelected(ActivityLevel.values()[it])
        }
    }

    override fun showIncompleteWarning() {
        // The OK button has no listener, so it only closes the dialog.
        AlertDialog.Builder(this).setMessage(R.string.onyx_settings_incomplete).setPositiveButton(android.R.string.ok, null).show()
    }

    companion object {
        private const val MIN_AGE = 10
        private const val MAX_AGE = 99
    }
}
