package app.core.client.android.ui.feature.workout.editor.model

import app.workout.privacy.ElraLor
import rx.Single
import rx.functions.Func1

/** Stores the workout the form filled, flagged for the next sync. */
class PlanDefinitionSaveFunc(val model: PlanCreateModel, val elraLor: ElraLor) : Func1<ElraLor, Single<Int>> {
    override fun call(filled: ElraLor): Single<Int> = model.saveElraLor(filled)
}
