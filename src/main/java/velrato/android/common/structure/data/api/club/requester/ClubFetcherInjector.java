/*
 * Writes each part straight into the fetcher's package-private fields. All three must be set
 * before fetchClub or addToUserClubs runs, as neither checks for null.
 */
package velrato.android.common.structure.data.api.club.requester;

import app.api.error.parser.ApiResponseParser;
import velrato.android.common.structure.data.model.club.ClubMapper;
import velrato.android.common.structure.domain.UserDetails;

/** Hands the club fetcher its parts. */
public final class ClubFetcherInjector {

    private ClubFetcherInjector() {
    }

    public static void injectApiResponseParser(ClubFetcher fetcher, ApiResponseParser apiResponseParser) {
        fetcher.apiResponseParser = apiResponseParser;
    }

    public static void injectClubMapper(ClubFetcher fetcher, ClubMapper clubMapper) {
        fetcher.clubMapper = clubMapper;
    }

    /**
     * The id in these details becomes the body of a join request.
     */
    public static void injectUserDetails(ClubFetcher fetcher, UserDetails userDetails) {
        fetcher.userDetails = userDetails;
    }
}
