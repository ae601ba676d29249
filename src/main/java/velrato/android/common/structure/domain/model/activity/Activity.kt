package velrato.android.common.structure.domain.model.activity

import app.activitydefinition.settype.SetEntry
import app.unit.Distance
import app.unit.Energy
import app.util.units.Duration

/**
 * An activity of the diary day as its list keeps it: its duration in seconds, and the burned
 * energy, sets, duration and distance that the day's statistics add up.
 */
class Activity(val duration: Int, val calories: Energy, val sets: List<SetEntry>, val cardioDuration: Duration, val cardioDistance: Distance)
