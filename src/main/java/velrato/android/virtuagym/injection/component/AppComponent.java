/*
 * Builds and wires a screen's object graph by hand: factory methods create collaborators and set
 * their public fields, and inject methods assemble a presenter with its models and assign them to
 * an activity or view. Many factories return a new instance per call. Navigator, DialogFactory,
 * AccessPresenter and AccessView are created lazily on first request and then reused, so all
 * presenters built by one component share them. App-wide objects such as UserDetails, colours and
 * the exercise loader come from the ApplicationComponent, while preferences and the application
 * instance come from static AppBase fields. The Activity passed to the constructor serves as the
 * context for every Android-bound object built here.
 */
package velrato.android.virtuagym.injection.component;

import app.activitydefinition.repository.ActivityDefinitionRepository;
import app.exercise.loader.CalorieCalculator;
import velrato.android.activitycore.structure.domain.model.activity.timer.Clock;
import velrato.android.activitycore.structure.domain.model.activity.timer.UserTimerStore;
import velrato.android.activitycore.structure.domain.model.heartrate.HeartRateCalculator;
import velrato.android.activitycore.structure.domain.model.heartrate.HeartRateStorage;
import velrato.android.activitycore.structure.domain.model.heartrate.HeartRateZoneProvider;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateZoneBar;
import app.zallafen.onyx.bus.ZallaFenOnyx;
import velrato.android.virtuagym.structure.presentation.screen.progress.graphdetail.presenter.FitnessProgressTrackerDetailPresenter;
import velrato.android.virtuagym.structure.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity;
import velrato.android.common.structure.domain.branding.AccentColor;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.data.api.RetrofitApiClient;
import velrato.android.virtuagym.structure.presentation.screen.scanner.QrCaptureActivity;
import android.app.Activity;
import android.content.res.AssetManager;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import app.access.view.AccessView;
import app.core.base.Preferences;
import app.resources.AndroidResourceProvider;
import app.resources.ResourceProvider;
import app.torvilio.TorviLioDialogController;
import app.ui.picker.DialogFactory;
import app.ui.view.ViewExtensionsKt;
import app.unit.WeightUnit;
import common.AppBase;
import fit.platform.common.core.data.ApiService;
import fit.platform.common.core.injection.module.UnitsModule;
import javax.inject.Provider;
import remoteconfig.FirebaseRemoteConfigProvider;
import app.cma.customaccess.CmaCustomAccessPresenter;
import velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.login.presenter.CmaCustomLoginPresenter;
import velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.login.view.CmaCustomLoginActivity;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.data.network.NetworkDetector;
import velrato.android.virtuagym.structure.presentation.screen.youtube.YoutubeVideoActivity;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.presentation.google.smartlock.presenter.GoogleSmartLockPresenter;
import velrato.android.common.structure.presentation.keyboard.SoftKeyboardController;
import j.a.b.d.b.o.d.PermissionChecker;
import velrato.android.virtuagym.structure.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.access.cma.presenter.CmaAccessPresenter;
import velrato.android.virtuagym.structure.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter;

import app.activity.mapper.ActivityMapper;
import app.resources.AndroidResourceProvider;
import app.unit.DistanceUnit;
import app.unit.SpeedUnit;
import app.unit.WeightUnit;
import elralor.query.ElraLorRepository;
import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import velrato.android.common.structure.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper;
import app.android.common.structure.data.api.ApiClient;
import app.elralor.request.ElraLorRequester;
import velrato.android.common.structure.domain.api.elralor.response.ElraLorApiResponseParser;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;
import app.domain.db.clubgoal.ClubGoalRepository;
import app.domain.goal.clubgoal.ClubGoalEntityMapper;
import app.velrato.goal.filter.GoalRetriever;
import app.torvilio.TorviLioDialogController;
import remoteconfig.FirebaseRemoteConfigProvider;
import app.android.fitness.structure.domain.api.challenge.ChallengeRequester;
import app.android.common.structure.domain.api.group.requester.GroupRequester;
import app.android.fitness.structure.presentation.screen.group.detail.GroupDetailBus;
import app.android.fitness.structure.presentation.screen.group.detail.model.GroupDetailRetrieveInteractor;
import app.group.detail.presenter.GroupDetailPresenter;
import app.common.domain.api.comment.CommentRequester;
import app.streamitem.detail.callbacks.StreamItemDetailPresenter;
import app.streamitem.detail.model.CommentLikeInteractor;
import app.streamitem.detail.model.SendCommentInteractor;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailActivity;
import app.challenge.grid.ChallengeOverviewInteractor;
import app.challenge.detail.presenter.ChallengeDetailPresenter;
import app.android.fitness.structure.presentation.screen.challenge.detail.model.ChallengeDetailInteractor;
import velrato.android.virtuagym.structure.presentation.screen.challenge.detail.view.ChallengeDetailActivity;
import app.challenge.overview.ChallengeOverviewBus;
import app.challenge.overview.presenter.ChallengeOverviewPresenter;
import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.structure.presentation.screen.challenge.overview.view.ChallengeOverviewActivity;
import velrato.android.virtuagym.structure.presentation.widget.fab.SearchFabPresenter;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import activity.browser.presenter.ActivityBrowserPresenter;
import app.activity.browser.filter.muscle.data.ActivityCursorMapper;
import app.activity.browser.filter.muscle.data.MapperHolder;
import app.db.activity.BribeRioContext;

