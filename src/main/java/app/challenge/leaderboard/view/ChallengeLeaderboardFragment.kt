/*
 * Shows a challenge's leaderboard in a list and acts as the presenter's view. onCreateView sets up
 * the list and its adapter. onViewCreated then wires the presenter to an interactor and to this
 * fragment and starts the first reload. The presenter calls back into the View methods to fill the
 * list or show the no-results or error text.
 */
package app.challenge.leaderboard.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.common.structure.data.api.ApiClient
import app.android.fitness.structure.domain.model.challenge.Challenge
import app.challenge.leaderboard.model.ChallengeLeaderboardInteractor
import app.challenge.leaderboard.presenter.ChallengeLeaderboardPresenter
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.virtuagym.pro.zonazero.R

/** The challenge detail's leaderboard tab: the filter row over the ranked members. */
class ChallengeLeaderboardFragment : Fragment(), ChallengeLeaderboardPresenter.View {

    val presenter = ChallengeLeaderboardPresenter()
    private val adapter = ChallengeLeaderboardAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_challenge_leaderboard, container, false)
        val list = view.findViewById<RecyclerView>(R.id.list)
        // The list needs a layout manager before it can lay out any row.
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The interactor and view are set before reload because the presenter holds them as
        // lateinit properties, and reading an unset one throws.
        val interactor = ChallengeLeaderboardInteractor()
        interactor.apiClient = ApiClient()
        presenter.interactor = interactor
        presenter.view = this
        // The view lifecycle scope is cancelled when the fragment's view is destroyed, so a reload
        // does not outlive the view it fills.
        presenter.reload(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The challenge comes as a Serializable argument under extra_challenge. requireArguments
     * throws when there are no arguments, and a missing value fails the cast.
     */
    override fun getChallenge() = requireArguments().getSerializable("extra_challenge") as Challenge

    override fun showNoResults() {
        // requireView throws when the fragment has no view, so these methods work only while the
        // view exists.
        requireView().findViewById<View>(R.id.no_results).visibility = View.VISIBLE
    }

    override fun hideNoResults() {
        requireView().findViewById<View>(R.id.no_results).visibility = View.GONE
    }

    override fun setItems(items: List<ListItem>) {
        // The adapter receives a mutable copy of the list, and notifyDataSetChanged then redraws
        // every row.
        adapter.updateItems(items.toMutableList())
        adapter.notifyDataSetChanged()
    }

    override fun showError() {
        // The error reuses the no-results text view, replacing its text with the no-network
        // message before showing it.
        requireView().findViewById<TextView>(R.id.no_results).setText(R.string.error_no_network_connection)
        showNoResults()
    }
}
