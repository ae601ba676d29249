package app.android.fitness.structure.presentation.screen.userlist.presenter;

import java.util.List;

import app.android.common.structure.presentation.base.ScreenPresenter;
import app.android.fitness.structure.presentation.screen.userlist.model.UserListItem;
import rx.Single;

/**
 * Base of the presenters of a paged list of users: the subclass gives each page.
 */
public abstract class UserListPresenter<V extends UserListPresenter.View> extends ScreenPresenter {

    public interface View {
    }

    public V userListView;

    public void onViewCreated(V view) {
        this.userListView = view;
    }

    public abstract Single<List<UserListItem>> retrieveNextPage(int page, int pageSize);

    public abstract void sendScreenEvent();
}
