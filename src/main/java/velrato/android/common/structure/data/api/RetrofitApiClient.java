/*
 * Both APIs are created once, when the object is built, from the network clients current at that
 * moment. An instance keeps those clients even after they are created again.
 */
package velrato.android.common.structure.data.api;

import app.mapping.api.MappingApi;
import app.network.NetworkClients;
import velrato.android.common.structure.data.api.club.ClubServicesApi;

/**
 * The app's Retrofit APIs, on the signed-in user's bearer-token client.
 */
public class RetrofitApiClient {

    public final MappingApi mappingApi = NetworkClients.getCurrent().retrofitClients.primary.create(MappingApi.class);

    public final ClubServicesApi clubServicesApi = NetworkClients.getCurrent().retrofitClients.primary.create(ClubServicesApi.class);
}
