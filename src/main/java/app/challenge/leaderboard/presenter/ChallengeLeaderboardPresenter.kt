/*
 * Holds the leaderboard tab's state: the view to draw on, the interactor that fetches rankings,
 * and the filter with its selected option. It starts reloads in a scope the caller owns, and view
 * and interactor must be assigned before reload runs.
 */
package app.challenge.leaderboard.presenter

import app.android.fitness.structure.domain.model.challenge.Challenge
import app.challenge.leaderboard.filter.LeaderboardFilterOption
import app.challenge.leaderboard.model.ChallengeLeaderboardInteractor
import app.challenge.leaderboard.model.LeaderboardFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import velrato.android.common.structure.presentation.adapter.ListItem

/** The leaderboard tab of a challenge: the members ranked by the selected filter option. */
class ChallengeLeaderboardPresenter {

    interface View {
        fun getChallenge(): Challenge
        fun showNoResults()
        fun hideNoResults()
        fun setItems(items: List<ListItem>)
        fun showError()
    }

    lateinit var view: View
    lateinit var interactor: ChallengeLeaderboardInteractor
    /**
     * The filter offers every LeaderboardFilterOption, with EVERYONE selected at first.
     */
    val filter = LeaderboardFilter(LeaderboardFilterOption.values().toList(), LeaderboardFilterOption.EVERYONE)

    fun reload(scope: CoroutineScope) {
        // Launching in the caller's scope ties the reload to it, so cancelling the scope cancels
        // the reload.
        scope.launch { ReloadRankedUsersCoroutine(this@ChallengeLeaderboardPresenter)() }
    }
}
