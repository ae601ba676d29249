package app.activity.cardio.data

import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter of a list of activity rows (`ActivityListItemRecyclerView`).
 */
abstract class ActivityListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
