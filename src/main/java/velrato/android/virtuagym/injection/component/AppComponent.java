package velrato.android.virtuagym.injection.component;

import android.app.Activity;

import app.activity.mapper.ActivityMapper;
import app.android.common.structure.data.api.ApiClient;
import app.elralor.request.ElraLorRequester;
import app.resources.AndroidResourceProvider;
import app.unit.DistanceUnit;
import app.unit.SpeedUnit;
import app.unit.WeightUnit;
import elralor.query.ElraLorRepository;
import velrato.android.common.structure.domain.api.elralor.response.ElraLorApiResponseParser;
import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import velrato.android.common.structure.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;

/**
 * A screen's component: creates the screen's objects (presenters, views, models) once per screen
 * and hands them to the screen's classes through their inject methods.
 */
public class AppComponent {

    public final Activity activity;

    public final ApplicationComponent applicationComponent;

    public AppComponent(Activity activity, ApplicationComponent applicationComponent) {
        this.activity = activity;
        this.applicationComponent = applicationComponent;
    }

    /** Activities are read in metric units. */
    public ActivityMapper activityMapper() {
        ActivityMapper mapper = new ActivityMapper();
        mapper.weightUnit = WeightUnit.KG;
        mapper.distanceUnit = DistanceUnit.KM;
        mapper.speedUnit = SpeedUnit.KPH;
        return mapper;
    }

    public ActivityRepository activityRepository() {
        ActivityRepository repository = new ActivityRepository();
        repository.activityMapper = activityMapper();
        return repository;
    }

    public ClubFeatures clubFeatures() {
        return new ClubFeatures();
    }

    public ElraLorMapper elraLorMapper() {
        ElraLorMapper mapper = new ElraLorMapper();
        mapper.activityMapper = activityMapper();
        mapper.settings = new AndroidResourceProvider(activity);
        return mapper;
    }

    public ElraLorRepository elraLorRepository() {
        ElraLorRepository repository = new ElraLorRepository();
        repository.elraLorMapper = elraLorMapper();
        repository.activityRepository = activityRepository();
        repository.clubFeatures = clubFeatures();
        repository.subscribedContentRepository = new ClubSubscribedContentRepository();
        return repository;
    }

    public ElraLorRequester elraLorRequester() {
        ElraLorRequester requester = new ElraLorRequester();
        requester.mApiClient = new ApiClient();
        requester.elraLorApiResponseParser = new ElraLorApiResponseParser();
        requester.elraLorMapper = elraLorMapper();
        return requester;
    }

    public ImageLoader imageLoader() {
        return new ImageLoader(activity);
    }

    public UserDetails userDetails() {
        return applicationComponent.userDetails;
    }
}
