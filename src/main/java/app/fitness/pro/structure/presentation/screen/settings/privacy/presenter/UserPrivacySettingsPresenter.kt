/*
 * Holds the user's privacy settings for the settings screen. start fetches them through the
 * requester and hands them, with the option model, to the view. view, requester and model must be
 * set before start, and userPrivacy exists only after that fetch succeeds. A tapped setting goes
 * through showOptionDialog. The listener's pick comes back through save, which sends the changed
 * object. Every request is added to subscriptions.
 */
package app.fitness.pro.structure.presentation.screen.settings.privacy.presenter

import app.fitness.pro.structure.presentation.screen.settings.privacy.model.PrivacyOption
import app.fitness.pro.structure.presentation.screen.settings.privacy.model.PrivacyOptionsModel
import app.fitness.pro.structure.presentation.screen.settings.privacy.model.PrivacySetting
import app.ui.dialog.RadioGroupDialog
import app.ui.view.runOnBackgroundReturnOnMain
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel
import velrato.android.common.structure.domain.api.userprivacy.requester.UserPrivacyRequester

/**
 * The privacy settings: loaded from the server, each changed option saved there at once.
 */
class UserPrivacySettingsPresenter {

    interface View {
        fun showPrivacy(privacy: UserPrivacyJsonModel, model: PrivacyOptionsModel)

        fun showOptionDialog(setting: PrivacySetting, options: List<PrivacyOption>, selected: Int, listener: RadioGroupDialog.SelectionListener)

        fun showError()
    }

    lateinit var view: View
    lateinit var requester: UserPrivacyRequester
    lateinit var userPrivacy: UserPrivacyJsonModel
    lateinit var model: PrivacyOptionsModel
    val subscriptions = CompositeSubscription()

    fun start() {
        // The fetch runs off the main thread, and its result comes back on it. Storing the result
        // in userPrivacy is what lets the listeners edit it later. A failure only shows the error,
        // so userPrivacy stays unset.
        subscriptions.add(requester.get().runOnBackgroundReturnOnMain().subscribe({
            userPrivacy = it
            view.showPrivacy(it, model)
        }, { view.showError() }))
    }

    fun showOptionDialog(value: String, setting: PrivacySetting, options: List<PrivacyOption>, listener: RadioGroupDialog.SelectionListener) {
        // The preselected row is the position of the option whose value matches the current one.
        // For example, "followers" in the visibility list gives 1. A value that matches no option
        // gives -1.
        view.showOptionDialog(setting, options, options.indexOfFirst { it.value == value }, listener)
    }

    /** Sends the settings as they now are. */
    fun save() {
        // The view is redrawn from the local object before the request, so the pick shows at once.
        // A failed put shows the error, but the local change is kept.
        view.showPrivacy(userPrivacy, model)
        subscriptions.add(requester.put(userPrivacy).runOnBackgroundReturnOnMain().subscribe({}, { view.showError() }))
    }
}
