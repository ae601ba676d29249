/*
 * Builds view holders for day activity rows. It keeps a thumbnail-click listener and a note-click
 * listener, both required to be non-null. It passes itself into each DiaryActivityItemViewHolder
 * it creates, so the holder can reach both listeners through the builder's public fields.
 */
package activity.diary.day.item;

import android.view.View;

import app.diary.day.list.item.DayActivityItem;
import app.activity.cardio.data.ViewHolderBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class DayItemHolderBuilder extends ViewHolderBuilder<DayActivityItem> {

    public final DayThumbnailClickListener thumbnailListener;
    public final DayNoteClickListener noteListener;

    /**
     * A null listener fails in the Kotlin parameter check before either field is assigned. The
     * reported names, onThumbnailClickedListener and onNoteClickedListener, differ from the
     * parameter names.
     */
    public DayItemHolderBuilder(DayThumbnailClickListener itemThumbnailClickListener, DayNoteClickListener noteClickListener) {
        if (itemThumbnailClickListener == null) {
            Intrinsics.checkParameterIsNotNull(null, "onThumbnailClickedListener");
            throw null;
        }
        if (noteClickListener == null) {
            Intrinsics.checkParameterIsNotNull(null, "onNoteClickedListener");
            throw null;
        }
        this.thumbnailListener = itemThumbnailClickListener;
        this.noteListener = noteClickListener;
    }


    @Override
    public ViewHolderBuilder.ItemViewHolder createViewHolder(View itemView) {
            if (itemView == null) {
                Intrinsics.checkParameterIsNotNull(null, "itemView");
                throw null;
            } else {
                // A new holder is built for every view, and all of them share this one builder and
                // its listener pair.
                return new DiaryActivityItemViewHolder(itemView, this);
            }
        }

    public interface DayThumbnailClickListener {
        void onThumbnailClicked(DayActivityItem item);
    }

    public interface DayNoteClickListener {
        void onNoteClicked(DayActivityItem item);
    }
}
