package app.android.common.structure.domain.job.clean;

import rx.Single;

/**
 * One step of wiping the signed-out user's data: runs when subscribed and reports to the
 * subscriber when done.
 */
public abstract class CleanupAction implements Single.OnSubscribe {
}
