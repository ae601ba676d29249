/*
 * Wraps a response parser in an rx Func1 so a stream of API responses can be mapped to lists of
 * models.
 */
package response.parse;

import rx.functions.Func1;

import app.android.common.structure.data.api.response.ApiResponse;

public class ParseFunc<JsonModelType> implements Func1<Object, java.util.List<JsonModelType>> {
    public BaseResponseParser parser;

    public ParseFunc(BaseResponseParser<?, JsonModelType> parser) {
        this.parser = parser;
    }

    @Override
    public java.util.List<JsonModelType> call(Object o) {
        // Throws ClassCastException if the item is not an ApiResponse.
        ApiResponse apiResponse = (ApiResponse) o;
        return parser.parse(apiResponse);
    }
}
