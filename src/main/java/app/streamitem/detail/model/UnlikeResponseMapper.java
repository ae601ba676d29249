package app.streamitem.detail.model;

import app.android.common.structure.data.api.response.ApiResponse;
import kotlin.jvm.functions.Function1;

/** The answer of a comment unlike request, for the comment it concerns; handed on as it is. */
public final class UnlikeResponseMapper implements Function1<ApiResponse, ApiResponse> {
    public final StreamItemDetailCommentItem commentItem;

    public UnlikeResponseMapper(StreamItemDetailCommentItem commentItem) {
        this.commentItem = commentItem;
    }

    @Override
    public ApiResponse invoke(ApiResponse response) {
        return response;
    }
}
