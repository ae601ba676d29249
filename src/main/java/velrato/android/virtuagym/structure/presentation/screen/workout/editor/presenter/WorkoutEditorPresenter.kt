package velrato.android.virtuagym.structure.presentation.screen.workout.editor.presenter

/** The editor screen's name for the older editor's [j.a.a.a.a.a.g0.c.plancreate.PlanCreatePresenter]. */
typealias WorkoutEditorPresenter = j.a.a.a.a.a.g0.c.plancreate.PlanCreatePresenter
