/*
 * Reloads the challenge overview once the inherited sync check reports that both syncs are done,
 * by asking the given presenter to fetch joined plus all challenges again.
 */
package app.challenge.overview.presenter;

public final class ChallengeOverviewReloader extends SyncFinishedListener {
    public final ChallengeOverviewPresenter presenter;

    public ChallengeOverviewReloader(ChallengeOverviewPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onAllSyncsFinished() {
        presenter.getJoinedPlusAllChallenges();
    }
}
