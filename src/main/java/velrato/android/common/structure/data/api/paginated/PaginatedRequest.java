/*
 * Subclasses supply how to fetch one page and how to parse it. call runs both in a loop, blocking
 * on each single, and emits the gathered list or the first error.
 */
package velrato.android.common.structure.data.api.paginated;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.response.ApiResponse;
import rx.Single;
import rx.SingleSubscriber;

/**
 * Fetches a list page by page (pages count from 1) until a page holds fewer than maxPerPage items,
 * and hands on all items at once.
 */
public abstract class PaginatedRequest<T> implements Single.OnSubscribe<List<T>> {

    public final int maxPerPage;

    public PaginatedRequest(int maxPerPage) {
        this.maxPerPage = maxPerPage;
    }

    public abstract Single<ApiResponse> executePaginatedApiRequest(int page, int maxResults);

    public abstract Single<List<T>> parseResult(ApiResponse apiResponse);

    @Override
    public void call(SingleSubscriber<? super List<T>> subscriber) {
        List<T> items = new ArrayList<>();
        try {
            int page = 1;
            List<T> pageItems;
            do {
                // Blocking keeps the pages in order, so call blocks the thread it is subscribed
                // on.
                ApiResponse response = executePaginatedApiRequest(page, maxPerPage).toBlocking().value();
                pageItems = parseResult(response).toBlocking().value();
                items.addAll(pageItems);
                page++;
            } while (pageItems.size() >= maxPerPage);
        } catch (Throwable error) {
            subscriber.onError(error);
            return;
        }
        subscriber.onSuccess(items);
    }
}
