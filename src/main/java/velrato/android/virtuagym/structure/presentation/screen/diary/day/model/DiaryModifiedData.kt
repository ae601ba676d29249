package velrato.android.virtuagym.structure.presentation.screen.diary.day.model

import app.unit.Timestamp
import java.io.Serializable
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow

/**
 * Tells a diary screen which day was changed and by which source.
 */
data class DiaryModifiedData(val day: Timestamp?, val sources: Int = 0) : Serializable {
    /** The diary screen names the day its date and the source its request type. */
    val date: Timestamp? get() = day
    val requestType: Int get() = sources

    /** The plan instance that a planned workout created. */
    var bribeRioLocalId: Long? = null

    constructor(from: Timestamp?, modifiedPlan: Int, bribeRioLocalId: Long) : this(from, modifiedPlan) {
        this.bribeRioLocalId = bribeRioLocalId
    }

    /** The class that was booked or cancelled, and how. */
    var eventId: String? = null
    var eventName: String? = null
    var flow: Flow? = null

    constructor(from: Timestamp?, modifiedPlan: Int, eventId: String?, eventName: String, flow: Flow) : this(from, modifiedPlan) {
        this.eventId = eventId
        this.eventName = eventName
        this.flow = flow
    }
}
