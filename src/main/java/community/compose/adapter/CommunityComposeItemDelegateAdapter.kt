/*
 * Binds the community stream's compose card inside a RecyclerView. Each view holder gets its
 * dependencies from the activity component, shows the user's picture and fills a spinner of
 * content-type labels. Binding selects the spinner entry whose index matches the item's content
 * type in ContentType.values(). When the user picks an entry, the holder publishes that
 * ContentType through StreamFilterEvents. Spinner positions double as indices into
 * ContentType.values(), so the string array's order decides which type each label maps to.
 */
package community.compose.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.injection.component.ActivityComponent as FitnessActivityComponent
import app.activity.cardio.data.ComponentProvider
import app.api.error.community.stream.filter.ContentType
import velrato.android.common.structure.domain.branding.AccentColor
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.image.loader.ImageSize
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter
import app.ui.view.inflate
import app.ui.view.setTint
import community.bus.CommunityBus
import community.bus.StreamFilterEvents
import community.compose.model.CommunityStreamComposeItem
import community.compose.presenter.CommunityComposeItemPresenter
import velrato.android.virtuagym.pro.zonazero.R
import kotlinx.android.synthetic.main.view_holder_home_community_compose.view.*

class CommunityComposeItemDelegateAdapter : ViewTypeDelegateAdapter {

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val view = parent.inflate(R.layout.view_holder_home_community_compose)

    return CommunityComposeItemViewHolder(view)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
    val castedHolder = holder as CommunityComposeItemViewHolder
    val composeItem = item as CommunityStreamComposeItem

    // A new click listener replaces the previous one on every bind, so a recycled holder never
    // keeps a stale listener.
    castedHolder.itemView.card.setOnClickListener(CommunityCardClickListener(castedHolder))

    castedHolder.setWritePostImage(castedHolder.presenter.userDetails.pictureId())

    val contentType = composeItem.contentType

    // Finds the index of the item's type among the enum constants; for example, the third constant
    // selects position 2. If nothing matches, the spinner keeps its current selection.
    for ((index, type) in ContentType.values().withIndex()) {
      if (type == contentType) {
        castedHolder.setContentTypePosition(index)
      }
    }
  }

  inner class CommunityComposeItemViewHolder(itemView: View) :
      RecyclerView.ViewHolder(itemView),
      CommunityComposeItemPresenter.View {

    lateinit var presenter: CommunityComposeItemPresenter
    lateinit var imageLoader: ImageLoader
    lateinit var accentColor: AccentColor

    /**
     * Mirrors the spinner's selected index and starts at 0, matching the spinner's default first
     * entry, so that initial selection is not published.
     */
    var lastPosition = 0

    init {
      // The cast throws if the provider returns any other component type. Each holder builds its
      // own presenter with a new CommunityBus.
      val activityComponent = ComponentProvider.provide(itemView) as FitnessActivityComponent
      presenter = CommunityComposeItemPresenter().apply {
        userDetails = activityComponent.userDetails()
        primaryColor = activityComponent.primaryColor()
        bus = CommunityBus()
      }
      imageLoader = activityComponent.imageLoader()
      accentColor = activityComponent.appComponent.accentColor()

      itemView.content_type_selector.background.setTint(accentColor.color)
      // Stays null until setSpinnerItemSelector's posted runnable runs, so installing the adapter
      // below cannot publish anything.
      itemView.content_type_selector.onItemSelectedListener = null

      val stringArray = itemView.resources.getStringArray(
          R.array.view_holder_home_community_stream_filter_options)
      itemView.content_type_selector.adapter = ArrayAdapter(
          itemView.context, R.layout.view_holder_spinner_item_right, stringArray)
      setSpinnerItemSelector()

      itemView.stream_title.setOnClickListener(StreamTitleClickListener(this))
    }

    override fun setContentTypePosition(position: Int) {
      // Detach the listener so the programmatic selection is not reported as a user choice
      itemView.content_type_selector.onItemSelectedListener = null
      itemView.content_type_selector.setSelection(position)
      // Updated before the listener is reattached, so a late callback for this same position
      // matches and is ignored.
      lastPosition = position
      setSpinnerItemSelector()
    }

    override fun setWritePostImage(imageId: String) {
      imageLoader.load(imageId, ImageSize.COMMUNITY_THUMB_220_220)
          .prepare().into(itemView.write_post_user_picture)
    }

    private fun setSpinnerItemSelector() {
      // Posting defers the listener until after the work already queued on the view. A selection
      // callback that still arrives is filtered by lastPosition.
      itemView.content_type_selector.post {
        itemView.content_type_selector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
          override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // With lastPosition 0, picking entry 2 publishes ContentType.values()[2] and stores 2.
            // Picking 2 again publishes nothing.
            if (lastPosition != position) {
              val contentType = ContentType.values()[position]
              StreamFilterEvents.publish(contentType)
              lastPosition = position
            }
          }

          override fun onNothingSelected(parent: AdapterView<*>?) {
          }
        }
      }
    }

  }

}
