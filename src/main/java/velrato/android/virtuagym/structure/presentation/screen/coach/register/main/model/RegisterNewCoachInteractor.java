/*
 * Runs registration as one Single. The register request goes to the API and its answer becomes an
 * AccessResponse. Only a successful answer goes on to an email login with the same credentials,
 * and the login's result replaces the registration's. A refused answer reaches the caller
 * unchanged. login is public, so a caller can also sign in to an existing account directly.
 * Nothing runs until the returned Single is subscribed.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model;

import java.util.Set;

import app.access.requester.AccessResponse;
import app.access.requester.ApiResponseToAccessResponse;
import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.data.api.error.HttpError;
import app.android.common.structure.data.api.response.ApiResponse;
import rx.Single;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import velrato.android.virtuagym.structure.domain.preload.FitnessPreloader;
import velrato.android.virtuagym.structure.presentation.screen.access.model.AccessModel;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.model.CoachSurveyAmountOfClientsOption;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.model.CoachSurveyGoalOption;

/**
 * Registers a new coach at the API and, when the API accepts, signs the coach in; or signs in to
 * the free account that already has the email.
 */
public class RegisterNewCoachInteractor {
    public FitnessPreloader preloader;
    public AccessModel accessModel;
    public ApiClient apiClient;

    public Single<AccessResponse> registerNewCoach(final String email, final String password, String name, String clubName,
            CoachSurveyAmountOfClientsOption amountOfClients, Set<CoachSurveyGoalOption> goals, Boolean physicalLocation) {
        return apiClient.executeAsync(new RegisterCoachRequest(email, password, name, clubName, amountOfClients, goals, physicalLocation))
                .onErrorReturn(new Func1<Throwable, ApiResponse>() {
                    @Override
                    public ApiResponse call(Throwable error) {
                        // An HTTP error still carries the server's response. It is turned back
                        // into an ApiResponse so the mapping below can judge it like any other
                        // answer, instead of the Single failing.
                        if (error instanceof HttpError) {
                            return new ApiResponse(((HttpError) error).response);
                        }
                        // Any other error is rethrown, so the Single fails and the subscriber's
                        // error handler runs.
                        throw Exceptions.propagate(error);
                    }
                })
                .map((Func1<ApiResponse, AccessResponse>) ApiResponseToAccessResponse.INSTANCE)
                .flatMap(new Func1<AccessResponse, Single<AccessResponse>>() {
                    @Override
                    public Single<AccessResponse> call(AccessResponse response) {
                        return response.isSuccessful() ? login(new FreemiumCoach(email, password)) : Single.just(response);
                    }
                });
    }

    public Single<AccessResponse> login(FreemiumCoach coach) {
        return accessModel.loginWithEmail(coach.email, coach.password, null);
    }
}
