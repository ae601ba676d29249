/*
 * Builds dialogs from one Context in two families. Plain messages, item lists and text use
 * platform AlertDialogs. Where a caller needs a listener or its own button text, the factory uses
 * the app's dialog classes and the library DatePickerDialog. Many methods are aliases:
 * createErrorDialog, createOkDialog(String, String), createNotificationDialog,
 * createOkDialogWithMessage and createDialog all end in createMessageDialog(String?, String), and
 * every confirm method returns a ConfirmDialog. No method calls show; the caller does.
 */
package app.ui.picker

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.res.StringIds
import app.ui.dialog.FoodAppPromptDialog
import app.ui.dialog.OkDialog
import velrato.android.common.ui.dialog.date.DatePickerDialog

/**
 * Creates the app's message, error and confirm dialogs.
 */
class DialogFactory(private val context: Context) {

    /** The screen the dialogs show on. */
    val activity: Context get() = context

    /**
     * Another name for createDatePickerDialog; each call makes a new dialog.
     */
    fun datePicker(): DatePickerDialog = createDatePickerDialog()

    fun createErrorDialog(title: String, message: String): Dialog = createMessageDialog(title, message)

    /**
     * The OK button has no listener, so tapping it only closes the dialog. A null title leaves the
     * title area out.
     */
    fun createMessageDialog(title: String?, message: String): Dialog {
        return AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }

    /**
     * Unlike the AlertDialog overloads, this returns the app's MessageDialog, whose OK button goes
     * through OkDialog.
     */
    fun createMessageDialog(message: String): MessageDialog = MessageDialog(context, message)

    /**
     * Both ids are resolved to text here. A null title id stays null and gives a dialog with no
     * title.
     */
    fun createMessageDialog(title: Int?, message: Int): Dialog =
            createMessageDialog(title?.let { context.getString(it) }, context.getString(message))

    fun createOkDialog(title: String, message: String): Dialog = createMessageDialog(title, message)

    /** A message whose OK button goes to the dialog's listener. */
    fun createOkDialog(title: Int, message: Int): OkDialog =
            FoodAppPromptDialog(context, context.getString(message), StringIds.dialog_button_ok).also { it.setTitle(title) }

    /**
     * Builds the same dialog as createOkDialogWithMessage: no title, the message from a resource
     * and an OK button.
     */
    fun createNotificationDialog(message: Int): Dialog = createMessageDialog(null, message)

    fun createOkDialogWithMessage(message: Int): Dialog = createMessageDialog(null, message)

    /**
     * The cast selects the String-title constructor; without it, null would fit both constructors.
     */
    fun createConfirmDialog(message: String): ConfirmDialog = ConfirmDialog(context, null as String?, message)

    fun createConfirmationDialog(message: String): ConfirmDialog = createConfirmDialog(message)

    fun createConfirmDialog(title: Int, message: Int): ConfirmDialog =
            ConfirmDialog(context, context.getString(title), context.getString(message))

    /** A confirm dialog whose positive button reads positiveTextRes. */
    fun createConfirmDialog(titleRes: Int?, message: String, positiveTextRes: Int): ConfirmDialog {
        val dialog = ConfirmDialog(context, titleRes, message)
        // Only the positive button's label is set here.
        dialog.positiveActionText = context.getString(positiveTextRes)
        return dialog
    }

    fun createOkCancelDialog(title: Int, message: Int): ConfirmDialog =
            ConfirmDialog(context, context.getString(title), context.getString(message))

    /** A list of actions; a tap on one goes to the listener with its position. */
    fun createItemListDialog(items: List<String>, listener: DialogInterface.OnClickListener, title: String? = null): Dialog =
            AlertDialog.Builder(context).setTitle(title).setItems(items.toTypedArray(), listener).create()

    /**
     * A thin alias of createItemListDialog. createItemsDialog below does the same but requires a
     * title.
     */
    fun createListDialog(items: List<String>, listener: DialogInterface.OnClickListener, title: String?): Dialog =
            createItemListDialog(items, listener, title)

    fun createItemsDialog(items: List<String>, listener: DialogInterface.OnClickListener, title: String): Dialog =
            createItemListDialog(items, listener, title)

    /**
     * Uses the CharSequence constructor, so the spinner is indeterminate; createLoadingDialog is
     * another name for this method.
     */
    fun newLoadingDialog(message: String): LoadingDialog = LoadingDialog(context, message)

    fun createLoadingDialog(message: String): LoadingDialog = newLoadingDialog(message)

    /** A dialog that only shows the text. */
    fun createDialog(title: Int, content: Int): Dialog = createMessageDialog(title, content)

    /**
     * Same as createConfirmDialog(Int, Int); createOkCancelDialog builds the same thing too.
     */
    fun create(title: Int, message: Int): ConfirmDialog = createConfirmDialog(title, message)

    fun createDatePickerDialog(): DatePickerDialog = DatePickerDialog(context)

    /**
     * The dialog has no button, so the user leaves it with back.
     */
    fun createTextDialog(text: String): Dialog = AlertDialog.Builder(context).setMessage(text).create()
}
