package velrato.android.ui.activity.presentation.screen.activity.player.model

import com.google.gson.annotations.SerializedName

/**
 * An activity that the player plays: its local id and its definition's remote id. The navigator
 * hands them on as ActivityIds JSON, hence the serialized names.
 */
class ActivityPlayerItem(@SerializedName("localId") val activityLocalId: Long, @SerializedName("remoteId") val remoteId: Long)
