/*
 * Lets the user edit a coach profile product's name and optional price in an AlertDialog, writes
 * the values back into the same product object and passes it to listener. product must be assigned
 * before the dialog is created, since onCreateDialog reads it at once. The dialog is shown inside
 * onCreateDialog so its buttons exist, and the OK and Cancel handlers are then replaced so that OK
 * can keep the dialog open when the name is blank.
 */
package app.dialog.product

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import velrato.android.common.structure.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.structure.presentation.widget.input.EmojiInputFilter
import velrato.android.common.structure.presentation.widget.input.InputFilterType
import velrato.android.virtuagym.pro.zonazero.R
import kotlinx.android.synthetic.main.dialog_add_edit_product.*
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class AddEditProductDialog : DialogFragment() {

    interface Listener {
        fun onProductChanged(product: CoachProfileProduct)
    }

    companion object {
    }

    private lateinit var dialogView: AlertDialog

    var listener: Listener? = null

    lateinit var product: CoachProfileProduct

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(activity, R.layout.dialog_add_edit_product, null)
        val builder = AlertDialog.Builder(activity)
                .setView(view)
        builder.setTitle(R.string.product_and_pricing)
        // Builder listeners would dismiss the dialog on every click, so these stay null and real
        // handlers are attached after show().
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setPositiveButton(android.R.string.ok, null)

        dialogView = builder.create().apply {
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        // getButton only yields the button views once the dialog has been shown, so this must
        // precede the setOnClickListener calls below.
        dialogView.show()

        // Rejects emoji and caps the name at 30 characters.
        dialogView.input_product_name.filters = arrayOf(
                EmojiInputFilter(InputFilterType.NO_EMOJI),
                InputFilter.LengthFilter(30)
        )
        dialogView.input_product_name
                .setText(product.name)
        product.priceText.let { priceText ->
            if (!priceText.isNullOrEmpty()) {
                dialogView.input_product_price_layout
                        .hint = resources.getString(R.string.price_with_currency, product.priceText)
            }
        }
        // Locale.ENGLISH fixes the decimal point and the pattern always gives two decimals, e.g.
        // 4.5 becomes "4.50" and 12 becomes "12.00".
        product.price?.let { priceInEuro ->
            val format = (NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat).apply { applyPattern("0.00") }
            val priceInEuroString = format.format(priceInEuro.toDouble())
            dialogView.input_product_price
                    .run { setText(priceInEuroString) }
        }

        dialogView.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val rawProductName = dialogView.input_product_name
                    .text.toString().trim()

            val isProductNameEmpty = rawProductName.isEmpty()

            // A blank name, including one of only spaces since it is trimmed, leaves the dialog
            // open and product unchanged.
            if (!isProductNameEmpty) {
                product.name = rawProductName

                dialogView.input_product_price
                        .run {
                            val text = text.toString().trim()

                            // An empty price clears both fields; otherwise priceText becomes the
                            // euro sign and text that does not parse as a Float, such as "4,50" or
                            // "abc", is stored as 0.
                            if (text.isEmpty()) {
                                product.price = null
                                product.priceText = null
                            } else {
                                product.priceText = "\u20AC"
                                product.price = text.toFloatOrNull() ?: 0f
                            }
                        }

                // The caller's own product instance is passed back, already changed.
                listener?.onProductChanged(product)
                dismissAllowingStateLoss()
            }
        }

        // Cancel closes without touching product or calling listener.
        dialogView.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener {
                    dismissAllowingStateLoss()
                }

        dialogView.input_product_name.requestFocus()
        return dialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
