package velrato.android.virtuagym.structure.presentation.screen.workout.editor.presenter

/**
 * The editor's modify mode: on from the first selected activity until the selection is empty or
 * the user leaves it; leaving clears the selection.
 */
class WorkoutEditorModifyModePresenter {
    private var inModifyMode = false
    var onExit: (() -> Unit)? = null

    fun isInModifyMode() = inModifyMode

    fun enterModifyMode() {
        inModifyMode = true
    }

    fun exitModifyMode() {
        if (!inModifyMode) return
        inModifyMode = false
        onExit?.invoke()
    }
}
