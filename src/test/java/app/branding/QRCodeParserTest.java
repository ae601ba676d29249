/*
 * Tests that QRCodeParser turns scanned strings into content records. Codes in the app's own
 * scheme are read directly, and any other string is resolved through the mapping API served by a
 * local BackendServer. Setup starts that server with activity-definition endpoints, sets the API
 * base URL property to it, installs network clients built on a stored session, and creates the
 * mapping client. The suspending parser is called from Java through a blocking helper.
 */
package app.branding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mapping.api.MappingApi;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import backend.ActivityDefinitionEndpoints;
import backend.BackendServer;
import common.AppBase;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import velrato.android.common.structure.domain.api.mapping.client.MappingApiClient;

/**
 * Scanned codes as the QR parser reads them: the app's own scheme, equipment links, and other codes
 * through the mapping API of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeParserTest {
    private BackendServer server;
    private ActivityDefinitionEndpoints endpoints;
    private MappingApiClient api;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        endpoints = new ActivityDefinitionEndpoints().register(server);
        server.start();
        // Set before the NetworkClients below are built, so their Retrofit clients can take the
        // local server's address; tearDown clears it again.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        StoredSession session = new StoredSession(PreferenceManager.getDefaultSharedPreferences(AppBase.instance), "test account");
        // One StoredSession fills four of the five constructor slots; the third slot gets a lambda
        // that does nothing.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
        // The mapping API is created from the secondary Retrofit client, not the primary one.
        api = new MappingApiClient(NetworkClients.getCurrent().retrofitClients.secondary.create(MappingApi.class));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * runBlocking drives the suspend function to completion on the test thread. The lambda passes
     * the continuation as the last argument, which is how Java calls a Kotlin suspend function.
     * runBlocking returns Object here, so the result is cast; it is null when the parser finds
     * nothing.
     */
    private QRCodeParser.QRCodeContent parse(String code) throws InterruptedException {
        return (QRCodeParser.QRCodeContent) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> QRCodeParser.INSTANCE.parse(code, api, continuation));
    }

    @Test
    public void readsTheAppsOwnActivityCode() throws Exception {
        assertEquals(new QRCodeParser.QRCodeContent("activity", 42, null), parse("virtuagym://activity/42"));
        assertEquals(new QRCodeParser.QRCodeContent("plan", 0, null), parse("virtuagym://plan/abc"));
        assertEquals(new QRCodeParser.QRCodeContent("neo_health_scale_measurement", 1, "m-17"), parse("virtuagym://bodymeasurement/m-17"));
    }

    @Test
    public void otherCodesAreLookedUpInTheMapping() throws Exception {
        // Mappings are added to the running server and reached only through the API. A mapping to
        // "activity" yields content, while the "locker" mapping and an unmapped code both make
        // parse return null.
        endpoints.addMapping("MACHINE 7/A", "activity", 311);
        endpoints.addMapping("LOCKER-3", "locker", 3);

        assertEquals(new QRCodeParser.QRCodeContent("activity", 311, null), parse("MACHINE 7/A"));
        assertNull(parse("LOCKER-3"));
        assertNull(parse("unknown"));
    }
}
