/*
 * Handles a new search query for the group search presenter by restarting the search from its
 * first page.
 */
package app.groupsearch.presenter;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

/**
 * Action to perform when the query changes.
 */
public final class QueryChangedAction<T> implements Action1 {

    public final SearchGroupsPresenter presenter;

    @Override
    public void call(Object value) {
        String query = (String)value;
        // The query is set first because addNextPage passes it to the group search, and page 1
        // then replaces the list instead of appending to it.
        this.presenter.query = query;
        SearchGroupsPresenter.View view = this.presenter.view;
        if (view != null) {
            view.clearQuery();
            this.presenter.addNextPage(1);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    public QueryChangedAction(SearchGroupsPresenter presenter) {
        this.presenter = presenter;
    }
}
