package app.support.access.interactor;

import app.android.common.structure.data.api.response.ApiResponse;

import app.unit.Timestamp;

import velrato.android.common.structure.domain.UserDetails;
import app.android.common.structure.domain.api.supportaccess.requester.SupportAccessRequester;

import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;

/**
 * <p>
 * Support access interactor of the grant access screen
 * </p>
 */
@Metadata(bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001:\u0001\u001aB\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\u0014\u0010\u000f\u001a\u0010\u0012\f\u0012\n \u0012*\u0004\u0018\u00010\u00110\u00110\u0010J\b\u0010\u0013\u001a\u00020\u0014H\u0002J\f\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00110\u0010J\u0010\u0010\u0016\u001a\u00020\u00112\u0006\u0010\u0017\u001a\u00020\u0018H\u0002J\f\u0010\u0019\u001a\b\u0012\u0004\u0012\u00020\u00180\u0010R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u001b", d2 = {"Ldigifit/android/common/structure/presentation/screen/grantaccess/model/SupportAccessInteractor;",
        "", "()V", "supportAccessRequester",
        "Ldigifit/android/common/structure/domain/api/supportaccess/requester/SupportAccessRequester;",
        "getSupportAccessRequester",
        "()Ldigifit/android/common/structure/domain/api/supportaccess/requester/SupportAccessRequester;",
        "setSupportAccessRequester",
        "(Ldigifit/android/common/structure/domain/api/supportaccess/requester/SupportAccessRequester;)V",
        "userDetails", "Ldigifit/android/common/structure/domain/UserDetails;", "getUserDetails",
        "()Ldigifit/android/common/structure/domain/UserDetails;", "setUserDetails",
        "(Ldigifit/android/common/structure/domain/UserDetails;)V", "getAccessDetails", "Lrx/Single;",
        "Ldigifit/android/common/structure/presentation/screen/grantaccess/model/SupportAccessInteractor$SupportAccessDetails;",
        "kotlin.jvm.PlatformType", "getClubId", "", "grant", "mapToSupportAccessDetails", "it",
        "Ldigifit/android/common/structure/data/api/response/ApiResponse;", "revoke", "SupportAccessDetails",
        "common_release"}, k = 1, mv = {1, 1, 16})
public final class SupportAccessInteractor {
    public SupportAccessRequester supportAccessRequester;
    public UserDetails userDetails;

    /**
     * Uses the club from the user details when it is known, otherwise club 1.
     */
    public final long getClubId() {
        UserDetails details = this.userDetails;
        if (details != null) {
            return details.hasClub() ? this.userDetails.getClubId() : 1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userDetails");
        throw null;
    }

    public final Single<SupportAccessDetails> getAccessDetails() {
        return this.supportAccessRequester.getAccessDetails(getClubId()).map(new SupportAccessDetailsMapper<ApiResponse, SupportAccessDetails>(this));
    }

    public final Single<SupportAccessDetails> grant() {
        return this.supportAccessRequester.grant(getClubId()).map(new SupportAccessDetailsRetryMapper<ApiResponse, SupportAccessDetails>(this));
    }

    public final Single<ApiResponse> revoke() {
        return this.supportAccessRequester.revoke(getClubId());
    }

    public static class SupportAccessDetails {
        public final Timestamp accessUntil;

        public SupportAccessDetails(ApiResponse apiResponse, Timestamp accessUntil) {
            if (apiResponse == null) {
                Intrinsics.checkParameterIsNotNull(null, "apiResponse");
                throw null;
            } else if (accessUntil != null) {
                this.accessUntil = accessUntil;
            } else {
                Intrinsics.checkParameterIsNotNull(null, "accessUntil");
                throw null;
            }
        }
    }

    /**
     * Reads result.access_until from the response; 0 when it cannot be parsed.
     */
    public static final SupportAccessDetails parseAccessDetails(SupportAccessInteractor interactor, ApiResponse it) {
        if (interactor == null) {
            throw null;
        }
        long accessUntil;
        try {
            accessUntil = new JSONObject(it.body).getJSONObject("result").getLong("access_until");
        } catch (JSONException e) {
            core.common.data.util.log.Log2.error(e);
            accessUntil = 0;
        }
        return new SupportAccessDetails(it, Timestamp.factory.fromApiValue(accessUntil));
    }
}
