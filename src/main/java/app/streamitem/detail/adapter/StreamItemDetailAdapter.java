package app.streamitem.detail.adapter;

import android.util.SparseArray;

import app.common.presentation.adapter.MultiViewTypeAdapter;
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter;
import app.streamitem.detail.model.StreamItemDetailCommentItem;
import app.widget.stream.adapter.StreamAdapter;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001:\u0001\fB\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\t\u001a\b\u0012\u0004\u0012\u00020\u000b0\nH\u0014R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\u0000\u001a\u0004\b\u0005\u0010\u0006R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\u0000\u00a8\u0006\r"}, d2 = {"Ldigifit/android/virtuagym/structure/presentation/screen/streamitem/detail/view/StreamItemDetailAdapter;", "Ldigifit/android/common/structure/presentation/adapter/MultiViewTypeAdapter;", "listener", "Ldigifit/android/virtuagym/structure/presentation/screen/streamitem/detail/view/StreamItemDetailAdapter$Listener;", "(Ldigifit/android/virtuagym/structure/presentation/screen/streamitem/detail/view/StreamItemDetailAdapter$Listener;)V", "getListener", "()Ldigifit/android/virtuagym/structure/presentation/screen/streamitem/detail/view/StreamItemDetailAdapter$Listener;", "streamAdapter", "Ldigifit/android/virtuagym/structure/presentation/widget/stream/view/adapter/StreamAdapter;", "getAdapters", "Landroid/util/SparseArray;", "Ldigifit/android/common/structure/presentation/adapter/ViewTypeDelegateAdapter;", "Listener", "app-fitness_cmaRelease"}, k = 1, mv = {1, 1, 16})
public final class StreamItemDetailAdapter extends MultiViewTypeAdapter {
    public final Listener listener;
    public final StreamAdapter streamAdapter;

    public interface Listener {
        void onLike(StreamItemDetailCommentItem streamItemDetailCommentItem);

        void onUnlike(StreamItemDetailCommentItem streamItemDetailCommentItem);
    }

    public StreamItemDetailAdapter(Listener listener) {
        super();
        if (listener != null) {
            this.listener = listener;
            this.streamAdapter = new StreamAdapter();
            return;
        }
        Intrinsics.checkParameterIsNotNull(null, "listener");
        throw null;
    }

    @Override
    public SparseArray<ViewTypeDelegateAdapter> getAdapters() {
        StreamAdapter streamAdapter = this.streamAdapter;
        SparseArray<ViewTypeDelegateAdapter> adapters = streamAdapter.adapters;
        adapters.put(0, new StreamItemDetailCommentItemDelegateAdapter(this.listener));
        return streamAdapter.adapters;
    }
}
