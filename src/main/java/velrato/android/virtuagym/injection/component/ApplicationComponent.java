package velrato.android.virtuagym.injection.component;

import app.activitydefinition.model.ActivityDefinitionMapper;
import app.activitydefinition.repository.ActivityDefinitionRepository;
import app.activitydefinition.repository.ActivityDefinitionRepositoryFactory;
import app.activitydefinition.response.ActivityDefinitionResponseParser;
import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.sync.task.activitydefinition.ActivityDefinitionDownloader;
import app.sync.task.activitydefinition.ActivityDefinitionSyncTask;
import app.sync.task.activitydefinition.UserActivityDefinitionDownloader;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;

/**
 * The app-wide component: the objects that live as long as the app, created once by the app object.
 */
public class ApplicationComponent {

    public final AppBase app;

    public ApplicationComponent(AppBase app) {
        this.app = app;
    }

    public UserDetails userDetails() {
        return new UserDetails();
    }

    public ActivityDefinitionMapper activityDefinitionMapper() {
        ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
        mapper.appComponent = userDetails();
        return mapper;
    }

    public ActivityDefinitionRepository activityDefinitionRepository() {
        return ActivityDefinitionRepositoryFactory.create(ApiClient::new, ActivityDefinitionResponseParser::new,
                this::activityDefinitionMapper).get();
    }

    /** The sync task of the exercise library: the platform and the user's own definitions. */
    public ActivityDefinitionSyncTask activityDefinitionSyncTask() {
        ActivityDefinitionDownloader downloader = new ActivityDefinitionDownloader();
        downloader.provider = activityDefinitionRepository();
        downloader.api = new ActivityDefinitionApi();
        UserActivityDefinitionDownloader userDownloader = new UserActivityDefinitionDownloader();
        userDownloader.provider = activityDefinitionRepository();
        userDownloader.api = new ActivityDefinitionApi();
        ActivityDefinitionSyncTask task = new ActivityDefinitionSyncTask();
        task.downloader = downloader;
        task.userDownloader = userDownloader;
        return task;
    }
}
