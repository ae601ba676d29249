/*
 * Serializable, immutable goal record with an id, a technical value, a display name and an enabled
 * flag that defaults to true.
 */
package app.velrato.goal.filter

import java.io.Serializable

data class Goal(val id: Long, val technicalValue: String, val name: String, val enabled: Boolean = true) : Serializable