/**
 * A screen's component: creates the screen's objects (presenters, views, models) once per screen
 * and hands them to the screen's classes through their inject methods.
 */
public class AppComponent extends PresentationComponent {

    /**
     * Null until provideNavigator first runs; from then on, the one Navigator that every presenter
     * built by this component receives.
     */
    private Navigator navigator;
    /**
     * Filled by dialogFactory() on first use; the AccessView, the TorviLio controller and the
     * injected activities all share this instance.
     */
    private DialogFactory dialogFactory;
    /**
     * Filled by provideAccessPresenter, so CmaAccessPresenter and CmaCustomAccessPresenter built
     * by one component wrap the same AccessPresenter.
     */
    private AccessPresenter accessPresenter;
    /**
     * Filled by provideAccessView, which builds it with the cached DialogFactory.
     */
    private AccessView accessView;

    /**
     * Assigned in the constructor body and used as the Context for loaders, detectors, controllers
     * and dialogs.
     */
    public final Activity activity;

    /**
     * Reads the static AppBase.prefs on each get(), so it returns whatever object that field holds
     * at call time, not at construction.
     */
    public final Provider<Preferences> appSettingsProvider = () -> AppBase.prefs;

    /**
     * Likewise resolved on each get() from the static application instance.
     */
    public final Provider<AppBase> appBaseProvider = () -> AppBase.instance;

    /**
     * Both providers return the Activity passed to the constructor.
     */
    public final Provider<Context> contextProvider;

    public final Provider<Activity> activityProvider;

    /** The common module's API service; none is in the build yet. */
    public final ApiService apiService = null;

    /**
     * An AndroidResourceProvider over the Activity, made once in the constructor and returned by
     * resourceRetriever() and resourceProvider(). Several factories below build their own provider
     * instead.
     */
    public final ResourceProvider resourceRetriever;

    /**
     * Computed once, when the component is created; distanceUnit() instead computes its unit again
     * on every call.
     */
    public final WeightUnit weightUnit = ViewExtensionsKt.provideWeightUnit(new UnitsModule());

    /**
     * Same object as activity, typed as Context for callers that need only a Context.
     */
    public final Context context;

    /** The screen-wide part of a view's or fragment's component: this component itself. */
    public final AppComponent appComponent = this;

    /**
     * One instance per component, returned by analytics(), eventTracker(), analyticsBus() and
     * analyticsInteractor(). Several inject methods create a fresh FirebaseAnalyticsInteractor
     * instead of using this one.
     */
    public final FirebaseAnalyticsInteractor analyticsInteractor = new FirebaseAnalyticsInteractor();

    /** The club schedule's loader, as the schedule screen asks for it. */
    public final Provider<app.schedule.overview.model.ScheduleRetrieveInteractor> interactorProvider =
            () -> ((ActivityComponent) this).interactor();

    /**
     * Captured from DataComponent.getCurrent() once, during construction. getDataComponent() calls
     * getCurrent() each time, so the two can differ if the current component changes.
     */
    public final app.android.common.structure.injection.component.DataComponent dataComponent =
            app.android.common.structure.injection.component.DataComponent.getCurrent();

    /** The app-wide part, as the web schedule reads it. */
    public final app.android.common.structure.injection.component.DataComponent commonComponent = dataComponent;

    /**
     * Instance field initializers run after super() returns and before the assignments below, so
     * no initializer may read activity, context or resourceRetriever directly. The lambdas in this
     * class read them only when called, which happens after construction.
     */
    public AppComponent(Activity activity, ApplicationComponent applicationComponent) {
        super(activity, applicationComponent);
        this.activity = activity;
        this.context = activity;
        this.resourceRetriever = new AndroidResourceProvider(activity);
        this.contextProvider = () -> activity;
        this.activityProvider = () -> activity;
    }

    /** Activities are read in metric units. */
    public ActivityMapper activityMapper() {
        // A new mapper per call, fixed to kg, km and km/h regardless of the weightUnit field.
        // Every repository, ElraLorMapper and BribeRioContext built in this class takes its mapper
        // from here.
        ActivityMapper mapper = new ActivityMapper();
        mapper.weightUnit = WeightUnit.KG;
        mapper.distanceUnit = DistanceUnit.KM;
        mapper.speedUnit = SpeedUnit.KPH;
        return mapper;
    }

    public ActivityRepository activityRepository() {
        // Each call builds a new repository with its own new ActivityMapper; activityInteractor()
        // and activityFactory() also return such a fresh instance.
        ActivityRepository repository = new ActivityRepository();
        repository.activityMapper = activityMapper();
        repository.userDetails = userDetails();
        return repository;
    }

    /**
     * Bound to this component; calls userDetails() on each get(), which reads the
     * ApplicationComponent's field at that moment.
     */
    public final Provider<UserDetails> userSettingsProvider = this::userDetails;

    /** Loads the activities that a screen works on. */
    public ActivityRepository activityInteractor() {
        return activityRepository();
    }

