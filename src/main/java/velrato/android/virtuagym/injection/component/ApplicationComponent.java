/*
 * Builds the app-wide objects and wires each one by assigning its fields. The session handler,
 * user details, heart rate storage and deep link bus are created once, with the component. Most
 * provider methods build a fresh object on every call, but they all share that one UserDetails, so
 * every mapper, repository, calculator and controller reads the same user state. Every
 * activity-related provider reads in metric units (KG, KM, KPH): they go through
 * metricActivityRepository or build the same mapper inline, so loaders, planners and plan
 * repositories agree on units.
 */
package velrato.android.virtuagym.injection.component;

import app.navigation.DeeplinkBus;
import android.content.Context;
import android.app.NotificationManager;
import velrato.android.activitycore.structure.domain.model.heartrate.HeartRateStorage;
import velrato.android.common.structure.domain.conversion.DimensionConverter;
import android.database.sqlite.SQLiteDatabase;
import app.android.common.structure.injection.component.DataComponent;
import app.reminder.notification.ReminderNotificationController;
import velrato.android.common.structure.domain.db.clubfeatures.ClubFeatureRepository;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryEventItemRepository;
import app.activity.mapper.ActivityMapper;
import app.db.instruction.InstructionRepository;
import app.exercise.loader.CalorieCalculator;
import app.exercise.loader.ExerciseLoader;
import app.fitness.common.core.domain.db.instruction.InstructionMapper;
import app.strength.plan.SetPlanner;
import app.util.units.WeightConverter;
import app.unit.DistanceUnit;
import app.unit.SpeedUnit;
import app.unit.WeightUnit;
import elralor.query.ElraLorRepository;
import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import velrato.android.common.structure.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper;
import app.activitydefinition.model.ActivityDefinitionMapper;
import app.activitydefinition.repository.ActivityDefinitionRepository;
import app.activitydefinition.repository.ActivityDefinitionRepositoryFactory;
import app.activitydefinition.response.ActivityDefinitionResponseParser;
import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.sync.task.activitydefinition.ActivityDefinitionDownloader;
import app.sync.task.activitydefinition.ActivityDefinitionSyncTask;
import app.sync.task.activitydefinition.UserActivityDefinitionDownloader;
import app.sync.task.activitydefinition.ClubActivityDefinitionDownloader;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import app.access.requester.AccessRequester;
import app.android.common.structure.data.AppPackage;
import app.android.common.structure.data.http.HttpRequester;
import app.android.common.structure.domain.api.user.response.UserCurrentApiResponseParser;
import j.a.b.d.b.l.y.UserMapper;
import velrato.android.common.structure.data.session.SessionHandler;
import app.resources.AndroidResourceProvider;
import app.util.units.DpToPxConverter;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.branding.AccentColor;
import velrato.android.virtuagym.structure.domain.preload.FitnessPreloader;
import velrato.android.virtuagym.structure.presentation.screen.access.model.AccessModel;
import app.resources.AndroidResourceProvider;
import app.resources.ResourceProvider;
import app.util.units.DpToPxConverter;
import velrato.android.common.structure.domain.branding.AccentColor;
import velrato.android.common.structure.domain.branding.PrimaryColor;

/**
 * The app-wide component: the objects that live as long as the app, created once by the app object.
 */
public class ApplicationComponent {

    public final AppBase app;
    /**
     * One handler for the whole app: provideAccessModel hands this same instance to each
     * AccessModel instead of building its own.
     */
    public final SessionHandler sessionHandler;
    /**
     * Passed by reference into mappers, repositories, the calorie calculator and the reminder
     * controller, so a change to the user is seen by all of them without rewiring.
     */
    public final UserDetails userDetails;
    /** The heart rates of the running measuring session, which outlives its screen. */
    public final HeartRateStorage heartRateStorage = new HeartRateStorage();
    /** The deep links that home acts on, from whichever screen opened them. */
    public final DeeplinkBus deeplinkBus = new DeeplinkBus();

    public ApplicationComponent(AppBase app) {
        this.app = app;
        // The handler reads the static AppBase.prefs at this point, so the preferences it gets are
        // whatever that field holds when the app builds the component.
        this.sessionHandler = new SessionHandler(app, AppBase.prefs);
        this.userDetails = new UserDetails();
        // Runs last, on the handler assigned two lines above; moving it before that assignment
        // would call it on a null field.
        sessionHandler.createHttpClients();
    }

