package velrato.android.virtuagym.injection.component;

import android.app.Activity;

import app.android.common.structure.data.api.ApiClient;
import app.schedule.overview.model.ScheduleRetrieveInteractor;
import com.facebook.CallbackManager;
import domain.api.schedule.parser.EventApiResponseParser;
import domain.api.schedule.requester.ScheduleRequester;
import domain.model.schedule.ScheduleEventMapper;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.view.AccessActivity;

/**
 * The component ComponentProvider creates for each Activity; screens read it as an AppComponent
 * or an ActivityComponent.
 */
public class ActivityComponent extends ActivityComponent2 {

    public ActivityComponent(Activity activity, ApplicationComponent applicationComponent) {
        super(activity, applicationComponent);
    }

    /** The club schedule's day loader: the schedule requester with its parser and event mapper. */
    public ScheduleRetrieveInteractor interactor() {
        ScheduleRequester requester = new ScheduleRequester();
        requester.mApiClient = new ApiClient();
        requester.eventApiResponseParser = new EventApiResponseParser();
        ScheduleRetrieveInteractor interactor = new ScheduleRetrieveInteractor();
        interactor.scheduleRequester = requester;
        interactor.eventMapper = new ScheduleEventMapper();
        interactor.userDetails = applicationComponent.userDetails;
        return interactor;
    }

    public void inject(AccessActivity accessActivity) {
        accessActivity.accessPresenter = provideAccessPresenter();
        accessActivity.accessView = provideAccessView();
        accessActivity.callbackManager = CallbackManager.Factory.create();
    }
}