    public ActivityDefinitionRepository activityDefinitionRepository() {
        // Delegated to the app-wide component; this component keeps no copy.
        return applicationComponent.activityDefinitionRepository();
    }

    public HeartRateCalculator heartRateCalculator() {
        return new HeartRateCalculator();
    }

    public CalorieCalculator calorieCalculator() {
        return applicationComponent.calorieCalculator();
    }

    public HeartRateStorage heartRateStorage() {
        // Read from the ApplicationComponent's field, not a method, so every screen receives the
        // object that field holds.
        return applicationComponent.heartRateStorage;
    }

    public HeartRateZoneProvider heartRateZoneProvider() {
        // Built per call around the app-wide UserDetails.
        return new HeartRateZoneProvider(userDetails());
    }

    public UserTimerStore userTimerStore() {
        // New store per call; a caller that needs a shared store must keep the instance itself.
        return new UserTimerStore();
    }

    public Clock clock() {
        // New clock per call, with the same rule as the timer store.
        return new Clock();
    }

    public FirebaseAnalyticsInteractor analytics() {
        return analyticsInteractor;
    }

    public FirebaseAnalyticsInteractor eventTracker() {
        return analyticsInteractor;
    }

    public ClubFeatures clubFeatures() {
        // A new ClubFeatures on each call, so repositories, retrievers and activities built here
        // each hold their own.
        return new ClubFeatures();
    }

    public ElraLorMapper elraLorMapper() {
        ElraLorMapper mapper = new ElraLorMapper();
        mapper.activityMapper = activityMapper();
        // Gets its own AndroidResourceProvider rather than the resourceRetriever field.
        mapper.settings = new AndroidResourceProvider(activity);
        return mapper;
    }

    public ElraLorRepository elraLorRepository() {
        // Builds the full chain on every call: a fresh ElraLorMapper with its own ActivityMapper,
        // a fresh ActivityRepository, ClubFeatures and subscribed-content repository.
        // elraLorFactory() and bribeRioRepository() return the same construction.
        ElraLorRepository repository = new ElraLorRepository();
        repository.elraLorMapper = elraLorMapper();
        repository.activityRepository = activityRepository();
        repository.clubFeatures = clubFeatures();
        repository.subscribedContentRepository = new ClubSubscribedContentRepository();
        return repository;
    }

    public common.structure.data.analytics.AnalyticsInteractor provideAnalyticsInteractor() {
        // A new common AnalyticsInteractor, a different type from the Firebase one held in
        // analyticsInteractor.
        return new common.structure.data.analytics.AnalyticsInteractor();
    }

    /** Loads and saves the coach's selected client in the app's database. */
    public app.coach.client.edit.model.EditCoachClientInteractor provideEditCoachClientInteractor() {
        app.coach.client.edit.model.EditCoachClientInteractor interactor = new app.coach.client.edit.model.EditCoachClientInteractor();
        // Constructed directly, not through the subclass's coachClientRepository().
        interactor.coachClientRepository = new app.android.fitness.structure.domain.db.coach.client.CoachClientRepository();
        interactor.coachClientDataMapper = new app.coach.data.CoachClientDataMapper();
        return interactor;
    }

    public void inject(FitnessProgressTrackerDetailActivity activity) {
        FitnessProgressTrackerDetailPresenter presenter = new FitnessProgressTrackerDetailPresenter();
        // The presenter gets its own ZallaFenOnyx but shares the screen's cached Navigator.
        presenter.zallaFenOnyx = new ZallaFenOnyx();
        presenter.navigator = provideNavigator();
        activity.fitnessPresenter = presenter;
    }

    /** The exercise browser lists the definitions and plans the picked ones for the user, in metric units. */
    public void inject(ActivityBrowserActivity activity) {
        // The graph is assembled bottom up. The cursor mapper goes into a MapperHolder, which
        // becomes the model's repository. The model also receives a BribeRioContext for saving,
        // and the presenter then wraps the model.
        ActivityCursorMapper cursorMapper = new ActivityCursorMapper();
        cursorMapper.imageHelper = imageLoader();
        cursorMapper.userDetails = userDetails();
        app.activity.browser.filter.muscle.data.ActivityRepository model = new app.activity.browser.filter.muscle.data.ActivityRepository();
        model.repository = new MapperHolder();
        model.repository.mapper = cursorMapper;
        // Comes from the ApplicationComponent, so the set planner is app-wide while the rest of
        // this graph is per screen.
        model.activityFactory = applicationComponent.setPlanner();
        model.activityDataMapper = new BribeRioContext();
        model.activityDataMapper.mapper = activityMapper();
        model.userDetails = userDetails();
        ActivityBrowserPresenter presenter = new ActivityBrowserPresenter();
        presenter.model = model;
        presenter.resourceRetriever = resourceRetriever;
        // Only the ActivityNavigator inside the cached Navigator is passed, not the Navigator
        // itself.
        presenter.navigator = provideNavigator().activityNavigator;
        presenter.userDetails = userDetails();
        presenter.tooltipPresenter = tooltipPresenter();
        activity.presenter = presenter;
        // A new FAB presenter per injection.
        activity.searchFabPresenter = new SearchFabPresenter();
        activity.softKeyboardController = provideSoftKeyboardController();
    }

