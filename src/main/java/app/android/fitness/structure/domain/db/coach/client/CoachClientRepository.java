package app.android.fitness.structure.domain.db.coach.client;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.coach.data.CoachClientDataMapper;
import app.data.db.coaching.first.FirstCoachingTable;
import app.domain.model.coach.client.CoachClient;
import common.AppBase;
import rx.Single;

/**
 * Reads the coach's clients from the coach_client table. The client the coach works for is kept in
 * the preferences (selected_coach_client.*) when the coach selects one.
 */
public class CoachClientRepository {

    public CoachClientDataMapper mapper = new CoachClientDataMapper();

    /** Makes this client the one the coach works for. */
    public static void select(CoachClient client) {
        AppBase.prefs.sharedPreferences.edit()
                .putLong("selected_coach_client.local_id", client.localId)
                .putLong("selected_coach_client.member_id", client.memberId)
                .putString("selected_coach_client.name", client.firstName + " " + client.lastName)
                .apply();
    }

    public long getLocalMemberId() {
        return AppBase.prefs.sharedPreferences.getLong("selected_coach_client.local_id", 0L);
    }

    public long getMemberId() {
        return AppBase.prefs.sharedPreferences.getLong("selected_coach_client.member_id", 0L);
    }

    /** The selected client; fails when no client is selected or its row is gone. */
    public Single<CoachClient> findSelected() {
        return Single.fromCallable(() -> {
            List<CoachClient> clients = find("_id = ?", String.valueOf(getLocalMemberId()));
            if (clients.isEmpty()) {
                throw new IllegalStateException("no selected coach client");
            }
            return clients.get(0);
        });
    }

    /** The clients changed here and not yet sent to the server. */
    public List<CoachClient> findUnsynced() {
        return find("needs_sync = ?", "1");
    }

    public List<CoachClient> findByMemberId(long memberId) {
        return find("member_id = ?", String.valueOf(memberId));
    }

    /** All the coach's clients, by name. */
    public List<CoachClient> findAll() {
        return find(null, null);
    }

    private List<CoachClient> find(String where, String value) {
        List<CoachClient> clients = new ArrayList<>();
        Cursor cursor = DataComponent.getCurrent().database().query(FirstCoachingTable.TABLE_NAME, null, where,
                where == null ? null : new String[]{value}, null, null, "first_name, last_name");
        try {
            while (cursor.moveToNext()) {
                clients.add(mapper.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return clients;
    }
}
