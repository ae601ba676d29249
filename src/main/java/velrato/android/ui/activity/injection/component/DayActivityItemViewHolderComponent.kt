package velrato.android.ui.activity.injection.component

import android.content.Context
import app.unit.WeightUnit
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.presentation.image.loader.ImageLoader

/**
 * What a diary day activity row needs: the image loader for its thumbnail and the user's weight
 * unit for its sets.
 */
class DayActivityItemViewHolderComponent(context: Context) {
    val imageLoader = ImageLoader(context)

    fun getWeightUnit(): WeightUnit = UserDetails().weightUnit
}
