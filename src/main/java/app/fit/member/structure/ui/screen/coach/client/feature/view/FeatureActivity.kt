package app.fit.member.structure.ui.screen.coach.client.feature.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The client feature screen; the first commit names it only as a navigation target.
 */
class FeatureActivity : AppCompatActivity() {
    companion object
}
