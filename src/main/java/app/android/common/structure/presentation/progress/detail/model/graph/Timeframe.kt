package app.android.common.structure.presentation.progress.detail.model.graph

import app.unit.Timestamp

/**
 * A period to show progress over: its label, where it starts and how it reads in a sentence.
 */
class Timeframe(val title: String, val start: Timestamp, val description: String)
