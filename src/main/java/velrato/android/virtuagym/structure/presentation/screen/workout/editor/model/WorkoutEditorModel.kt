package velrato.android.virtuagym.structure.presentation.screen.workout.editor.model

/** The editor screen's name for the older editor's [PlanCreateModel]. */
typealias WorkoutEditorModel = app.core.client.android.ui.feature.workout.editor.model.PlanCreateModel