    /**
     * Looked up through the app context on every call rather than stored; the cast is needed
     * because getSystemService returns Object.
     */
    public NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Every call gives a new requester with new collaborators; only the package name comes from
     * the app.
     */
    public AccessRequester provideAccessRequester() {
        AccessRequester requester = new AccessRequester();
        requester.setApiClient(new ApiClient());
        requester.setApiResponseParser(new UserCurrentApiResponseParser());
        requester.setAppPackage(new AppPackage(app.getPackageName()));
        requester.setHttpRequester(new HttpRequester());
        requester.setUserMapper(new UserMapper());
        return requester;
    }

    /**
     * Pairs a fresh requester and preloader with the shared session handler, so access checks and
     * the rest of the app see the same session.
     */
    public AccessModel provideAccessModel() {
        AccessModel accessModel = new AccessModel();
        accessModel.accessRequester = provideAccessRequester();
        accessModel.sessionHandler = sessionHandler;
        accessModel.preloader = new FitnessPreloader();
        return accessModel;
    }

    /**
     * Another name for resourceProvider: both return a new AndroidResourceProvider over the app
     * context on each call.
     */
    public ResourceProvider resourceRetriever() {
        return resourceProvider();
    }

    public ResourceProvider resourceProvider() {
        return new AndroidResourceProvider(app);
    }

    public UserDetails userDetails() {
        return userDetails;
    }

    /**
     * A new loader bound to the app context on every call.
     */
    public velrato.android.common.structure.presentation.image.loader.ImageLoader imageLoader() {
        return new velrato.android.common.structure.presentation.image.loader.ImageLoader(app);
    }

    /** The data component, as the stream list reads it. */
    public DataComponent getCommonComponent() {
        // Resolved at call time, so the caller gets whichever data component is current then, not
        // one fixed when this component was built.
        return DataComponent.getCurrent();
    }

    /**
     * A new object per call, built from a fresh resource provider and the shared preferences.
     */
    public AccentColor accentColor() {
        return new AccentColor(resourceProvider(), AppBase.prefs);
    }

    public app.branding.BrandingColors brandingColors() {
        // Callers asking for BrandingColors get the primary colour object.
        return primaryColor();
    }

    public PrimaryColor primaryColor() {
        return new PrimaryColor(resourceProvider(), AppBase.prefs);
    }

    public DimensionConverter dimensionConverter() {
        DimensionConverter converter = new DimensionConverter();
        // The converter's context field takes a resource provider, not an Android Context.
        converter.context = resourceProvider();
        return converter;
    }

    public DpToPxConverter dpToPxConverter() {
        DpToPxConverter converter = new DpToPxConverter();
        converter.context = resourceProvider();
        return converter;
    }

    public ActivityDefinitionMapper activityDefinitionMapper() {
        ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
        // The mapper's appComponent field holds the shared UserDetails.
        mapper.appComponent = userDetails;
        return mapper;
    }

    public ActivityDefinitionRepository activityDefinitionRepository() {
        // The factory gets constructor and method references as suppliers, so it decides when the
        // client, parser and mapper get built. get() is called at once, so each call yields a
        // repository whose mapper comes from activityDefinitionMapper.
        return ActivityDefinitionRepositoryFactory.create(ApiClient::new, ActivityDefinitionResponseParser::new,
                this::activityDefinitionMapper).get();
    }

    /** Calories of an exercise from the user's weight in kilograms. */
    public CalorieCalculator calorieCalculator() {
        CalorieCalculator calculator = new CalorieCalculator();
        // The calculator's provider is the shared user details, where it takes the user's weight.
        calculator.provider = userDetails;
        calculator.heartRateZones = new WeightConverter();
        return calculator;
    }

    /** Loads a stored activity with its definition and instructions; reads in metric units. */
    public ExerciseLoader exerciseLoader() {
        ExerciseLoader loader = new ExerciseLoader();
        // Each loader gets its own metric repository from the helper below.
        loader.exerciseCache = metricActivityRepository();
        loader.heartRateRepository = activityDefinitionRepository();
        loader.exerciseDetailsRepository = new InstructionRepository();
        // The instruction repository gets its mapper through the loader's field, right after being
        // created; without this line it would have none.
        loader.exerciseDetailsRepository.mapper = new InstructionMapper();
        return loader;
    }

