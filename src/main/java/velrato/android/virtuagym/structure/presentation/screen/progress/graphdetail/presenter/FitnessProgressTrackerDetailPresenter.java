package velrato.android.virtuagym.structure.presentation.screen.progress.graphdetail.presenter;

import velrato.android.virtuagym.structure.presentation.screen.progress.fitness.presenter.FitnessProgressPresenter;

/**
 * The fitness part of the tracker detail screen, as its tracker screens share it.
 */
public class FitnessProgressTrackerDetailPresenter extends FitnessProgressPresenter {

    public interface View extends FitnessProgressPresenter.View {
    }
}
