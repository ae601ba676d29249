/*
 * Shows a drag-sortable list of activities, one row per cursor row, each with a name, a thumbnail
 * and a subtitle. The adapter resolves column positions once per cursor and reuses them for every
 * row. newView inflates a row and caches its child views in the view's tag, and bindView later
 * reads that tag to fill the row. Swapping or changing the cursor redoes the column lookups, so
 * the stored indices stay matched to the cursor being read.
 */
package velrato.android.virtuagym.ui.stream

import android.content.Context
import android.database.Cursor
import android.provider.BaseColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mobeta.android.dslv.DragSortCursorAdapter
import common.AppBase
import velrato.android.common.structure.domain.UserDetails
import app.util.units.Duration
import app.util.units.DurationFormatter
import app.activity.db.ActivityColumns
import app.db.activityentry.ActivityEntryColumns
import app.activitydefinition.model.Gender
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.image.loader.ImageSize
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ApplicationComponent
import velrato.android.virtuagym.pro.zonazero.R
import shared.text.format.helper.DatabaseQueries
import core.common.data.util.log.Log2
import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * Column indices, the shared StringBuilder and the injected helpers are all per-adapter state
 * reused across every bindView call.
 */
class ActivityListAdapter(context: Context, cursor: Cursor?, flags: Int) :
    DragSortCursorAdapter(context, cursor, flags) {

    lateinit var userDetails: UserDetails
    lateinit var imageLoader: ImageLoader
    lateinit var durationFormatter: DurationFormatter
    private lateinit var inflater: LayoutInflater

    /**
     * These stay 0 until a non-null cursor is seen, and keep their last values when a null cursor
     * is passed in.
     */
    private var instanceIdColumnIndex: Int = 0
    private var activityNameColumnIndex: Int = 0
    private var activityThumbnailColumn: Int = 0
    private var activityThumbnailFemaleColumn: Int = 0
    private var durationColumnIndex: Int = 0
    private var setsColumnIndex: Int = 0
    private var typeColumnIndex: Int = 0

    private val builder = StringBuilder()

    private val selectedActivities = HashSet<Long>(4)

    /**
     * The image loader, user details and resource provider all come from the application
     * component. The resource provider is checked before it is given to the formatter, which needs
     * it to format durations.
     */
    init {
        val component = ComponentProvider.getComponent(AppBase.instance) as ApplicationComponent
        imageLoader = component.imageLoader()
        userDetails = component.userDetails()
        val formatter = DurationFormatter()
        val resourceProvider = component.commonComponent.resourceProvider()
        Log2.checkNotNull(resourceProvider, "Cannot return null from a non-@Nullable component method")
        formatter.resourceProvider = resourceProvider
        durationFormatter = formatter

        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        doColumnLookups(cursor)
    }

    /**
     * Most columns use getColumnIndexOrThrow, so a cursor missing any of them fails here rather
     * than when a row is bound. The instance ID uses getColumnIndex, which gives -1 when that
     * column is absent.
     */
    private fun doColumnLookups(cursor: Cursor?) {
        if (cursor != null) {
            cursor.getColumnIndex(BaseColumns._ID)
            this.instanceIdColumnIndex = cursor.getColumnIndex(ActivityColumns.INSTANCE_ID)
            this.activityNameColumnIndex = cursor.getColumnIndexOrThrow(ActivityEntryColumns.NAME)
            this.activityThumbnailColumn = cursor.getColumnIndexOrThrow(ActivityEntryColumns.THUMB)
            this.activityThumbnailFemaleColumn =
                    cursor.getColumnIndexOrThrow(ActivityEntryColumns.THUMB_FEMALE)
            this.typeColumnIndex = cursor.getColumnIndexOrThrow(ActivityEntryColumns.TYPE)
            this.setsColumnIndex = cursor.getColumnIndexOrThrow(ActivityColumns.SETS)
            cursor.getColumnIndexOrThrow(ActivityColumns.STEPS)
            this.durationColumnIndex = cursor.getColumnIndexOrThrow(ActivityColumns.DURATION)
        }
    }

    /**
     * Reads the tag that newView set, so it must only receive views created by this adapter.
     */
    override fun bindView(view: View, context: Context, cursor: Cursor) {
        val instanceId = cursor.getInt(instanceIdColumnIndex)
        Log2.log("bindView: instanceId=$instanceId")

        val viewCache = view.tag as ViewCache
        val name = cursor.getString(activityNameColumnIndex)
        viewCache.activityName.text = name

        val url: String
        // Female users get the female thumbnail when it is non-empty. Otherwise the regular
        // thumbnail is used, and null becomes "". For example, a female thumb of "" with a regular
        // thumb of null gives url "".
        if (userDetails.getGender() === Gender.FEMALE) {
            val femaleUrl = cursor.getString(activityThumbnailFemaleColumn)
            if (!femaleUrl.isNullOrEmpty()) {
                url = femaleUrl
            } else {
                url = cursor.getString(activityThumbnailColumn) ?: ""
            }
        } else {
            url = cursor.getString(activityThumbnailColumn) ?: ""
        }

        // Type 0 is cardio; every other type falls back to the strength placeholder
        val type = cursor.getInt(typeColumnIndex)
        val placeholderId: Int
        if (type == 0) {
            placeholderId = R.drawable.ic_activity_default_thumb_cardio
        } else {
            placeholderId = R.drawable.ic_activity_default_thumb_strength
        }

        // The placeholder chosen from the type is passed along with the url, so cardio and
        // strength rows each get their own fallback image.
        DatabaseQueries.loadImage(
            imageLoader,
            url,
            ImageSize.ACTIVITY_THUMB_180_180,
            placeholderId
        ).into(viewCache.thumbnail)

        // The builder is shared by every row, so it is cleared first. Otherwise this row's
        // subtitle would be appended to the previous row's text.
        builder.setLength(0)

        // Type 1 shows the number of sets, all other types show the duration
        if (type != 1) {
            // The stored duration is read as whole seconds, so 90 becomes Duration(90, SECONDS)
            // before it is formatted in the very short style.
            val durationSeconds = cursor.getLong(durationColumnIndex)
            val duration = Duration(durationSeconds, TimeUnit.SECONDS)
            builder.append(durationFormatter.format(duration, DurationFormatter.DurationFormat.VERY_SHORT))
        } else {
            val sets = cursor.getInt(setsColumnIndex)
            val resources = context.resources
            // The count is used both to choose the plural form and as the format argument, so 3
            // selects the "other" form filled with 3.
            val setsText = resources.getQuantityString(R.plurals.sets, sets, sets)
            builder.append(setsText)
        }

        viewCache.subtitle.text = builder.toString()
    }

    /**
     * The lookups run after the base class has taken the new cursor.
     */
    override fun changeCursor(cursor: Cursor?) {
        super.changeCursor(cursor)
        doColumnLookups(cursor)
    }

    /**
     * Passes the parent without attaching, so the row's layout params resolve against it while the
     * list still adds the row itself.
     */
    override fun newView(context: Context, cursor: Cursor, viewGroup: ViewGroup): View {
        val view = inflater.inflate(
            R.layout.view_holder_activity_list_item_stream,
            viewGroup,
            false
        )
        view.tag = ViewCache(view)
        return view
    }

    /**
     * The lookups run before the base swap, so the indices already match the new cursor when the
     * swap is done.
     */
    override fun swapCursor(newCursor: Cursor?): Cursor? {
        doColumnLookups(newCursor)
        return super.swapCursor(newCursor)
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Holds the row's child views, found once per inflated row, so recycled rows skip repeated
     * findViewById calls.
     */
    inner class ViewCache(view: View) {
        val thumbnail: ImageView = view.findViewById(R.id.thumbnail)
        val activityName: TextView = view.findViewById(R.id.activity_name)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
    }
}
