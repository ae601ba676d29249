package app.core.shared.lib.base.error;

import rx.functions.Action1;

/**
 * Takes the error a presenter's work ended with.
 */
public interface ErrorHandler extends Action1<Throwable> {
}
