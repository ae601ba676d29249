package velrato.android.common.structure.domain.model.activity

/**
 * An activity of the diary day as its list keeps it: its duration in seconds.
 */
class Activity(val duration: Int)
