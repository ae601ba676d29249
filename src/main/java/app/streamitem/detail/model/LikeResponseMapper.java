package app.streamitem.detail.model;

import app.android.common.structure.data.api.response.ApiResponse;
import kotlin.jvm.functions.Function1;

/** The answer of a comment like request, for the comment it concerns; handed on as it is. */
public final class LikeResponseMapper implements Function1<ApiResponse, ApiResponse> {
    public final StreamItemDetailCommentItem commentItem;

    public LikeResponseMapper(StreamItemDetailCommentItem commentItem) {
        this.commentItem = commentItem;
    }

    @Override
    public ApiResponse invoke(ApiResponse response) {
        return response;
    }
}