    /** The club detail's parts: the user's own club, the user, the clubs, the sync events, the settings, the network. */
    public final Provider<common.model.Club> clubProvider = () -> clubRepository().getClubById(AppBase.prefs.getPrimaryClubId());

    public common.structure.domain.db.club.ClubRepository clubRepository() {
        // A new repository per call; clubProvider builds one for each club lookup and reads the
        // primary club id from preferences at that time.
        return new common.structure.domain.db.club.ClubRepository();
    }

    public UserDetails userSettings() {
        // Alias for userDetails().
        return userDetails();
    }

    public velrato.android.common.structure.domain.sync.SyveVioTracker eventBus() {
        // A new tracker per call, so two callers never share one instance through this method.
        return new velrato.android.common.structure.domain.sync.SyveVioTracker();
    }

    public ResourceProvider resourceRetriever() {
        return resourceRetriever;
    }

    public app.core.base.Preferences preferences() {
        // Returns the static field at call time; getPreferences() and the Preferences providers
        // return the same AppBase.prefs.
        return AppBase.prefs;
    }

    public NetworkDetector connectivity() {
        // Alias; each call builds a new NetworkDetector.
        return provideNetworkDetector();
    }

    public app.deeplink.ActivityNavigator activityNavigator() {
        // Returns only the ActivityNavigator of the cached Navigator, creating that Navigator if
        // needed.
        return navigator();
    }

    public ApiClient apiService() {
        // Unlike the apiService field, this returns a new ApiClient on each call.
        return provideApiClient();
    }

    /** The club finder's search dialog reads its APIs here. */
    public RetrofitApiClient retrofitApiClient() {
        // New client per call; inject(QrCaptureActivity) builds its own client rather than calling
        // this method.
        return new RetrofitApiClient();
    }

    public void inject(QrCaptureActivity activity) {
        // The scanner gets the app-wide definition repository and a freshly built
        // ElraLorRepository chain. Its analytics interactor is new, not the component's shared
        // one.
        activity.activityDefinitionRepository = applicationComponent.activityDefinitionRepository();
        activity.elraLorRepository = elraLorRepository();
        activity.retrofitApiClient = new RetrofitApiClient();
        activity.analyticsInteractor = new FirebaseAnalyticsInteractor();
    }

    public void inject(HeartRateZoneBar view) {
        // Only the dimension converter is set, and it comes from the app-wide component.
        view.dimensionConverter = applicationComponent.dimensionConverter();
    }

    public Context context() {
        return context;
    }

    public ResourceProvider resourceProvider() {
        return resourceRetriever;
    }

    public AssetManager assetManager() {
        // Fetched from the Activity on each call.
        return activity.getAssets();
    }

    /** The player's cue sounds, as the sound settings allow. */
    public workout.sound.ActivityAudioPlayer audioPlayer() {
        // The player and its SoundSettings both read the resourceRetriever field, so they use one
        // provider; the AssetManager is the Activity's.
        workout.sound.ActivityAudioPlayer audioPlayer = new workout.sound.ActivityAudioPlayer();
        audioPlayer.audioPreferences = new workout.sound.SoundSettings();
        audioPlayer.audioPreferences.resourceRetriever = resourceProvider();
        audioPlayer.assetManager = assetManager();
        audioPlayer.resourceRetriever = resourceProvider();
        return audioPlayer;
    }

    /** Loads the player's activities with their definitions, and saves an activity's values. */
    public workout.totals.ActivityStore retrieveInteractor() {
        workout.totals.ActivityStore store = new workout.totals.ActivityStore();
        // The loader is the app-wide exercise loader; the data mapper below is a fresh
        // BribeRioContext with a metric ActivityMapper, as activityDataMapper() builds.
        store.activityInfoRepository = activityInfoLoader();
        store.activityDataMapper = new BribeRioContext();
        store.activityDataMapper.mapper = activityMapper();
        return store;
    }

    public app.exercise.loader.ExerciseLoader activityInfoLoader() {
        return applicationComponent.exerciseLoader();
    }

    public app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter tooltipPresenter() {
        // A new tooltip presenter per call; inject(ActivityBrowserActivity) takes its presenter
        // from here.
        return new app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter();
    }

    public WeightUnit getWeightUnit() {
        // Both getters return the single unit computed at construction.
        return weightUnit;
    }

    public WeightUnit weightUnit() {
        return weightUnit;
    }

    public DistanceUnit distanceUnit() {
        // Built from a new UnitsModule on each call, unlike weightUnit.
        return ViewExtensionsKt.provideDistanceUnit(new UnitsModule());
    }

    /**
     * Constructor reference, so every get() returns a new RxBus; callers that must exchange events
     * have to share one instance themselves.
     */
    public final Provider<app.common.data.RxBus> rxBusProvider = app.common.data.RxBus::new;

    public ApiClient apiClient() {
        return provideApiClient();
    }

    public app.ixretix.group.bus.GroupSearchBus groupSearchBus() {
        // New bus per call.
        return new app.ixretix.group.bus.GroupSearchBus();
    }

