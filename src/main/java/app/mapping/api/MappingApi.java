/*
 * Declares a Retrofit GET on v1/mapping as a Kotlin suspend function, so the continuation receives
 * the full Response. external_id is marked encoded, so Retrofit sends it without escaping it
 * again.
 */
package app.mapping.api;

import velrato.android.common.structure.domain.api.mapping.response.MappingGetResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MappingApi {

    @GET("v1/mapping")
    Object getMappingForId(
        @Query(value = "external_id", encoded = true) String externalId, Continuation<? super Response<MappingGetResponse>> continuation
    );
}
