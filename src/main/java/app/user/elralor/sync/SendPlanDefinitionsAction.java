package app.user.elralor.sync;

import app.client.common.structure.domain.sync.ObservableSubscriber;
import app.client.common.structure.domain.sync.SubscriptionTask;

import kotlin.jvm.internal.Intrinsics;

import n2.j_2;
import n2.p;
import n2.t.m;
import n2.t.o;
import n2.x.t;

import rx.schedulers.Schedulers;

/**
 * Runs the deleted, unsynced and updated plan definition syncs as one combined stream for the
 * subscriber given to call. All three action fields must be set before call.
 */
public final class SendPlanDefinitionsAction implements j_2.f {

    public UnsyncedPlanDefinitionsSync unsyncedAction;
    public UpdatedPlanDefinitionsSync updateAction;
    public DeletedPlanDefinitionsSync deleteAction;

    @Override
    public void call(Object o) {
        p<Integer> singleSubscriber = (p<Integer>) o;
        // A null subscriber or unset action never gets past these checks: if the helper does not
        // throw, throw null raises a NullPointerException.
        if (singleSubscriber == null) {
            Intrinsics.checkParameterIsNotNull(null, "singleSubscriber");
            throw null;
        }

        j_2.f sendDeletedPlanDefinitions = deleteAction;
        if (sendDeletedPlanDefinitions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendDeletedPlanDefinitions");
            throw null;
        }

        // each action goes through the registered creation hook, if there is one
        o<j_2.f, j_2.f> deletedHook = t.c;
        if (deletedHook != null) {
            sendDeletedPlanDefinitions = deletedHook.call(sendDeletedPlanDefinitions);
        }
        j_2.f sendUnSyncedPlanDefinitions = unsyncedAction;
        if (sendUnSyncedPlanDefinitions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendUnSyncedPlanDefinitions");
            throw null;
        }

        o<j_2.f, j_2.f> unsyncedHook = t.c;
        if (unsyncedHook != null) {
            sendUnSyncedPlanDefinitions = unsyncedHook.call(sendUnSyncedPlanDefinitions);
        }
        j_2.f sendUpdatedPlanDefinitions = updateAction;
        if (sendUpdatedPlanDefinitions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendUpdatedPlanDefinitions");
            throw null;
        }

        o<j_2.f, j_2.f> updatedHook = t.c;
        // Same creation hook as the two actions above.
        j_2.f hookedUpdatedPlanDefinitions = updatedHook != null ? updatedHook.call(sendUpdatedPlanDefinitions) : sendUpdatedPlanDefinitions;
        n2.f merged = n2.f.a(
                n2.f.a((Object[]) new Object[]{
                        d2.a.c.a.a.a(sendDeletedPlanDefinitions), d2.a.c.a.a.a(sendUnSyncedPlanDefinitions), d2.a.c.a.a.a(hookedUpdatedPlanDefinitions)
                })
        );

        // Both scheduler steps take the I/O scheduler, keeping the database and network work of
        // the three syncs on I/O threads.
        merged.b(Schedulers.io()).a(Schedulers.io())
              .a(m.a,
                  new ObservableSubscriber(singleSubscriber),
                  new SubscriptionTask(singleSubscriber, "user plan definitions sent"));
    }
}
