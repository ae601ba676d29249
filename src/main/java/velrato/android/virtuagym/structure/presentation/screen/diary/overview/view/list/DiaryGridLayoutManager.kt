package velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.list

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Lays out the diary's rows one below the other, each over the whole width.
 */
class DiaryGridLayoutManager(context: Context, val adapter: DiaryAdapter) : GridLayoutManager(context, 1)
