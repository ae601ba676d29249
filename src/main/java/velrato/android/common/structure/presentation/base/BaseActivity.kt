package velrato.android.common.structure.presentation.base

import android.graphics.Color
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/**
 * Base of the app's screens: toolbar with a back arrow, and status and navigation bar colours.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Shows the back arrow in the toolbar; it closes the screen. */
    fun displayBackArrow(toolbar: Toolbar) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /** Lets the content show under a transparent status bar. */
    fun setStatusBarTransparent() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Colours the navigation bar when it is a button bar (not the gesture bar) and keeps [view]'s
     * content above it.
     */
    fun setNonGestureBarColor(colorResId: Int, view: View) {
        window.navigationBarColor = ContextCompat.getColor(this, colorResId)
        view.fitsSystemWindows = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
