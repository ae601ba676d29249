package velrato.android.common.structure.domain.retry;

/**
 * What a screen does when the user asks to try a failed load again.
 */
public abstract class RetryAction {
    public abstract void onRetry();
}
