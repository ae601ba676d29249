/*
 * Fetches activity definitions from the API in three variants and reads one stored definition from
 * the local database. Each remote call runs a request through executeApiRequest from ApiRequester,
 * parses the response with mApiResponseParser, then maps the parsed models with mMapper. The
 * database lookup uses mMapper as well, to turn cursor rows into definitions. Both fields must be
 * set, as the factory or members injector does, before any method here is called.
 */
package app.activitydefinition.repository;

import java.util.List;

import app.activitydefinition.model.ActivityDefinition;
import app.activitydefinition.model.ActivityDefinitionMapper;
import app.activitydefinition.request.ActivityDefinitionClubRequest;
import app.activitydefinition.request.ActivityDefinitionMineRequest;
import app.activitydefinition.request.ActivityDefinitionRequest;
import app.activitydefinition.response.ActivityDefinitionResponseParser;
import app.api.request.ApiRequest2;

import velrato.android.common.structure.data.api.mapping.ElraLorMapFunction;
import app.android.common.structure.data.api.requester.ApiRequester;

import response.parse.ParseFunc;

import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.db.activityentry.ActivityEntryColumns;
import velrato.android.common.structure.data.db.operation.SelectDatabaseOperation;

import rx.Single;

public class ActivityDefinitionRepository extends ApiRequester {

    public ActivityDefinitionResponseParser mApiResponseParser;
    public ActivityDefinitionMapper mMapper;

    public ActivityDefinitionMapper getActivityDefinitionMapper() {
        return mMapper;
    }

    public void setActivityDefinitionMapper(ActivityDefinitionMapper activityDefinitionMapper) {
        mMapper = activityDefinitionMapper;
    }

    public ActivityDefinitionRepository() {
    }

    /**
     * Shared chain for get, getClub and getMine: the request result is parsed, then mapped to
     * ActivityDefinition objects. The three methods differ only in which request, and so which
     * path and sync type, they pass in.
     */
    private Single<List<ActivityDefinition>> createGetRequestSingle(ApiRequest2 request) {
        return executeApiRequest(request)
            .map(new ParseFunc(mApiResponseParser))
            .map(new ElraLorMapFunction(mMapper));
    }

    public Single<List<ActivityDefinition>> get() {
        return createGetRequestSingle(new ActivityDefinitionRequest());
    }

    public Single<List<ActivityDefinition>> getClub() {
        return createGetRequestSingle(new ActivityDefinitionClubRequest());
    }

    public Single<List<ActivityDefinition>> getMine() {
        return createGetRequestSingle(new ActivityDefinitionMineRequest());
    }

    /** The stored activity definition with the (remote) id, or null. */
    public Single<ActivityDefinition> findById(long id) {
        // Selects all columns of the rows in the ActivityEntryColumns table whose ID column equals
        // id.
        SqlQueryBuilder.SqlQuery query = new SqlQueryBuilder().select(new String[]{"*"})
                .append("FROM", ActivityEntryColumns.TABLE_NAME)
                .append("WHERE", ActivityEntryColumns.ID).equalTo(id)
                .build();
        // Each cursor row becomes a definition through mMapper. Only the first mapped definition
        // is returned, so extra matches are dropped and no match yields null.
        return new SelectDatabaseOperation(query).execute()
                .map(new MapEntitiesFunction<ActivityDefinition>(cursor -> (ActivityDefinition) mMapper.fromCursor(cursor)))
                .map(definitions -> definitions.isEmpty() ? null : definitions.get(0));
    }

}
