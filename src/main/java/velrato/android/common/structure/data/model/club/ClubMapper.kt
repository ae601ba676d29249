/*
 * Reads one club object from JSON into ClubDetails. The contact card is always built; the
 * location, opening-hours and services cards only when their data is present. Opening and closing
 * times go through the injected TimeFormatter, which must be set before map is called.
 */
package velrato.android.common.structure.data.model.club

import org.json.JSONObject
import velrato.android.common.structure.data.model.club.time.TimeFormatter
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.contact.ClubContactItem
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.location.ClubLocationItem
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursItem
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.services.ClubServicesItem

/**
 * Maps a club as the API gives it to the club detail's cards; a card with nothing to show (no
 * coordinates, hours or services) is null.
 */
class ClubMapper {

    class ClubDetails(val id: Long, val contact: ClubContactItem, val location: ClubLocationItem?,
                      val openinghours: ClubOpeninghoursItem?, val services: ClubServicesItem?)

    lateinit var timeFormatter: TimeFormatter

    /** Set by the screen as the component hands it; the mapper reads nothing stored. */
    var databaseQueries: Any? = null

    fun map(json: JSONObject): ClubDetails {
        // The street comes first, then zip and city on one line, joined by a line break. Empty
        // parts are dropped, so a missing street leaves only the zip-and-city line, and a missing
        // zip leaves the city without a leading space.
        val address = listOf(json.optString("street"), "${json.optString("zip")} ${json.optString("city")}".trim())
                .filter { it.isNotEmpty() }.joinToString("\n")
        // Only the name is required; getString throws when it is missing, while the other contact
        // fields default to an empty string.
        val contact = ClubContactItem(json.getString("name"), address, json.optString("phone"),
                json.optString("email"), json.optString("website"))
        // Both coordinates must be present; one alone gives no location card.
        val location = if (json.has("latitude") && json.has("longitude"))
            ClubLocationItem(json.getDouble("latitude"), json.getDouble("longitude"), address) else null
        val hours = json.optJSONArray("opening_hours")
        // A missing array counts as zero days. Each day's open and close times are minutes after
        // midnight, e.g. 420 and 1320 give "07:00 - 22:00".
        val days = (0 until (hours?.length() ?: 0)).map {
            val day = hours!!.getJSONObject(it)
            ClubOpeninghoursItem.Day(day.getInt("day"),
                    timeFormatter.format(day.getInt("open")) + " - " + timeFormatter.format(day.getInt("close")))
        }
        val services = json.optJSONArray("services")
        val names = (0 until (services?.length() ?: 0)).map { services!!.getString(it) }
        return ClubDetails(json.getLong("id"), contact, location,
                if (days.isEmpty()) null else ClubOpeninghoursItem(days),
                if (names.isEmpty()) null else ClubServicesItem(names))
    }
}
