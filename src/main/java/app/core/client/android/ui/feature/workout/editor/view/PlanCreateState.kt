package app.core.client.android.ui.feature.workout.editor.view

import app.activity.mapper.Activity2
import app.workout.privacy.ElraLor

/** A loaded workout with its days' activities, as the editor's form shows them. */
class PlanCreateState(val elraLor: ElraLor, val activities: List<Activity2>)
