package velrato.android.virtuagym.structure.presentation.screen.composepost.presenter;

import rx.functions.Action1;

/** The post's image could not be uploaded: the post is not sent. */
public final class UploadErrorCallback implements Action1<Throwable> {
    private final ComposePostPresenter presenter;

    public UploadErrorCallback(ComposePostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        core.common.data.util.log.Log2.error(throwable);
        presenter.onImageUploadFailed();
    }
}
