/*
 * Rx Func1 that maps a Throwable to whatever ErrorMapper.mapError returns, using the ErrorMapper
 * held in target and the ErrorDetails held in argument. Both variants make the same call, so the
 * variant number changes nothing in the result.
 */
package unnamed;

import velrato.android.virtuagym.structure.domain.api.client.response.error.ErrorMapper;
import velrato.android.virtuagym.structure.domain.model.response.error.ErrorDetails;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;

public final class ErrorMappingFunction<T, R> implements Func1 {
    // Selects which of the shared mappings this instance runs.
    public final int variant;
    public final Object target;
    /**
     * ErrorDetails handed to mapError unchanged on every call.
     */
    public final Object argument;

    public ErrorMappingFunction(int i, Object obj, Object obj2) {
        this.variant = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object call(Object obj) {
        switch (this.variant) {
            case 0:
                Throwable error = (Throwable) obj;
                // A null error throws here instead of reaching mapError.
                Intrinsics.checkExpressionValueIsNotNull(error, "error");
                return ErrorMapper.mapError((ErrorMapper) this.target, (ErrorDetails) this.argument, error);
            case 1:
                Throwable error2 = (Throwable) obj;
                Intrinsics.checkExpressionValueIsNotNull(error2, "error");
                return ErrorMapper.mapError((ErrorMapper) this.target, (ErrorDetails) this.argument, error2);
            default:
                // Variants other than 0 and 1 throw NullPointerException.
                throw null;
        }
    }
}