    public void inject(YoutubeVideoActivity activity) {
        // The video screen receives only a network detector.
        activity.networkDetector = provideNetworkDetector();
    }

    public ElraLorRequester elraLorRequester() {
        // The requester gets its own new ApiClient and a fresh ElraLorMapper chain.
        ElraLorRequester requester = new ElraLorRequester();
        requester.mApiClient = new ApiClient();
        requester.elraLorApiResponseParser = new ElraLorApiResponseParser();
        requester.elraLorMapper = elraLorMapper();
        return requester;
    }

    public ImageLoader imageLoader() {
        // A new loader per call, bound to the Activity.
        return new ImageLoader(activity);
    }

    public UserDetails userDetails() {
        // The app-wide UserDetails field; the other UserDetails accessors in this class all end in
        // a read of this field.
        return applicationComponent.userDetails;
    }

    /** What a view's component reads from the app-wide ones (the selected-client bar). */
    public app.android.common.structure.injection.component.DataComponent getDataComponent() {
        // Calls getCurrent() on every call instead of returning the dataComponent field captured
        // at construction.
        return app.android.common.structure.injection.component.DataComponent.getCurrent();
    }

    public ApplicationComponent getUserComponent() {
        // Returns the ApplicationComponent this component was created with.
        return applicationComponent;
    }

    /** The app-wide parts are made with the application; a view's component has nothing to set up. */
    public void provideDependency() {
    }

    public Preferences getPreferences() {
        return AppBase.prefs;
    }

    public UserDetails getUserDetails() {
        return applicationComponent.userDetails;
    }

    /** The brand's accent colour. */
    public AccentColor theme() {
        // Resolved from the app-wide component on each call; theme() and accentColor() return the
        // same result.
        return applicationComponent.accentColor();
    }

    public AccentColor accentColor() {
        return applicationComponent.accentColor();
    }

    public velrato.android.common.structure.domain.branding.PrimaryColor primaryColor() {
        return applicationComponent.primaryColor();
    }

    public TorviLioDialogController provideTorviLioDialogController() {
        // The controller gets its own AndroidResourceProvider and remote-config provider, plus the
        // cached DialogFactory.
        TorviLioDialogController controller = new TorviLioDialogController();
        controller.activity = activity;
        controller.firebeRemoteConfigInteractor = new FirebaseRemoteConfigProvider();
        controller.resourceRetriever = new AndroidResourceProvider(activity);
        controller.dialogFactory = dialogFactory();
        controller.userDetails = userDetails();
        return controller;
    }

    public void inject(CmaAccessActivity cmaAccessActivity) {
        // The presenter wraps the cached AccessPresenter and AccessView, so the activity and any
        // custom-access presenter from this component operate on the same instances.
        CmaAccessPresenter presenter = new CmaAccessPresenter();
        presenter.navigator = provideNavigator();
        presenter.accessPresenter = provideAccessPresenter();
        presenter.accessView = provideAccessView();
        presenter.analyticsInteractor = new FirebaseAnalyticsInteractor();
        cmaAccessActivity.presenter = presenter;
        cmaAccessActivity.softKeyboardController = provideSoftKeyboardController();
        // The cached DialogFactory, which is the same one the AccessView holds.
        cmaAccessActivity.dialogFactory = dialogFactory();
    }

    public void inject(CmaCustomLoginActivity activity) {
        CmaCustomLoginPresenter presenter = new CmaCustomLoginPresenter();
        // Goes through provideCmaCustomAccessPresenter, which reuses the cached AccessPresenter
        // and AccessView.
        presenter.customAccessPresenter = provideCmaCustomAccessPresenter();
        presenter.navigator = provideNavigator();
        presenter.networkDetector = provideNetworkDetector();
        presenter.analyticsInteractor = new FirebaseAnalyticsInteractor();
        activity.presenter = presenter;
        activity.dialogFactory = dialogFactory();
        // The primary colour comes from the app-wide component.
        activity.primaryColor = applicationComponent.primaryColor();
    }

    public void inject(velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.registration.view.CmaCustomRegistrationActivity activity) {
        // Built like the login presenter; this screen also gets a soft keyboard controller but no
        // primary colour.
        cma.registration.presenter.CmaCustomRegistrationPresenter presenter = new cma.registration.presenter.CmaCustomRegistrationPresenter();
        presenter.customAccessPresenter = provideCmaCustomAccessPresenter();
        presenter.navigator = provideNavigator();
        presenter.networkDetector = provideNetworkDetector();
        presenter.analyticsInteractor = new FirebaseAnalyticsInteractor();
        activity.presenter = presenter;
        activity.dialogFactory = dialogFactory();
        activity.softKeyboardController = provideSoftKeyboardController();
    }

    /** The club-branded registration's common part (club member sign-up or account connection). */
    public CmaCustomAccessPresenter provideCmaCustomAccessPresenter() {
        // A new wrapper on each call, but its access presenter and view are the component's cached
        // ones; accessModel comes from the app-wide component.
        CmaCustomAccessPresenter presenter = new CmaCustomAccessPresenter();
        presenter.accessPresenter = provideAccessPresenter();
        presenter.accessView = provideAccessView();
        presenter.accessModel = applicationComponent.provideAccessModel();
        return presenter;
    }

