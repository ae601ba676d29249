/*
 * Shows the workout's description in the header's details tab. The text comes from headerItem,
 * which must be set before the view is created.
 */
package app.workout.detail.header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import velrato.android.features.core.structure.presentation.workout.detail.model.WorkoutDetailHeaderItem
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The Details tab of the workout header: the workout's description.
 */
class DetailsFragment : androidx.fragment.app.Fragment() {
    /**
     * A plain field, not kept in arguments. A fragment recreated by the system starts with null
     * here and shows an empty description.
     */
    @JvmField
    var headerItem: WorkoutDetailHeaderItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_workout_detail_header_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null item, workout or description all give an empty text.
        view.findViewById<TextView>(R.id.description).text = headerItem?.elraLor?.description ?: ""
    }
}
