package velrato.android.ui.activity.presentation.screen.activity.player.model

/**
 * An activity that the player plays: its local id and its definition's id.
 */
class ActivityPlayerItem(val activityLocalId: Long, val definitionId: Long)
