package app.navigation.fab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * The dimmed backdrop behind the quick actions; the blur radius sets how strongly it dims.
 */
class NavigationBlurView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    fun setBlurRadius(radius: Float) {
        setBackgroundColor(Color.argb(min(255, (radius * 12).toInt()), 0, 0, 0))
    }
}
