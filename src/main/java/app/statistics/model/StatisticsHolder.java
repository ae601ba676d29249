package app.statistics.model;

import app.api.statistics.UserStatistics;
import app.profile.model.UserProfileRetrieveInteractor;
import app.userprofile.mapper.UserProfile;
import rx.Single;

/**
 * Mutable holder. statistics stays null until something assigns it.
 * The home statistics card retrieves through it the profile that carries the user's totals.
 */
public final class StatisticsHolder {
    public UserStatistics statistics;
    public UserProfileRetrieveInteractor profileInteractor;

    public Single<UserProfile> retrieve(int userId) {
        return profileInteractor.retrieveProfile(userId);
    }
}
