/*
 * Fetches a user's profile and their social updates through ApiRequester's executeApiRequest, and
 * maps the JSON bodies into UserProfile and SocialUpdate objects. The private profile and
 * socialUpdates build unscheduled Singles. The public methods move the work to the io scheduler
 * and deliver on the main thread. retrieve(userId) chains the profile call and then page 1 of the
 * updates into one Result. mapper must be assigned before any profile request runs.
 */
package app.profile.model

import app.android.common.structure.data.api.requester.ApiRequester
import app.android.common.structure.data.api.response.ApiResponse
import app.api.request.ApiRequest2
import app.common.domain.model.socialupdate.SocialUpdate
import app.userprofile.mapper.UserProfile
import app.userprofile.mapper.UserProfileMapper
import org.json.JSONObject
import response.parse.BaseResponseParser
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import velrato.android.common.structure.domain.api.userprofile.jsonmodel.UserProfileJsonModel
import velrato.android.common.structure.domain.api.userprofile.response.UserProfileApiResponse

/**
 * Loads a user's profile (GET user/{id}/profile), alone or with the first page of their social updates, and
 * further pages of the updates (GET user/{id}/socialupdate?page=&max_results=); answers on the
 * main thread.
 */
class UserProfileRetrieveInteractor : ApiRequester() {

    /**
     * Read only inside profile's map step, so a profile request made before it is assigned fails
     * with UninitializedPropertyAccessException.
     */
    lateinit var mapper: UserProfileMapper

    /**
     * The updates request starts only after the profile Single succeeds, so the two calls run one
     * after the other, and a failure of either fails the whole Single; a null profile still goes
     * on to the updates request.
     */
    fun retrieve(userId: Int): Single<Result> =
        profile(userId).flatMap { userProfile ->
            socialUpdates(userId, 1).map { Result(userProfile, it) }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** The profile alone (the home statistics card shows its totals). */
    fun retrieveProfile(userId: Int): Single<UserProfile?> =
        profile(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Parses the body, then keeps the first mapped profile; if the mapping yields none, the result
     * is null rather than an error.
     */
    private fun profile(userId: Int): Single<UserProfile?> =
        executeApiRequest(Get("user/$userId/profile")).map { response ->
            val jsonModels = object : BaseResponseParser<UserProfileApiResponse, UserProfileJsonModel>() {
                // The parser is told the response class here, since it cannot learn it from its
                // type arguments at runtime.
                override fun getApiResponseType() = UserProfileApiResponse::class.java
            }.parse(response)
            mapper.fromJsonModels(jsonModels).firstOrNull()
        }

    /**
     * Pages count from 1, as in retrieve(userId), which fetches page 1; the user comes from
     * userProfile.userId.
     */
    fun retrieve(userProfile: UserProfile, page: Int): Single<List<SocialUpdate>> =
        socialUpdates(userProfile.userId, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * A body without a "result" array gives an empty list, and a "result" of three objects gives
     * three updates in the same order; a body that is not JSON throws inside map and fails the
     * Single.
     */
    private fun socialUpdates(userId: Int, page: Int): Single<List<SocialUpdate>> =
        executeApiRequest(Get("user/$userId/socialupdate?page=$page&max_results=$RESULTS_PER_PAGE")).map { response: ApiResponse ->
            val result = JSONObject(response.body).optJSONArray("result")
            (0 until (result?.length() ?: 0)).map { SocialUpdate.fromJson(result!!.getJSONObject(it)) }
        }

    /**
     * userProfile is nullable because the profile mapping may yield no profile.
     */
    class Result(val userProfile: UserProfile?, val socialUpdates: List<SocialUpdate>)

    private class Get(private val path: String) : ApiRequest2() {
        override fun getPath() = path
    }

    companion object {
        /**
         * The max_results sent with each updates page.
         */
        const val RESULTS_PER_PAGE = 10
    }
}
