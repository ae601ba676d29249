/*
 * Runs one Fitness history read and hands its result to a reactive subscriber. It keeps the client
 * and request given at construction. call sends the request through the client's API client and
 * waits for the response. It then packs the status, buckets and data sets into a
 * GoogleFitReadResult for the subscriber.
 */
package app.fitness.googlefit;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import d2.e.a.d.f.o.t;
import d2.e.a.d.k.h.r0;

import java.util.List;

/**
 * Each call builds a new r0 from the same client and request, so one instance can run the read
 * again for every invocation.
 */
public final class ReadSubscriber<T> implements n2.j_2.f {
    public final d2.e.a.d.i.c client;

    public final d2.e.a.d.i.e.a readRequest;

    public ReadSubscriber(d2.e.a.d.i.c client, d2.e.a.d.i.e.a readRequest) {
        this.client = client;
        this.readRequest = readRequest;
    }

    @Override
    public void call(Object obj) {
        n2.p subscriber = (n2.p) obj;
        d2.e.a.d.f.k.b api = this.client;
        d2.e.a.d.i.e.a request = this.readRequest;
        d2.e.a.d.f.k.c apiClient = api.g_3;
        // blocks until the read request has finished
        d2.e.a.d.f.k.h response = (d2.e.a.d.i.f.a) b2.a.b.b.g.i.a(t.a(apiClient.a(new r0(apiClient, request)), new d2.e.a.d.i.f.a()));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(response, "response");
        // The status is passed along without being checked, so a failed read still reaches the
        // subscriber as a result and consumers must inspect it themselves.
        Status status = ((d2.e.a.d.i.f.b) response.a).g;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(status, "response.status");
        List<Bucket> buckets = ((d2.e.a.d.i.f.b) response.a).h;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(buckets, "response.buckets");
        List<DataSet> dataSets = ((d2.e.a.d.i.f.b) response.a).f;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(dataSets, "response.dataSets");
        subscriber.a(new GoogleFitReadResult(status, buckets, dataSets));
    }
}
