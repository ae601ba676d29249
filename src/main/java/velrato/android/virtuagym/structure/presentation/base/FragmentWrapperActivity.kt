package velrato.android.virtuagym.structure.presentation.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import auth.SessionProvider
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.zonazero.R

/**
 * A screen that shows one fragment: its layout (getContentView) holds the `content` frame that
 * the fragment (getFragment) is put in; the fragment brings its own toolbar.
 */
abstract class FragmentWrapperActivity : BaseActivity() {

    var backButtonVisible = false
    var hasCustomToolbar = false
    var sessionProvider: SessionProvider? = null

    abstract fun getContentView(): Int

    abstract fun getFragment(): Fragment

    open fun setupToolbar() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setContentView(getContentView())
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content, getFragment()).commitNow()
        }
    }
}
