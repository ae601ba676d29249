package velrato.android.virtuagym.structure.presentation.screen.ixretix._page.user.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import app.ixretix.user.view.UserSearchFragment
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_search_users.*
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.composepost.view.ComposePostActivity
import velrato.android.virtuagym.structure.presentation.screen.ixretix.IxreTixBus
import velrato.android.virtuagym.structure.presentation.screen.ixretix.model.IxreTixUserItem

/**
 * The user search on its own: [UserSearchFragment] in a fragment wrapper, fed by the search field on
 * [IxreTixBus]; started to return a user (the compose screen), a tapped user is handed back.
 */
class SearchUsersActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_users)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        search_query.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = IxreTixBus.activityKey.onNext(s.toString())
        })
        if (savedInstanceState == null) {
            val fragment = UserSearchFragment().apply { arguments = Bundle().apply { putBoolean("extra_is_in_fragment_wrapper", true) } }
            supportFragmentManager.beginTransaction().add(R.id.user_search, fragment).commitNow()
        }
    }

    /** Hands the tapped user back when the screen was opened to return one; gives whether it did. */
    fun returnUser(item: IxreTixUserItem): Boolean {
        if (!intent.getBooleanExtra("extra_return_user_as_result", false)) return false
        setResult(ComposePostActivity.RESULT_CODE_SEARCHED_USER, Intent().putExtra(ComposePostActivity.EXTRA_SOCIAL_SEARCH_ITEM, Gson().toJson(item)))
        finish()
        return true
    }

    companion object
}
