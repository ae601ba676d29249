/*
 * Builds a paged search URL from getPath plus page, max_results and the encoded query, then sends
 * it as a GET through the inherited executeApiRequest. The answer's result array is mapped to
 * UserModel objects. A subclass only overrides getPath to search a different list, as the
 * following-users request does.
 */
package app.api.error.users;

import android.net.Uri;

import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.api.error.parser.ApiResponseParser;
import app.api.request.ApiRequest2;
import j.a.b.d.b.l.y.UserMapper;
import j.a.b.d.b.l.y.UserModel;
import rx.Single;
import rx.functions.Func1;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.api.user.jsonmodel.UserJsonModel;

/**
 * Asks the API for one page of the users whose name holds a query (GET user?query=&page=&max_results=).
 */
public class GetUsersRequest extends ApiRequester {
    public ApiResponseParser mApiResponseParser;
    public UserMapper mUserMapper;
    public UserDetails mUserDetails;

    public Single<List<UserModel>> search(String query, int page, int pageSize) {
        // For example, query "ann lee" with page 2 and pageSize 20 gives
        // user?page=2&max_results=20&query=ann%20lee. Only the query is encoded; getPath is used
        // as given.
        return executeApiRequest(new UsersRequestGet(getPath() + "?page=" + page + "&max_results=" + pageSize + "&query=" + Uri.encode(query)))
                .map(new Func1<ApiResponse, List<UserModel>>() {
                    @Override
                    public List<UserModel> call(ApiResponse apiResponse) {
                        // An answer without a result array gives an empty list. A body that is not
                        // JSON surfaces as an IllegalStateException in the Single's error.
                        return mUserMapper.fromJsonModels(mApiResponseParser.parseResultList(apiResponse, UserJsonModel.class));
                    }
                });
    }

    /**
     * Subclasses override this to choose the list searched; the query string is always appended
     * after it.
     */
    protected String getPath() {
        return "user";
    }

    /** GET of the given path. */
    public static final class UsersRequestGet extends ApiRequest2 {
        public final String path;

        public UsersRequestGet(String path) {
            this.path = path;
        }

        @Override
        public String getPath() {
            return path;
        }
    }
}
