package velrato.android.virtuagym.structure.presentation.screen.composepost.presenter;

import rx.functions.Action1;

/** The post's image is uploaded: the post goes out with its id. */
public final class UploadSuccessCallback implements Action1<String> {
    private final ComposePostPresenter presenter;

    public UploadSuccessCallback(ComposePostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String imageId) {
        presenter.postWithImage(imageId);
    }
}
