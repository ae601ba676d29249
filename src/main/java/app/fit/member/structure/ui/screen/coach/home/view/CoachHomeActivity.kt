package app.fit.member.structure.ui.screen.coach.home.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.coach.home.clients.CoachHomeClientsFragment
import app.coach.home.library.CoachHomeLibraryFragment
import coach.home.account.view.CoachHomeAccountFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import kotlinx.android.synthetic.main.activity_coach_home.*
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavItem

/**
 * The coach's home: a bottom navigation of the coach tabs (the library, the clients, the account); the selected tab's page
 * is shown and told when it is selected, reselected or left.
 */
class CoachHomeActivity : AppCompatActivity(), AHBottomNavigation.OnTabSelectedListener {
    private lateinit var tabs: List<BottomNavItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coach_home)
        tabs = listOf(BottomNavItem(getString(R.string.library), restoredTab(0) ?: CoachHomeLibraryFragment()),
                BottomNavItem(getString(R.string.clients), restoredTab(1) ?: CoachHomeClientsFragment()),
                BottomNavItem(getString(R.string.account), restoredTab(2) ?: CoachHomeAccountFragment()))
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { index, tab ->
            if (!tab.fragment.isAdded) transaction.add(R.id.coach_home_content, tab.fragment, "coach_tab_$index")
            if (index > 0) transaction.hide(tab.fragment)
        }
        transaction.commitNow()
        bottom_navigation.addItems(tabs)
        bottom_navigation.setOnTabSelectedListener(this)
    }

    private fun restoredTab(index: Int): Fragment? = supportFragmentManager.findFragmentByTag("coach_tab_$index")

    /** The first tab is selected once the pages have their views. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        bottom_navigation.setCurrentItem(0, true)
    }

    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { index, tab ->
            val page = tab.fragment as BottomNavItem.BottomNavItemView
            if (index == position) {
                transaction.show(tab.fragment)
            } else if (page.isScreenSelected()) {
                transaction.hide(tab.fragment)
                page.onBottomNavTabDeselected()
            }
        }
        transaction.commitNow()
        val page = tabs[position].fragment as BottomNavItem.BottomNavItemView
        // A coach page takes the action bar and reloads when it is reselected, so a newly selected
        // page is reselected too.
        if (!wasSelected) page.onBottomNavTabSelected()
        page.onBottomNavTabReselected()
        return true
    }

    companion object
}