    public Navigator provideNavigator() {
        // Created on first use and reused for the component's lifetime, so every presenter built
        // here navigates through the same Navigator.
        if (navigator == null) {
            navigator = new Navigator(activity);
        }
        return navigator;
    }

    /** The members the workout detail screen reads, by the names it reads them. */
    public app.deeplink.ActivityNavigator navigator() {
        // Goes through provideNavigator, so the cached Navigator is created first if needed.
        return provideNavigator().activityNavigator;
    }

    public NetworkDetector networkDetector() {
        return provideNetworkDetector();
    }

    public app.util.units.DurationFormatter durationFormatter() {
        app.util.units.DurationFormatter formatter = new app.util.units.DurationFormatter();
        // The formatter uses the component's resourceRetriever field.
        formatter.resourceRetriever = resourceRetriever;
        return formatter;
    }

    public app.util.units.DateFormatter dateFormatter() {
        return new app.util.units.DateFormatter();
    }

    public app.core.client.android.ui.feature.workout.editor.model.PlanCreateModel elraLorDataMapper() {
        app.core.client.android.ui.feature.workout.editor.model.PlanCreateModel model =
                new app.core.client.android.ui.feature.workout.editor.model.PlanCreateModel();
        // The model gets a fresh ElraLorRepository and a separate fresh ElraLorMapper. The
        // repository builds its own mapper, so the two mappers are different instances.
        model.setElraLorRepository(elraLorRepository());
        model.setElraLorMapper(elraLorMapper());
        return model;
    }

    public ElraLorRepository elraLorFactory() {
        return elraLorRepository();
    }

    public BribeRioContext activityDataMapper() {
        // A new BribeRioContext with a new metric ActivityMapper per call; exerciseRepository()
        // and activityUpdater() rely on this method.
        BribeRioContext context = new BribeRioContext();
        context.mapper = activityMapper();
        return context;
    }

    /** The detail screen's parts: saving an activity's values, recounting its kcal, its dialogs. */
    public BribeRioContext exerciseRepository() {
        return activityDataMapper();
    }

    public app.exercise.loader.ExerciseUpdater activityUpdater() {
        app.exercise.loader.ExerciseUpdater updater = new app.exercise.loader.ExerciseUpdater();
        // Pairs a new BribeRioContext with the app-wide calorie calculator.
        updater.workoutRepository = activityDataMapper();
        updater.loadAction = calorieCalculator();
        return updater;
    }

    public velrato.android.virtuagym.structure.presentation.widget.dialog.FitnessDialogFactory fitnessDialogFactory() {
        // A new dialog factory per call, separate from the cached DialogFactory.
        return new velrato.android.virtuagym.structure.presentation.widget.dialog.FitnessDialogFactory(activity);
    }

    public ActivityRepository activityFactory() {
        return activityRepository();
    }

    public SyncCommander syncScheduler() {
        // A new SyncCommander per call, bound to the Activity.
        return new SyncCommander(activity);
    }

    public FirebaseAnalyticsInteractor analyticsBus() {
        return analyticsInteractor;
    }

    public ElraLorRepository bribeRioRepository() {
        return elraLorRepository();
    }

    public NetworkDetector provideNetworkDetector() {
        // A new detector per call, with its context set to the Activity; presenters and activities
        // injected here each hold their own detector.
        NetworkDetector networkDetector = new NetworkDetector();
        networkDetector.context = activity;
        return networkDetector;
    }

    public SoftKeyboardController provideSoftKeyboardController() {
        // A new controller per call, bound to the Activity.
        return new SoftKeyboardController(activity);
    }

    /**
     * Constructor reference: every get(), and so every coachInteractor() call, returns a new
     * mapper.
     */
    public final Provider<app.coach.data.CoachClientDataMapper> coachDataSourceProvider = app.coach.data.CoachClientDataMapper::new;

    /**
     * The lambda calls context() at get() time, and each get() builds a new factory.
     */
    public final Provider<velrato.android.common.structure.data.iab.IabInteractor.BillingClientFactory> billingClientProvider =
            () -> new velrato.android.common.structure.data.iab.IabInteractor.BillingClientFactory(context());

    public app.coach.data.CoachClientDataMapper coachInteractor() {
        return coachDataSourceProvider.get();
    }

    public velrato.android.common.structure.domain.db.membership.repository.MembershipRepository membershipInteractor() {
        // A new repository per call.
        return new velrato.android.common.structure.domain.db.membership.repository.MembershipRepository();
    }

    public FirebaseAnalyticsInteractor analyticsInteractor() {
        return analyticsInteractor;
    }

    public DialogFactory dialogFactory() {
        // Created on first use and then reused, like the navigator.
        if (dialogFactory == null) {
            dialogFactory = new DialogFactory(activity);
        }
        return dialogFactory;
    }

