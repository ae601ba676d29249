/*
 * Clears stored member permissions: call runs the delete-all member permissions operation, maps
 * its Integer result to a Long for the subscriber, then drops the "member.permissions" preference.
 */
package app.data.clear;

import common.AppBase;
import app.android.common.structure.domain.job.clean.CleanupAction;
import app.android.common.structure.domain.model.memberpermission.MemberPermissionDataMapper;
import app.android.common.structure.domain.model.memberpermission.operation.DeleteAllMemberPermissions;

import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.SingleSubscriber;


public final class ClearMemberPermissions extends CleanupAction {

    public MemberPermissionDataMapper dataMapper;

    @Override
    public void call(Object o) {
        SingleSubscriber singleSubscriber = (SingleSubscriber) o;
        // Unlike the sync-wrapped cleanup actions, this one sends the result straight to the
        // subscriber, so a null subscriber is rejected before anything runs.
        if (singleSubscriber == null) {
            Intrinsics.checkParameterIsNotNull(null, "singleSubscriber");
            throw null;
        }

        if (dataMapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataMapper");
            throw null;
        }

        Single observable = new DeleteAllMemberPermissions().get();
        Intrinsics.checkExpressionValueIsNotNull(observable, "DeleteAllMemberPermissions().get()");
        observable.map(IntToLongMapper.INSTANCE).subscribe(singleSubscriber);
        // The preference is removed right after subscribe returns, on the calling thread, and
        // apply writes the change to disk asynchronously.
        AppBase.prefs.sharedPreferences.edit().remove("member.permissions").apply();
    }
}
