/*
 * Builds a number field with decimals above one radio button per WeightUnit, opening with the
 * user's weight unit checked. OK parses the value as a Float, maps the checked button back to its
 * unit and passes a Weight to the listener; Cancel does nothing.
 */
package app.onboarding.userdetails.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import app.unit.Weight
import app.unit.WeightUnit
import velrato.android.common.structure.domain.UserDetails
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Asks for the user's weight, in kilograms or pounds.
 */
class WeightSelectorDialog : DialogFragment() {

    interface Listener {
        fun onWeightSelected(weight: Weight)
    }

    var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val input = EditText(context).apply {
            id = R.id.selector_value
            // The decimal flag allows input such as 72.5, which toFloatOrNull below reads as
            // 72.5f.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        val units = RadioGroup(context).apply { orientation = RadioGroup.HORIZONTAL }
        // The ids run from ordinal + 1, so the first unit has id 1, and subtracting 1 on OK gives
        // the index back into WeightUnit.values().
        WeightUnit.values().forEachIndexed { index, unit ->
            units.addView(RadioButton(context).apply { id = index + 1; setText(unit.nameResId) })
        }
        // opens on the user's unit, as the user record gives it
        units.check(UserDetails().weightUnit.ordinal + 1)
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(units)
        }
        return AlertDialog.Builder(context)
            .setTitle(R.string.onboarding_weight)
            .setView(layout)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val value = input.text.toString().toFloatOrNull()
                // Empty or unparsable text gives null, and OK then closes the dialog without
                // reporting a weight. A null listener also drops the value.
                if (value != null) {
                    listener?.onWeightSelected(Weight(value, WeightUnit.values()[units.checkedRadioButtonId - 1]))
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
