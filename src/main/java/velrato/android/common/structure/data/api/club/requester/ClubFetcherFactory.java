package velrato.android.common.structure.data.api.club.requester;

/** Makes the club fetcher; ClubFetcherInjector hands it its parts. */
public final class ClubFetcherFactory {

    private ClubFetcherFactory() {
    }

    public static ClubFetcher newInstance() {
        return new ClubFetcher();
    }
}
