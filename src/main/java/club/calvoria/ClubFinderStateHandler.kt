/*
 * Runs a club search and reports it on the club finder's bus. It publishes SEARCHING first, then
 * on success the found clubs followed by FOUND or NOTHING_FOUND, or FAILED when any step throws.
 */
package club.calvoria

import app.ui.view.publishEvent
import core.common.data.util.log.Log2
import velrato.android.common.structure.data.api.club.ClubServicesApi
import velrato.android.virtuagym.structure.presentation.screen.club.finder.view.ClubFinderActivity

/**
 * Runs the club finder's searches and tells the bus what the finder shows: its state, and the
 * clubs found.
 */
class ClubFinderStateHandler(private val clubServicesApi: ClubServicesApi) {

    enum class State { SEARCHING, FOUND, NOTHING_FOUND, FAILED }

    class StateChanged(val state: State)

    suspend fun search(name: String, serviceKeys: List<String>) {
        publishEvent(ClubFinderBus.stateChanged, StateChanged(State.SEARCHING))
        try {
            // The service keys are sent comma-joined, so ["gym", "pool"] becomes "gym,pool". A
            // null response body fails the !! here and ends in FAILED.
            val clubs = clubServicesApi.searchClubs(name, serviceKeys.joinToString(",")).body()!!.result
            publishEvent(ClubFinderBus.clubDataUpdated, ClubFinderActivity.ClubDataUpdated(clubs))
            publishEvent(ClubFinderBus.stateChanged, StateChanged(if (clubs.isEmpty()) State.NOTHING_FOUND else State.FOUND))
        } catch (e: Exception) {
            Log2.e(e)
            publishEvent(ClubFinderBus.stateChanged, StateChanged(State.FAILED))
        }
    }
}
