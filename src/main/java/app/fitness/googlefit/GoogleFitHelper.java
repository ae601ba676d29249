/*
 * Wraps Google Sign-In and the Fitness API: it prepares a signed-in account carrying location,
 * activity and body read scopes, checks those scopes before handing out a history client, wraps
 * read requests for reactive delivery, and disables Fit and signs out. Every method that touches
 * the platform reads applicationContext, which the empty constructor leaves unset; it must be
 * assigned before any call, or the Kotlin uninitialized-property exception is thrown.
 * getHistoryClient relies on getAccountForScopes and hasPermissions, and executeReadRequest takes
 * the client it returns and leaves the actual read to ReadSubscriber.
 */
package app.fitness.googlefit;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import d2.e.a.d.f.o.i0;
import d2.e.a.d.f.o.j0;
import d2.e.a.d.f.o.t;
import d2.e.a.d.k.h.o0;

import java.util.Collections;
import java.util.HashSet;

public final class GoogleFitHelper {
    public Context applicationContext;

    public GoogleFitHelper() {
    }

    // disables Google Fit for the signed-in account, then signs out of Google
    public final void disableGoogleFit() {
        Context context = this.applicationContext;
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
            throw null;
        }
        // With no signed-in account nothing is disabled and no sign-out is attempted; the method
        // simply returns.
        GoogleSignInAccount account = d2.e.a.d.c.a.e.c.o.a(context).b();
        if (account != null) {
            Context configContext = this.applicationContext;
            if (configContext == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
                throw null;
            }
            d2.e.a.d.f.k.c fitApiClient = d2.e.a.d.i.b.a(configContext, account).g_3;
            d2.e.a.d.f.k.e disableResult = fitApiClient.b(new o0(fitApiClient));
            j0 disableConverter = new j0();
            t.b disableStatusConverter = t.a;
            d2.e.a.d.s.h disableTaskSource = new d2.e.a.d.s.h<>();
            // The disable result is wired to a fresh task source through i0, but that task source
            // stays local, so callers get no handle on when or whether disabling finished.
            disableResult.a(new i0(disableResult, disableTaskSource, disableConverter, disableStatusConverter));
            Context signOutContext = this.applicationContext;
            if (signOutContext == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
                throw null;
            }
            GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.t;
            b2.a.b.b.g.i.a(googleSignInOptions);
            d2.e.a.d.c.a.e.b signInClient = new d2.e.a.d.c.a.e.b(signOutContext, googleSignInOptions);
            d2.e.a.d.f.k.c signInApiClient = signInClient.g_3;
            Context signInClientContext = signInClient.a_5;
            // When c() returns 3, sign-out does not call through the API client; a result is built
            // locally and given Status.j. Otherwise the sign-out request is sent through the
            // client.
            int signOutLocally = signInClient.c() == 3 ? 1 : 0;
            d2.e.a.d.c.a.e.c.i.a.a("Signing out");
            d2.e.a.d.c.a.e.c.i.a(signInClientContext);
            BasePendingResult result;
            if (signOutLocally != 0) {
                Status status = Status.j;
                b2.a.b.b.g.i.a(status, "Result must not be null");
                result = new d2.e.a.d.f.k.l.o(signInApiClient);
                result.a((d2.e.a.d.f.k.i) status);
            } else {
                result = signInApiClient.b(new d2.e.a.d.c.a.e.c.j_2(signInApiClient));
            }
            j0 signOutConverter = new j0();
            t.b signOutStatusConverter = t.a;
            d2.e.a.d.s.h signOutTaskSource = new d2.e.a.d.s.h<>();
            // As with the disable step, the task source is local and discarded once the method
            // returns.
            result.a(new i0(result, signOutTaskSource, signOutConverter, signOutStatusConverter));
        }
    }

    /**
     * Starts from the last signed-in account, or from G() when there is none, and adds the three
     * read scopes to it; the result is never null, because a null from G() too makes throw null
     * raise a NullPointerException.
     */
    public final GoogleSignInAccount getAccountForScopes() {
        Context context = this.applicationContext;
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
            throw null;
        }
        Scope scope = new Scope("https://www.googleapis.com/auth/fitness.location.read");
        Scope[] scopeArr = {new Scope("https://www.googleapis.com/auth/fitness.activity.read"),
                new Scope("https://www.googleapis.com/auth/fitness.body.read")};
        // Requires a Context and at least the first scope; the other two scopes are added
        // separately below.
        b2.a.b.b.g.i.a(context, "please provide a valid Context object");
        b2.a.b.b.g.i.a(scope, "please provide at least one valid scope");
        GoogleSignInAccount googleSignInAccount = d2.e.a.d.c.a.e.c.o.a(context).b();
        if (googleSignInAccount == null) {
            googleSignInAccount = GoogleSignInAccount.G();
        }
        Scope[] firstScope = {scope};
        if (googleSignInAccount == null) {
            throw null;
        }
        // The scopes are added into the account object's r collection itself, so that object is
        // changed rather than a new one returned.
        Collections.addAll(googleSignInAccount.r, firstScope);
        Collections.addAll(googleSignInAccount.r, scopeArr);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(googleSignInAccount, "GoogleSignIn.getAccountF\u2026NESS_BODY_READ)\n        )");
        return googleSignInAccount;
    }

    public final d2.e.a.d.i.c getHistoryClient() {
        GoogleSignInAccount account = getAccountForScopes();
        // Returns null when any of the three scopes is missing, so callers must check for null
        // before using the client.
        if (hasPermissions(account)) {
            Context context = this.applicationContext;
            if (context == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
                throw null;
            }
            return d2.e.a.d.i.b.b(context, account);
        }
        return null;
    }

    /**
     * A null account yields false. Otherwise all three scopes must appear in a copy of the
     * account's o collection; an account holding only the activity and body scopes returns false.
     */
    public final boolean hasPermissions(GoogleSignInAccount googleSignInAccount) {
        Scope[] scopeArr = new Scope[3];
        Scope scope = new Scope("https://www.googleapis.com/auth/fitness.location.read");
        boolean hasAll = false;
        scopeArr[0] = scope;
        scopeArr[1] = new Scope("https://www.googleapis.com/auth/fitness.activity.read");
        scopeArr[2] = new Scope("https://www.googleapis.com/auth/fitness.body.read");
        if (googleSignInAccount != null) {
            HashSet<Scope> requiredScopes = new HashSet<>();
            Collections.addAll(requiredScopes, scopeArr);
            hasAll = new HashSet<>(googleSignInAccount.o).containsAll(requiredScopes);
        }
        return hasAll;
    }

    public final n2.j_2<GoogleFitReadResult> executeReadRequest(d2.e.a.d.i.c client, d2.e.a.d.i.e.a readRequest) {
        // Both arguments are required; a null one fails the parameter check and throws.
        if (client == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "client");
            throw null;
        }
        if (readRequest == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "readRequest");
            throw null;
        }
        // The client and request are captured here; ReadSubscriber.call later runs the read and
        // passes a GoogleFitReadResult to its subscriber.
        ReadSubscriber<GoogleFitReadResult> onSubscribe = new ReadSubscriber<>(client, readRequest);
        n2.j_2<GoogleFitReadResult> single = new n2.j_2<>(onSubscribe);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(single, "Single.create<GoogleFitR\u2026uccess(result)\n\n        }");
        return single;
    }
}
