package velrato.android.common.structure.domain.extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the view clear of the status and navigation bars by margins of their size.
 */
fun View.applySystemBarMargins() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(bars.left, bars.top, bars.right, bars.bottom)
        view.layoutParams = params
        insets
    }
}

/**
 * Runs action on each click of the view.
 */
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}
