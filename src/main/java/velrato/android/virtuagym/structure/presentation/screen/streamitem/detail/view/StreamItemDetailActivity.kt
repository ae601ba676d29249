/*
 * Shows one stream item (a message or a social update) above its comments, built from intent
 * extras: the item arrives as JSON, or by id and type alone. onCreate injects dependencies, builds
 * the item, and wires the adapter, pull-to-refresh and send button to listeners that receive this
 * activity, then hands the view to the presenter. The presenter drives the screen through the View
 * callbacks: setItems puts the item first and the comments after it, and showNumberOfComments ends
 * the refresh and stores the count in the result for the opener. The presenter's subscriptions,
 * which also hold the message load, are cleared in onDestroy.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.cardio.data.ComponentProvider
import app.core.shared.lib.data.scheduler.RxSchedulers
import app.streamitem.detail.adapter.CommentLikeListener
import app.streamitem.detail.adapter.CommentSendClickListener
import app.streamitem.detail.adapter.RefreshListener
import app.streamitem.detail.adapter.StreamItemDetailAdapter
import app.streamitem.detail.callbacks.StreamItemDetailPresenter
import app.streamitem.detail.model.StreamItemDetailCommentItem
import app.ui.view.gone
import app.ui.view.show
import app.widget.stream.model.section.SectionType
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_stream_item_detail.*
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.data.rxjava.OnErrorLogException
import velrato.android.common.structure.domain.api.message.MessageRequester
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem

/**
 * A message's or social update's detail: the item on top, its comments below (each can be
 * liked), and a field to send a comment.
 */
class StreamItemDetailActivity : BaseActivity(), StreamItemDetailPresenter.View {

    companion object {}

    /**
     * Set by the injection in onCreate, so neither may be used before it.
     */
    lateinit var presenter: StreamItemDetailPresenter
    lateinit var messageRequester: MessageRequester

    /**
     * Always set in onCreate, either from the JSON extra or as an empty StreamItem; it is the
     * list's first row and the returned result.
     */
    private lateinit var streamItem: StreamItem
    lateinit var adapter: StreamItemDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stream_item_detail)
        (ComponentProvider.getComponent(this) as AppComponent).inject(this)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        // Null when the screen is opened by id alone; the item then starts empty and only its id
        // is filled in.
        val json = intent.getStringExtra("extra_entity_json")
        streamItem = if (json != null) Gson().fromJson(json, StreamItem::class.java) else StreamItem()
        // The id extra replaces any id the JSON carried, and it is 0 when the extra is missing.
        streamItem.data.id = getStreamItemId()
        // The item on top is this screen's own: a tap on it opens nothing.
        streamItem.isClickable = false
        adapter = StreamItemDetailAdapter(CommentLikeListener(this))
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        swipe_refresh.setOnRefreshListener(RefreshListener(this))
        send_button.setOnClickListener(CommentSendClickListener(this))
        // The presenter gets the view only after the adapter and listeners exist, because its
        // callbacks such as setItems write into them.
        presenter.onViewCreated(this)
        // Opened by id alone (the message link): the message itself loads from the server.
        if (json == null && getSectionType() == SectionType.MESSAGE) {
            // The loaded data replaces the item's whole data object, including the id set above; a
            // failure is only logged, and the screen keeps the empty item.
            presenter.subscriptions.add(RxSchedulers.applySchedulers(messageRequester.message(getStreamItemId())).subscribe({ data ->
                streamItem.data = data
                adapter.notifyDataSetChanged()
            }, OnErrorLogException()))
        }
    }

    override fun onDestroy() {
        // Drops both the message load and the presenter's own work, because they share this
        // collection.
        presenter.subscriptions.clear()
        super.onDestroy()
    }

    /**
     * Any type extra other than SOCIAL_UPDATE, including a missing one, counts as MESSAGE.
     */
    override fun getSectionType(): SectionType =
        if (intent.getSerializableExtra("extra_entity_type") == StreamItem.EntityType.SOCIAL_UPDATE) SectionType.SOCIAL_UPDATE else SectionType.MESSAGE

    /**
     * 0 when the extra is missing.
     */
    override fun getStreamItemId() = intent.getIntExtra("extra_entity_id", 0)

    override fun getCommentText() = comment_input.text.toString()

    override fun clearCommentText() = comment_input.setText("")

    override fun showSendingComment() = sending_comment.show()

    override fun hideSendingComment() = sending_comment.gone()

    override fun showSendCommentError() {
        Toast.makeText(this, R.string.social_error_cant_send_comment, Toast.LENGTH_SHORT).show()
    }

    override fun showLikeError() {
        Toast.makeText(this, R.string.social_error_cant_like, Toast.LENGTH_SHORT).show()
    }

    /**
     * The item always comes first, so each comment sits in the adapter one position after its
     * index in items.
     */
    override fun setItems(items: List<StreamItemDetailCommentItem>) {
        val all = ArrayList<ListItem>()
        all.add(streamItem)
        all.addAll(items)
        adapter.updateItems(all)
        adapter.notifyDataSetChanged()
    }

    /** The item's comment count; handed back to the screen that opened this one. */
    override fun showNumberOfComments(numberOfComments: Int) {
        // Ends any running pull-to-refresh spinner.
        swipe_refresh.isRefreshing = false
        streamItem.numberOfComments = numberOfComments
        // This only sets the result: the opener gets the item with its new count when this screen
        // finishes, and each later call replaces the earlier result.
        setResult(Activity.RESULT_OK, Intent().putExtra("extra_stream_item", streamItem))
    }
}
