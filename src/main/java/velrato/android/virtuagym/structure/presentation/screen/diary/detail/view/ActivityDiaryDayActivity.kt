package velrato.android.virtuagym.structure.presentation.screen.diary.detail.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The diary day screen; the first commit names it only as a navigation target.
 */
class ActivityDiaryDayActivity : AppCompatActivity() {
    companion object
}