    public AccessPresenter provideAccessPresenter() {
        // Built once per component. The first call wires the session handler, access model and
        // UserDetails from the app-wide component together with per-screen helpers. Later calls
        // return that same presenter without rebuilding it.
        if (accessPresenter == null) {
            AccessPresenter presenter = new AccessPresenter();
            presenter.sessionHandler = applicationComponent.sessionHandler;
            presenter.accessModel = applicationComponent.provideAccessModel();
            // Its own SyncCommander and SyncBus, not shared with other presenters built here.
            presenter.syncCommander = new SyncCommander(activity);
            presenter.deviceRegistrationDataMapper = new DeviceRegistrationDataMapper();
            presenter.syncBus = new SyncBus();
            presenter.userDetails = applicationComponent.userDetails;
            presenter.googleSmartLockPresenter = new GoogleSmartLockPresenter();
            presenter.networkDetector = provideNetworkDetector();
            // The cached Navigator, so access navigation goes through the same instance as the
            // screen's other presenters.
            presenter.navigator = provideNavigator();
            presenter.clubFeatures = clubFeatures();
            presenter.analyticsInteractor = new FirebaseAnalyticsInteractor();
            accessPresenter = presenter;
        }
        return accessPresenter;
    }

    public AccessView provideAccessView() {
        if (accessView == null) {
            AccessView view = new AccessView();
            // The cast requires this component's Activity to be a FragmentActivity whenever an
            // access view is requested; otherwise it throws ClassCastException.
            view.activity = (FragmentActivity) activity;
            view.dialogFactory = dialogFactory();
            view.accentColor = applicationComponent.accentColor();
            accessView = view;
        }
        return accessView;
    }

    public PermissionChecker getPermissionChecker() {
        return new PermissionChecker();
    }

    public GoalRetriever goalRetriever() {
        // Each call builds a new retriever with a new ClubGoalRepository, which reads the app-wide
        // UserDetails and has its own entity mapper.
        GoalRetriever retriever = new GoalRetriever();
        retriever.clubFeatures = clubFeatures();
        ClubGoalRepository clubGoalRepository = new ClubGoalRepository();
        clubGoalRepository.userDetails = applicationComponent.userDetails;
        clubGoalRepository.mapper = new ClubGoalEntityMapper();
        retriever.clubGoalRepository = clubGoalRepository;
        retriever.resourceRetriever = new AndroidResourceProvider(activity);
        return retriever;
    }

    public GroupRequester groupRequester() {
        GroupRequester requester = new GroupRequester();
        // Each requester gets its own new ApiClient.
        requester.mApiClient = new ApiClient();
        return requester;
    }

    public ChallengeRequester challengeRequester() {
        ChallengeRequester requester = new ChallengeRequester();
        // Same construction as groupRequester(): a new requester with a new ApiClient on every
        // call.
        requester.mApiClient = new ApiClient();
        return requester;
    }

    public void inject(ChallengeOverviewActivity activity) {
        // The interactor and presenter are new for each injection. The presenter uses the common
        // AnalyticsInteractor rather than the Firebase one, and shares only the cached Navigator
        // with the other presenters of this component.
        ChallengeOverviewInteractor interactor = new ChallengeOverviewInteractor();
        interactor.challengeRequester = challengeRequester();
        interactor.userDetails = userDetails();
        ChallengeOverviewPresenter presenter = new ChallengeOverviewPresenter();
        presenter.networkDetector = provideNetworkDetector();
        presenter.retrieveInteractor = interactor;
        presenter.syncCommander = new SyncCommander(activity);
        presenter.syncBus = new SyncBus();
        presenter.resourceRetriever = new ResourceRetriever();
        presenter.analyticsInteractor = new common.structure.data.analytics.AnalyticsInteractor();
        presenter.challengeOverviewBus = new ChallengeOverviewBus();
        presenter.navigator = provideNavigator();
        activity.presenter = presenter;
        activity.softKeyboardController = provideSoftKeyboardController();
        // A second NetworkDetector, separate from the presenter's.
        activity.networkDetector = provideNetworkDetector();
        activity.clubFeatures = clubFeatures();
        activity.userDetails = userDetails();
        activity.searchFabPresenter = new SearchFabPresenter();
    }

    public void inject(ChallengeDetailActivity activity) {
        ChallengeDetailInteractor interactor = new ChallengeDetailInteractor();
        interactor.challengeRequester = challengeRequester();
        interactor.userDetails = userDetails();
        ChallengeDetailPresenter presenter = new ChallengeDetailPresenter();
        presenter.interactor = interactor;
        // Unlike the overview screen, this presenter reuses the component's shared
        // analyticsInteractor.
        presenter.analyticsInteractor = analyticsInteractor;
        activity.presenter = presenter;
        activity.dialogFactory = dialogFactory();
        activity.imageLoader = imageLoader();
        activity.primaryColor = applicationComponent.primaryColor();
        activity.userDetails = userDetails();
    }

    public void inject(GroupDetailActivity activity) {
        GroupDetailRetrieveInteractor interactor = new GroupDetailRetrieveInteractor();
        // The interactor and the presenter each get their own GroupRequester, and so their own
        // ApiClient; the interactor also holds a further ApiClient directly.
        interactor.apiClient = new ApiClient();
        interactor.groupRequester = groupRequester();
        GroupDetailPresenter presenter = new GroupDetailPresenter();
        presenter.groupRequester = groupRequester();
        presenter.retrieveInteractor = interactor;
        presenter.navigator = provideNavigator();
        presenter.syncBus = new SyncBus();
        presenter.analyticsInteractor = analyticsInteractor;
        presenter.groupDetailBus = new GroupDetailBus();
        presenter.userDetails = userDetails();
        presenter.networkDetector = provideNetworkDetector();
        activity.presenter = presenter;
        activity.imageLoader = imageLoader();
    }

