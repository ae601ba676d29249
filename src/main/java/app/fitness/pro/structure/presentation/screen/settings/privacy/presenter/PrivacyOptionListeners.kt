/*
 * Nine dialog listeners, one per privacy field, all built the same way. Each turns the picked
 * index into that option's API value from the presenter's model and writes it into the presenter's
 * userPrivacy. It then calls save, which redraws the screen and sends the whole settings object.
 * The index must come from a dialog shown with the same option list, because a lookup outside that
 * list throws. userPrivacy must already be loaded by the presenter's start, because reading an
 * unset lateinit property throws.
 */
package app.fitness.pro.structure.presentation.screen.settings.privacy.presenter

import app.ui.dialog.RadioGroupDialog

// The option picked in a privacy setting's dialog becomes that setting's value and is saved.

class VisibleNameOptionListener(private val presenter: UserPrivacySettingsPresenter) : RadioGroupDialog.SelectionListener {
    override fun onSelected(optionIndex: Int) {
        // The index picks from the name options: for example, 1 gives "first_name" and 2 gives
        // "username".
        presenter.userPrivacy.visible_name = presenter.model.visibleNameOptions[optionIndex].value
        presenter.save()
    }
}

class ProfilePostOptionListener(private val presenter: UserPrivacySettingsPresenter) : RadioGroupDialog.SelectionListener {
    override fun onSelected(optionIndex: Int) {
        // contactOptions is the same list as visibilityOptions, so index 2 stores "nobody" here
        // just as it does for the visibility fields.
        presenter.userPrivacy.can_send_messages_and_buddy_invites = presenter.model.contactOptions[optionIndex].value
        presenter.save()
    }
}

class FitProfileOptionListener(private val presenter: UserPrivacySettingsPresenter) : RadioGroupDialog.SelectionListener {
    override fun onSelected(optionIndex: Int) {
        presenter.userPrivacy.view_profile = presenter.model.visibilityOptions[optionIndex].value
        presenter.save()
    }
}

class AchievementsOptionListener(private val presenter: UserPrivacySettingsPresenter) : RadioGroupDialog.SelectionListener {
    override fun onSelected(optionIndex: Int) {
        presenter.userPrivacy.view_progress_and_challenges = presenter.model.visibilityOptions[optionIndex].value
        presenter.save()
    }
}

class ExercisesOptionListener(private val presenter: UserPrivacySettingsPresenter) : RadioGroupDialog.SelectionListener {
    override fun onSelected(optionIndex: Int) {
        presenter.userPrivacy.view_exercises = presenter.model.visibilityOptions[optionIndex].value
        presenter.save()
    }
}

class FollowersOptionListener(private val presenter: UserPrivacySettingsPresenter) : RadioGroupDialog.SelectionListener {
    override fun onSelected(optionIndex: Int) {
        presenter.userPrivacy.view_followers_and_following = presenter.model.visibilityOptions[optionIndex].value
        presenter.save()
    }
}

class NutritionOptionListener(private val presenter: UserPrivacySettingsPresenter) : RadioGroupDialog.SelectionListener {
    override fun onSelected(optionIndex: Int) {
        presenter.userPrivacy.view_nutrition = presenter.model.visibilityOptions[optionIndex].value
        presenter.save()
    }
}

class ProgressPicturesOptionListener(private val presenter: UserPrivacySettingsPresenter) : RadioGroupDialog.SelectionListener {
    override fun onSelected(optionIndex: Int) {
        presenter.userPrivacy.view_progress_pictures = presenter.model.visibilityOptions[optionIndex].value
        presenter.save()
    }
}

class LeaderboardOptionListener(private val presenter: UserPrivacySettingsPresenter) : RadioGroupDialog.SelectionListener {
    override fun onSelected(optionIndex: Int) {
        // The leaderboard has only two options: index 0 stores "yes" and index 1 stores "no".
        presenter.userPrivacy.visible_on_leaderboard = presenter.model.leaderboardOptions[optionIndex].value
        presenter.save()
    }
}
