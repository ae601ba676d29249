package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view

/** The editor screen's name for the older editor's [PlanCreateView]. */
typealias WorkoutEditorView = app.core.client.android.ui.feature.workout.editor.view.PlanCreateView
