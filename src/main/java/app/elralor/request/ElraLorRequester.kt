/*
 * Wraps plan-definition endpoints as RxJava Singles on top of ApiRequester's executeApiRequest.
 * Most list methods hand a PaginatedRequest to Single.create; each asks for pages of MAX_PER_PAGE
 * items and sends every page's ApiResponse through mapToPlanDefinitions, which parses it and then
 * maps it to ElraLor objects. getMine also flags each parsed item as mine. delete and put return
 * the raw ApiResponse, and executeMultipleRequests folds any Singles into a count. The parser and
 * mapper are field-injected, so they must be set before any list call parses a response.
 */
package app.elralor.request

import velrato.android.common.structure.data.api.mapping.ElraLorMapFunction
import velrato.android.common.structure.data.api.paginated.PaginatedRequest
import app.android.common.structure.data.api.requester.ApiRequester
import app.android.common.structure.data.api.response.ApiResponse
import response.parse.ParseFunc
import velrato.android.common.structure.domain.api.elralor.jsonmodel.ElraLorBody
import app.api.plan.definition.ElraLorRequest
import velrato.android.common.structure.domain.api.elralor.request.definition.ElraLorDeleteRequest
import velrato.android.common.structure.domain.api.elralor.request.definition.ElraLorPlatformRequest
import velrato.android.common.structure.domain.api.elralor.request.definition.ElraLorPutRequest
import velrato.android.common.structure.domain.api.elralor.request.user.ElraLorMineRequest
import velrato.android.common.structure.domain.api.elralor.request.user.ElraLorUsedRequest
import velrato.android.common.structure.domain.api.elralor.response.ElraLorApiResponseParser
import app.workout.privacy.ElraLor
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper
import rx.Single
import rx.functions.FuncN
import javax.inject.Inject

/**
 * Builds plan definition API requests and turns their responses into ElraLor lists.
 */
class ElraLorRequester @Inject constructor() : ApiRequester() {

    companion object {
        /**
         * Page size given to every PaginatedRequest here; it reaches executePaginatedApiRequest as
         * maxResults.
         */
        const val MAX_PER_PAGE = 50
    }

    /**
     * Injected after construction; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var elraLorApiResponseParser: ElraLorApiResponseParser

    @Inject
    lateinit var elraLorMapper: ElraLorMapper

    /**
     * Parsing must run before mapping because the mapper works on the parser's output; an error in
     * either step becomes the Single's error.
     */
    private fun mapToPlanDefinitions(apiResponseSingle: Single<ApiResponse>): Single<List<ElraLor>> {
        return apiResponseSingle
                .map(ParseFunc(elraLorApiResponseParser))
                .map(ElraLorMapFunction(elraLorMapper)) as Single<List<ElraLor>>
    }

    fun delete(elraLor: ElraLor): Single<ApiResponse> {
        // The response is returned as is, without going through the parser.
        return executeApiRequest(ElraLorDeleteRequest(elraLor))
    }

    fun getClub(): Single<List<ElraLor>> {
        return Single.create(object : PaginatedRequest<ElraLor>(MAX_PER_PAGE) {
            // The list methods differ only in which request this builds for a page.
            override fun executePaginatedApiRequest(page: Int, maxResults: Int) =
                    executeApiRequest(ElraLorRequest(page, maxResults))

            // Single.just lets one already received page reuse the same parse-and-map chain as
            // getUsed.
            override fun parseResult(apiResponse: ApiResponse) =
                    mapToPlanDefinitions(Single.just(apiResponse))
        })
    }

    fun getFromContentClub(clubId: Long, contentClubId: Long): Single<List<ElraLor>> {
        return Single.create(object : PaginatedRequest<ElraLor>(MAX_PER_PAGE) {
            // Both ids are captured once and sent unchanged with every page.
            override fun executePaginatedApiRequest(page: Int, maxResults: Int) =
                    executeApiRequest(ElraLorRequest(page, maxResults, clubId, contentClubId))

            override fun parseResult(apiResponse: ApiResponse) =
                    mapToPlanDefinitions(Single.just(apiResponse))
        })
    }

    fun getMine(): Single<List<ElraLor>> {
        return Single.create(object : PaginatedRequest<ElraLor>(MAX_PER_PAGE) {
            override fun executePaginatedApiRequest(page: Int, maxResults: Int) =
                    executeApiRequest(ElraLorMineRequest(page, maxResults))

            override fun parseResult(apiResponse: ApiResponse) =
                    mapToPlanDefinitions(Single.just(apiResponse)).map {
                        // Sets the flag in place on the mapped objects, so the same list is passed
                        // on; an empty list passes through unchanged.
                        it.forEach {
                            it.mine = true
                        }

                        return@map it
                    }
        })
    }

    fun getPlatform(): Single<List<ElraLor>> {
        return Single.create(object : PaginatedRequest<ElraLor>(MAX_PER_PAGE) {
            override fun executePaginatedApiRequest(page: Int, maxResults: Int) =
                    executeApiRequest(ElraLorPlatformRequest(page, maxResults))

            override fun parseResult(apiResponse: ApiResponse) =
                    mapToPlanDefinitions(Single.just(apiResponse))
        })
    }

    fun getUsed(): Single<List<ElraLor>> {
        // Not paginated: one request, and the result holds only what that single response
        // contains.
        val response = executeApiRequest(ElraLorUsedRequest())
        return mapToPlanDefinitions(response)
    }

    fun put(elraLor: ElraLor): Single<ApiResponse> {
        // Requires the injected mapper before building the body
        elraLorMapper
        // Only the fields copied here are sent. Any other ElraLor property is left out of
        // the put body.
        val body = ElraLorBody(
                name = elraLor.name,
                goal = elraLor.goal,
                difficulty = elraLor.difficulty,
                privacyLevel = elraLor.privacyLevel,
                id = elraLor.id,
                description = elraLor.description,
                tags = elraLor.tags,
                activityGroups = elraLor.activityDays,
                imageUrl = elraLor.imageUrl,
                equipment = elraLor.equipment,
                daysPerWeek = elraLor.daysPerWeek,
                dayNames = elraLor.dayNames
        )
        // The put response is handed back unparsed.
        return executeApiRequest(ElraLorPutRequest(body))
    }

    /** Runs the calls together; gives how many ran (0 for none). */
    fun executeMultipleRequests(calls: List<Single<*>>): Single<Int> {
        if (calls.isEmpty()) {
            // An empty list yields 0 without subscribing to anything.
            return Single.just(0)
        }
        // zip subscribes to every call and emits once all succeed; if any call fails, the combined
        // Single fails. For three calls the result is 3.
        return Single.zip(calls, FuncN { results -> results.size })
    }
}