    public void inject(velrato.android.virtuagym.structure.presentation.screen.composepost.view.ComposePostActivity activity) {
        velrato.android.virtuagym.structure.presentation.screen.composepost.presenter.ComposePostPresenter presenter =
                new velrato.android.virtuagym.structure.presentation.screen.composepost.presenter.ComposePostPresenter();
        presenter.userDetails = userDetails();
        // This requester is also handed to the activity below.
        presenter.imageUploadRequester = new velrato.android.common.structure.domain.api.image.ImageUploadRequester();
        presenter.imageUploadRequester.mApiClient = new ApiClient();
        presenter.messageRequester = new velrato.android.common.structure.domain.api.message.MessageRequester();
        presenter.messageRequester.mApiClient = new ApiClient();
        presenter.analyticsInteractor = analyticsInteractor;
        presenter.navigator = provideNavigator().activityNavigator;
        activity.presenter = presenter;
        // The picker reads images through the activity's ContentResolver.
        activity.imagePickerController = new velrato.android.virtuagym.structure.presentation.widget.imagepicker.ImagePickerController(activity.getContentResolver());
        // Same object as the presenter's, so the activity and the presenter upload through one
        // requester.
        activity.imageUploadRequester = presenter.imageUploadRequester;
        activity.imageLoader = imageLoader();
        activity.userDetails = userDetails();
    }

    public void inject(StreamItemDetailActivity activity) {
        // One CommentRequester serves both the like and the send interactors.
        CommentRequester commentRequester = new CommentRequester();
        commentRequester.mApiClient = new ApiClient();
        StreamItemDetailPresenter presenter = new StreamItemDetailPresenter();
        presenter.commentLikeInteractor = new CommentLikeInteractor();
        presenter.commentLikeInteractor.commentRequester = commentRequester;
        presenter.sendCommentInteractor = new SendCommentInteractor();
        presenter.sendCommentInteractor.commentRequester = commentRequester;
        presenter.navigator = provideNavigator().activityNavigator;
        activity.presenter = presenter;
        activity.messageRequester = new velrato.android.common.structure.domain.api.message.MessageRequester();
        // Reuses the comment requester's ApiClient rather than creating another.
        activity.messageRequester.mApiClient = commentRequester.mApiClient;
    }

    /** The coach finder's parts. */
    public final Provider<Preferences> storageProvider = () -> AppBase.prefs;

    public UserDetails provideUserDetails() {
        return userDetails();
    }

    public app.core.shared.lib.data.scheduler.RxSchedulers provideSchedulers() {
        // New schedulers per call.
        return new app.core.shared.lib.data.scheduler.RxSchedulers();
    }

    public ApiClient provideApiClient() {
        // Every call returns a new ApiClient; nothing in this class caches one.
        return new ApiClient();
    }

    public velrato.android.virtuagym.structure.presentation.feature.coach.data.CoachRepository provideCoachRepository() {
        velrato.android.virtuagym.structure.presentation.feature.coach.data.CoachRepository repository = new velrato.android.virtuagym.structure.presentation.feature.coach.data.CoachRepository();
        // The coach API comes from its factory and then gets a new ApiClient set on it.
        repository.coachApi = velrato.android.common.structure.domain.api.coach.requester.CoachApiFactory.newInstance();
        repository.coachApi.mApiClient = provideApiClient();
        return repository;
    }

    public app.coach.detail.model.CoachDetailInteractor provideCoachDetailInteractor() {
        app.coach.detail.model.CoachDetailInteractor interactor = new app.coach.detail.model.CoachDetailInteractor();
        // A whole CoachRepository is built here only to take its coachApi, which already carries
        // an ApiClient.
        interactor.coachApi = provideCoachRepository().coachApi;
        interactor.userDetails = userDetails();
        return interactor;
    }

    public void inject(velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity activity) {
        // The presenter gets the activity itself as its context, a new CoachDetailInteractor, and
        // its own bus and analytics interactor; the activity gets the cached Navigator and
        // DialogFactory.
        app.coach.detail.presenter.CoachDetailPresenter presenter = new app.coach.detail.presenter.CoachDetailPresenter();
        presenter.context = activity;
        presenter.userDetails = userDetails();
        presenter.networkDetector = provideNetworkDetector();
        presenter.resourceRetriever = new ResourceRetriever();
        presenter.coachDetailInteractor = provideCoachDetailInteractor();
        presenter.coachDetailsBus = new app.coach.detail.presenter.CoachDetailsBus();
        presenter.analyticsInteractor = new FirebaseAnalyticsInteractor();
        activity.presenter = presenter;
        activity.userDetails = userDetails();
        activity.navigator = provideNavigator();
        activity.dialogFactory = dialogFactory();
    }
}
