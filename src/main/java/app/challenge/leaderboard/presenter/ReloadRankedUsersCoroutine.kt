/*
 * Reloads the leaderboard. It reads the challenge id and the selected filter from the presenter,
 * fetches the ranked users, then hands the view a list with the filter row followed by the users.
 * An empty result shows the no-results state, and any other exception shows an error.
 */
package app.challenge.leaderboard.presenter

import velrato.android.common.structure.presentation.adapter.ListItem

class ReloadRankedUsersCoroutine (private val presenter: ChallengeLeaderboardPresenter) {
    suspend operator fun invoke() {
        try {
            val challengeLeaderboardInteractor = presenter.interactor
            val challengeId = presenter.view.getChallenge().id
            val selectedOption = presenter.filter.selectedOption

            val rankedUsers = challengeLeaderboardInteractor.getRankedUsers(challengeId, selectedOption)

            val selectableItems = ArrayList<ListItem>()
            // The filter row is always first, so the filter stays on screen even when there are no
            // results.
            selectableItems.add(presenter.filter)
            if (rankedUsers.isEmpty()) {
                presenter.view.showNoResults()
            } else {
                selectableItems.addAll(rankedUsers)
                presenter.view.hideNoResults()
            }
            presenter.view.setItems(selectableItems)
        } catch (e: kotlinx.coroutines.CancellationException) {
            // The tab is gone (its view's scope was cancelled): nothing is left to show an error on.
            throw e
        } catch (e: java.lang.Exception) {
            // This also catches failures thrown by the view calls above, not only by the fetch.
            presenter.view.showError()
        }
    }
}