    /** Plans the user's next activities from the definitions and their last sessions, in metric units. */
    public SetPlanner setPlanner() {
        SetPlanner planner = new SetPlanner();
        planner.sessionRepository = activityDefinitionRepository();
        planner.setRepository = metricActivityRepository();
        planner.workoutContext = userDetails;
        planner.sessionCounter = calorieCalculator();
        // These units match those of the metric repository assigned above, so planned values and
        // stored sessions are in the same units.
        planner.weightUnit = WeightUnit.KG;
        planner.distanceUnit = DistanceUnit.KM;
        planner.speedUnit = SpeedUnit.KPH;
        return planner;
    }

    /**
     * Builds a new mapper and repository pair on every call. The mapper converts in kilograms,
     * kilometres and km/h, and the repository shares the app's UserDetails.
     */
    private ActivityRepository metricActivityRepository() {
        ActivityMapper activityMapper = new ActivityMapper();
        activityMapper.weightUnit = WeightUnit.KG;
        activityMapper.distanceUnit = DistanceUnit.KM;
        activityMapper.speedUnit = SpeedUnit.KPH;
        ActivityRepository activityRepository = new ActivityRepository();
        activityRepository.activityMapper = activityMapper;
        activityRepository.userDetails = userDetails;
        return activityRepository;
    }

    /** The sync task of the exercise library: the platform's, the club's and the user's own definitions. */
    public ActivityDefinitionSyncTask activityDefinitionSyncTask() {
        ActivityDefinitionDownloader downloader = new ActivityDefinitionDownloader();
        // Each downloader gets its own definition repository and its own API object.
        downloader.provider = activityDefinitionRepository();
        downloader.api = new ActivityDefinitionApi();
        UserActivityDefinitionDownloader userDownloader = new UserActivityDefinitionDownloader();
        userDownloader.provider = activityDefinitionRepository();
        userDownloader.api = new ActivityDefinitionApi();
        ActivityDefinitionSyncTask task = new ActivityDefinitionSyncTask();
        task.downloader = downloader;
        task.userDownloader = userDownloader;
        // The club downloader is created on the task and then filled in through the task's field.
        // Its provider and api must be set after this line.
        task.clubDownloader = new ClubActivityDefinitionDownloader();
        task.clubDownloader.provider = activityDefinitionRepository();
        task.clubDownloader.api = new ActivityDefinitionApi();
        return task;
    }

    /** A plan definition repository created outside a screen gets the app's mappers and repositories. */
    public void inject(ElraLorRepository repository) {
        // The mapper below reuses this repository's activity mapper, so the plan repository and
        // its activities convert with the same metric units.
        ActivityRepository activityRepository = metricActivityRepository();
        ElraLorMapper elraLorMapper = new ElraLorMapper();
        elraLorMapper.activityMapper = activityRepository.activityMapper;
        // The mapper's settings field gets a new resource provider over the app context.
        elraLorMapper.settings = new AndroidResourceProvider(app);
        repository.elraLorMapper = elraLorMapper;
        repository.activityRepository = activityRepository;
        repository.clubFeatures = new ClubFeatures();
        repository.subscribedContentRepository = new ClubSubscribedContentRepository();
    }

    /** The activities of the app's database, read in metric units. */
    public ActivityRepository getActivityRepository() {
        // Builds the same wiring as metricActivityRepository, inline: a metric mapper plus the
        // shared user details. It is public, for callers outside this class.
        ActivityRepository repository = new ActivityRepository();
        repository.activityMapper = new ActivityMapper();
        repository.activityMapper.weightUnit = WeightUnit.KG;
        repository.activityMapper.distanceUnit = DistanceUnit.KM;
        repository.activityMapper.speedUnit = SpeedUnit.KPH;
        repository.userDetails = userDetails;
        return repository;
    }

    public ClubFeatures getClubFeatures() {
        // A new, empty ClubFeatures on each call; the reminder controller below gets one too.
        return new ClubFeatures();
    }

    public SQLiteDatabase getDatabaseHelper() {
        // Returns the SQLiteDatabase of the data component current at call time.
        return DataComponent.getCurrent().database();
    }

    /** Sets the workout and booked-class reminder alarms. */
    public ReminderNotificationController getReminderNotificationController() {
        // The controller gets the app as its context and a diary repository that shares the app's
        // UserDetails.
        ReminderNotificationController controller = new ReminderNotificationController();
        controller.userDetails = userDetails;
        controller.clubFeatures = getClubFeatures();
        controller.context = app;
        controller.clubFeatureRepository = new ClubFeatureRepository();
        DiaryEventItemRepository eventRepository = new DiaryEventItemRepository();
        eventRepository.userDetails = userDetails;
        controller.diaryEventItemRepository = eventRepository;
        return controller;
    }
}
