/*
 * Builds one inflated row per privacy setting in onCreate and gives each row a click listener that
 * receives the row's index and this activity. It then creates the presenter with its requester and
 * option model, attaches this activity as its view and starts it. The presenter calls back
 * showPrivacy to fill each row's value text, showOptionDialog to offer a setting's options in a
 * radio dialog, and showError when something fails. The rows, valueViews and the list built in
 * showPrivacy are matched only by position, so all three must keep the same order.
 */
package velrato.android.virtuagym.structure.presentation.screen.settings.privacy.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.android.common.structure.data.api.ApiClient
import app.fitness.pro.structure.presentation.screen.settings.privacy.model.PrivacyOption
import app.fitness.pro.structure.presentation.screen.settings.privacy.model.PrivacyOptionsModel
import app.fitness.pro.structure.presentation.screen.settings.privacy.model.PrivacySetting
import app.fitness.pro.structure.presentation.screen.settings.privacy.presenter.UserPrivacySettingsPresenter
import app.ui.dialog.RadioGroupDialog
import unnamed.UserPrivacyClickListener
import velrato.android.common.structure.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel
import velrato.android.common.structure.domain.api.userprivacy.requester.UserPrivacyRequester
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The privacy settings screen: one row a setting with its current option; a row opens the
 * setting's options.
 */
class UserPrivacySettingsActivity : BaseActivity(), UserPrivacySettingsPresenter.View {

    /**
     * Created in onCreate; onDestroy clears its subscriptions.
     */
    lateinit var presenter: UserPrivacySettingsPresenter

    /** The rows in the order of the click listener's ids. */
    private val rowSettings = listOf(
        PrivacySetting.VISIBLE_NAME, PrivacySetting.FIT_PROFILE, PrivacySetting.PROFILE_POST_AND_FOLLOW,
        PrivacySetting.PROGRESS_PICTURES, PrivacySetting.NUTRITION_UPDATES_AWARDS, PrivacySetting.ACHIEVEMENTS_CHALLENGES,
        PrivacySetting.FOLLOWERS_AND_FOLLOWING, PrivacySetting.EXERCISES, PrivacySetting.LEADERBOARD
    )
    /**
     * One value view per row, added in rowSettings order; showPrivacy writes into them by index,
     * so it relies on onCreate having built every row first.
     */
    private val valueViews = mutableListOf<TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_privacy_settings)
        val rows = findViewById<LinearLayout>(R.id.privacy_rows)
        // The loop index is also the id handed to the click listener, so a row's id is its
        // position in rowSettings (id 0 is VISIBLE_NAME, id 8 is LEADERBOARD).
        rowSettings.forEachIndexed { id, setting ->
            val row = layoutInflater.inflate(R.layout.item_privacy_setting, rows, false)
            row.findViewById<TextView>(R.id.privacy_title).setText(setting.titleResId)
            valueViews.add(row.findViewById(R.id.privacy_value))
            row.setOnClickListener(UserPrivacyClickListener(id, this))
            rows.addView(row)
        }
        // The view is assigned after the presenter is built and before start(), so the presenter
        // already has this activity when it starts.
        presenter = UserPrivacySettingsPresenter().apply {
            requester = UserPrivacyRequester().apply { mApiClient = ApiClient() }
            model = PrivacyOptionsModel()
        }
        presenter.view = this
        presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's subscriptions once the screen is destroyed.
        presenter.subscriptions.clear()
    }

    override fun showPrivacy(privacy: UserPrivacyJsonModel, model: PrivacyOptionsModel) {
        // Pairs each stored value with the option list it is chosen from, in rowSettings order;
        // the visibility options serve six of the nine rows, and name, contact and leaderboard
        // each have their own list.
        val values = listOf(
            privacy.visible_name to model.visibleNameOptions, privacy.view_profile to model.visibilityOptions,
            privacy.can_send_messages_and_buddy_invites to model.contactOptions, privacy.view_progress_pictures to model.visibilityOptions,
            privacy.view_nutrition to model.visibilityOptions, privacy.view_progress_and_challenges to model.visibilityOptions,
            privacy.view_followers_and_following to model.visibilityOptions, privacy.view_exercises to model.visibilityOptions,
            privacy.visible_on_leaderboard to model.leaderboardOptions
        )
        // Each row shows the label of the first option whose value equals the stored value; with
        // no match the row shows an empty text. For example, index 8 pairs visible_on_leaderboard
        // with the leaderboard options and writes into the ninth row.
        values.forEachIndexed { index, (value, options) ->
            valueViews[index].text = options.firstOrNull { it.value == value }?.let { getString(it.labelResId) } ?: ""
        }
    }

    override fun showOptionDialog(setting: PrivacySetting, options: List<PrivacyOption>, selected: Int, listener: RadioGroupDialog.SelectionListener) {
        val dialog = object : RadioGroupDialog(this) {}
        dialog.setTitle(getString(setting.titleResId))
        dialog.options = options.map { getString(it.labelResId) }
        dialog.selectionListener = listener
        dialog.show()
        // selected is a position in options, and it is checked once the dialog is shown.
        dialog.checkOption(selected)
    }

    override fun showError() {
        Toast.makeText(this, R.string.privacy_error, Toast.LENGTH_LONG).show()
    }
}
