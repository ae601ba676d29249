package webpage.components;

import common.structure.data.analytics.AnalyticsInteractor;
import velrato.android.common.structure.domain.UserDetails;
import app.android.common.structure.presentation.base.ScreenPresenter;
import tracking.Tracker;
import webpage.geolocation.WebPageView;

/**
 * A screen presenter with four public fields (view, router, navigator, tracker) that no
 * constructor sets, so they must be assigned from outside.
 */
public final class WebPageComponent extends ScreenPresenter {
    public WebPageView view;
    public AnalyticsInteractor router;
    public UserDetails navigator;
    public Tracker tracker;
}
