/*
 * Shows one group's detail screen driven by GroupDetailPresenter, which calls back through the
 * View methods here to switch the notice, the join button, the loader, the image, the name, the
 * leave menu item and the list contents. onCreate injects the dependencies before it hands the
 * presenter its context, its lifecycle scope and the view. onResume reports the screen, and
 * onDestroy drops the presenter's subscriptions. The list uses GroupDetailAdapter, whose two
 * delegates bind the group header and message items into one shared row layout with a title and a
 * text.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.cardio.data.ComponentProvider
import app.android.fitness.structure.presentation.screen.group.detail.model.GroupHeaderItem
import app.common.presentation.adapter.MultiViewTypeAdapter
import app.group.detail.presenter.GroupDetailPresenter
import app.group.members.view.GroupMembersActivity
import app.stream.item.MessageItem
import app.ui.view.gone
import app.ui.view.show
import app.widget.stream.adapter.StreamAdapter
import kotlinx.android.synthetic.main.activity_group_detail.*
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.image.loader.ImageSize
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R

/**
 * A group's detail: its image and name, join (button) and leave (menu), its members and its
 * message feed, as [GroupDetailPresenter] loads them.
 */
class GroupDetailActivity : BaseActivity(), GroupDetailPresenter.View {

    companion object {}

    /**
     * Set by the component injection in onCreate; reading it earlier throws.
     */
    lateinit var presenter: GroupDetailPresenter
    lateinit var imageLoader: ImageLoader

    val adapter = GroupDetailAdapter()
    /**
     * Kept because onCreateOptionsMenu runs again after each invalidateOptionsMenu and must show
     * the leave item as the presenter last set it.
     */
    private var leaveGroupMenuItemVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_detail)
        (ComponentProvider.getComponent(this) as AppComponent).inject(this)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        join_button.setOnClickListener { presenter.joinGroup() }
        presenter.context = this
        presenter.lifecycleScope = lifecycleScope
        // onViewCreated goes last, after the presenter has its context and scope, so whatever it
        // starts can use them.
        presenter.onViewCreated(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.sendScreenEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearSubscriptions()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_group_detail, menu)
        // The leave item stays hidden until the presenter asks for it.
        menu.findItem(R.id.menu_leave_group).isVisible = leaveGroupMenuItemVisible
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_leave_group) {
            presenter.leaveGroup()
        }
        // Every selection, leave included, is also passed on to the base class.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The group id comes from the launching intent; it is 0 when the extra is missing.
     */
    override fun getGroupRemoteId() = intent.getIntExtra("extra_group_id", 0)

    override fun showContent() = recycler_view.show()

    /**
     * Hides the notice and the join button so the presenter can show only the ones the new state
     * needs.
     */
    override fun resetView() {
        group_notice.gone()
        join_button.gone()
    }

    override fun showLoader() = loader.show()

    override fun hideLoader() = loader.gone()

    override fun showPrivateGroup() = showNotice(R.string.social_group_private)

    override fun showClosedGroup() = showNotice(R.string.social_group_closed)

    override fun showPendingInvitation() = showNotice(R.string.social_group_pending_invitation)

    /**
     * The private, closed and pending notices share one view, so a new notice replaces the last
     * one.
     */
    private fun showNotice(textResId: Int) {
        group_notice.setText(textResId)
        group_notice.show()
    }

    override fun clearMessages() {
        // An empty list and a full redraw empty the header and the feed alike.
        adapter.updateItems(ArrayList())
        adapter.notifyDataSetChanged()
    }

    override fun hideJoinButton() = join_button.gone()

    override fun showJoinButton() = join_button.show()

    override fun hideGroupImage() = group_image.gone()

    override fun setGroupImage(image: String) {
        group_image.show()
        imageLoader.load(image, ImageSize.COMMUNITY_THUMB_220_220).into(group_image)
    }

    override fun setGroupName(name: String) {
        group_name.text = name
    }

    override fun showFeed() = group_notice.gone()

    override fun showLeaveGroupMenuItem() {
        leaveGroupMenuItemVisible = true
        // Rebuilds the menu so onCreateOptionsMenu applies the new flag.
        invalidateOptionsMenu()
    }

    override fun hideLeaveGroupMenuItem() {
        leaveGroupMenuItemVisible = false
        invalidateOptionsMenu()
    }

    override fun showMembersCount(memberCount: Int) {
        // Redraws only the row at position 0.
        adapter.notifyItemChanged(0)
    }

    override fun showItems(items: List<ListItem>) {
        adapter.updateItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun showNoNetwork() {
        Toast.makeText(this, R.string.error_no_network_connection, Toast.LENGTH_SHORT).show()
    }

    /** Opens the group's members, once the group is loaded. */
    fun openMembers() = presenter.group?.let { startActivity(Intent(this, GroupMembersActivity::class.java).putExtra(GroupMembersActivity.EXTRA_GROUP, it)) }

    /**
     * The group's header (a tap opens its members), its messages as stream items (a tap opens the
     * message), or a notice in their place.
     */
    class GroupDetailAdapter : MultiViewTypeAdapter() {
        /**
         * Takes the delegate table of a new StreamAdapter and adds the two row types below to it.
         */
        private val adapters = StreamAdapter().adapters

        init {
            adapters.put(GroupHeaderItem.VIEW_TYPE, RowDelegate { item, title, text ->
                item as GroupHeaderItem
                // The member count picks the plural form and also fills in the number, e.g. 1
                // gives the singular text and 3 the plural one.
                title.text = title.resources.getQuantityString(R.plurals.social_group_members, item.memberCount, item.memberCount)
                // The display names of the members that the header item carries, joined by commas.
                text.text = item.members.joinToString(", ") { it.user_displayname }
                (title.parent as View).setOnClickListener { (it.context as GroupDetailActivity).openMembers() }
            })
            adapters.put(MessageItem.VIEW_TYPE, RowDelegate { item, title, text ->
                item as MessageItem
                // Message rows have no title; clearing it keeps a recycled header row's title from
                // showing.
                title.text = ""
                text.setText(item.messageResId)
                // The icon is drawn above the text.
                text.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0)
            })
        }

        override fun getAdapters() = adapters
    }

    /**
     * One row layout serves both row types, and each delegate's lambda fills its title and text
     * views.
     */
    class RowDelegate(private val bind: (ListItem, TextView, TextView) -> Unit) : ViewTypeDelegateAdapter {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_group_detail_row, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
            val view: View = holder.itemView
            bind(item, view.findViewById(R.id.row_title), view.findViewById(R.id.row_text))
        }
    }
}
