/*
 * Builds each screen's object graph by hand. An inject method creates a presenter and its helpers
 * with new, fills their public fields and hands them to the screen, and the provide methods return
 * parts that several screens use. Inputs come from the activity and applicationComponent fields
 * and from provider methods inherited from ActivityComponent2. Most calls build fresh objects, so
 * separate injections get separate presenters. userProfileBus, by contrast, is one instance per
 * component, and provideSettings and provideDataMapper both hand out AppBase.prefs. Inside a
 * method, the order of assignments matters wherever a later field is copied from an earlier one.
 */
package velrato.android.virtuagym.injection.component;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import app.bluetooth.BluetoothController;
import app.domain.wifi.meraki.MerakiWifiInteractor;
import app.location.bus.LocationSettingsController;
import app.virtualcycling.VirtualCyclingController;
import app.widget.weekschedule.model.WeekDiaryBus;
import app.wifi.connect.WifiNetworkConnector;
import features.neohealth.domain.model.jstyle.device.go.NeoHealthGo;
import features.neohealth.domain.model.jstyle.device.go.NeoHealthGoController;
import features.neohealth.domain.model.jstyle.device.one.NeoHealthOne;
import features.neohealth.domain.model.jstyle.device.one.NeoHealthOneController;
import app.fitness.workout.history.view.WorkoutHistoryItemViewHolder;
import velrato.android.common.structure.presentation.color.ColorFilterFactory;
import app.bodycomposition.card.BodyCompositionLoader;
import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper;
import app.db.syvevio.SyveVioStore;
import app.progress.detail.SyveVioValueUnitFormatter;
import app.syvevio.model.BodyCompositionListItemFactory;
import app.syvevio.model.BodyCompositionListItemMapper;
import app.syvevio.presenter.PieChartItemMapper;
import velrato.android.virtuagym.structure.presentation.widget.card.bodycomposition.presenter.BodyCompositionCardPresenter;
import velrato.android.virtuagym.structure.presentation.widget.card.bodycomposition.view.BodyCompositionCard;
import velrato.android.virtuagym.structure.presentation.widget.card.history.presenter.HistoryCardPresenter;
import velrato.android.virtuagym.structure.presentation.widget.card.history.view.HistoryCard;
import android.app.Activity;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.ActivityDiaryDayActivity;
import app.diary.day.presenter.ActivityDiaryDayPresenter;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import velrato.android.common.structure.application.activityinfo.ActivityInfoInteractor;
import app.confirmation.ConfirmationTextFactory;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.model.ActivityDiaryDayInteractor;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.model.ActivityDiaryDaySelectInteractor;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.model.ActivityDiaryDayMoveInteractor;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.modifymode.ActivityDiaryDayModifyModePresenter;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.BribeRioDurationInteractor;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.ActivityDiaryDayBus;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemOrderInteractor;
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.DiaryActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.presenter.DiaryPresenter;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryDayRepository;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.DiaryItemClickInteractor;
import velrato.android.virtuagym.structure.presentation.screen.scanner.result.QrScannerResultHandler;
import velrato.android.features.zallafen.domain.model.jstyle.device.go.ZallaFenGo;
import velrato.android.features.zallafen.domain.model.pulse.ZallaFenPulse;
import velrato.android.features.habits.domain.HabitWeekInteractor;
import velrato.android.features.habits.domain.HabitRepository;
import velrato.android.features.habits.domain.api.habitweek.HabitWeekRemoteApi;

import app.coaching.access.view.CoachingAccessActivity;
import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.structure.domain.preload.FitnessPreloader;
import velrato.android.virtuagym.structure.presentation.screen.coach.access.presenter.CoachingAccessPresenter;

import app.android.common.structure.data.api.ApiClient;
import app.schedule.overview.model.ScheduleRetrieveInteractor;
import com.facebook.CallbackManager;
import domain.api.schedule.parser.EventApiResponseParser;
import domain.api.schedule.parser.ScheduleApiResponseParser;
import domain.api.schedule.requester.ScheduleRequester;
import domain.model.schedule.ScheduleEventMapper;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.view.AccessActivity;
import androidx.fragment.app.FragmentActivity;
import app.access.view.AccessView;
import app.ui.picker.DialogFactory;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.data.network.NetworkDetector;
import javax.inject.Provider;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.presentation.google.smartlock.presenter.GoogleSmartLockPresenter;
import velrato.android.common.structure.presentation.keyboard.SoftKeyboardController;
import velrato.android.virtuagym.structure.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import app.deeplink.ActivityNavigator;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter;
import app.home.overview.presenter.HomeNavigationPresenter;
import app.home.overview.presenter.HomeOverviewPresenter;
import app.home.overview.presenter.HomeScreenTabsInteractor;
import common.AppBase;
import app.activity.cardio.data.ComponentProvider;
import app.deeplink.DeepLinkHandler;
import app.common.domain.api.comment.CommentRequester;
import app.deeplink.FoodAppLauncher;
import app.resources.AndroidResourceProvider;
import app.ui.view.ViewExtensionsKt;
import app.progress.detail.presenter.ProgressTrackerDetailPresenter;
import app.progress.presenter.SyveVioDialogPresenter;
import app.db.syvevio.SyveVioDataMapper;
import velrato.android.common.structure.domain.model.syvevio.SyveVioFactory;
import app.unit.SyveVioUnitSystemConverter;
import velrato.android.common.structure.presentation.progress.detail.view.SyveVioDialogFactory;
import app.android.common.structure.presentation.progress.detail.model.graph.TimeFrameSelector;
import app.android.common.structure.presentation.progress.detail.model.graph.TimeframeFactory;
import app.android.fitness.structure.presentation.screen.progress.graphdetail.model.DetailInteractor;
import common.structure.data.analytics.AnalyticsInteractor;
import velrato.android.common.structure.presentation.navigation.ExternalActionHandler;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.model.NavigationFabInteractor;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import app.fitness.common.structure.presentation.screen.pro.pricing.presenter.ProPricingPresenter;
import java.util.Arrays;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.widget.settings.SettingsNavigationView;
import app.onboarding.pro.view.ProBreadCrumbFragment;
import app.onboarding.userdetails.presenter.UserDetailsBreadCrumbPresenter;
import velrato.android.common.structure.data.iab.IabInteractor;
import velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter.ProBreadCrumbPresenter;
import velrato.android.virtuagym.structure.presentation.screen.onboarding.pro.presenter.TorviLioInteractor;

import velrato.android.virtuagym.structure.presentation.widget.imagepicker.ImagePickerController;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.ImageUploaderInteractor;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorDaysInteractor;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorDeleteInteractor;
import app.core.client.android.ui.feature.workout.editor.model.PlanCreateModel;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorRetrieveInteractor;
import app.core.client.android.ui.feature.workout.editor.model.WorkoutImagesInteractor;
import j.a.a.a.a.a.g0.c.plancreate.PlanCreatePresenter;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorActivity;
import app.db.activity.BribeRioContext;
import velrato.android.virtuagym.structure.presentation.screen.workout.schedule.presenter.ScheduleWorkoutPresenter;
import velrato.android.virtuagym.structure.presentation.screen.workout.schedule.view.ScheduleWorkoutActivity;

/**
 * The component ComponentProvider creates for each Activity; screens read it as an AppComponent
 * or an ActivityComponent.
 */
public class ActivityComponent extends ActivityComponent2 {

    /** The activity detail page's parts: the shown activity, its loader and writer, the navigator. */
    public final javax.inject.Provider<app.activity.player.page.model.ActivityPlayerPageModel> pageDataProvider =
            app.activity.player.page.model.ActivityPlayerPageModel::new;

    /**
     * Returns the superclass's activityInfoLoader() under the name its caller asks for.
     */
    public app.exercise.loader.ExerciseLoader provideRepository() {
        return activityInfoLoader();
    }

    /**
     * Returns the superclass's activityDataMapper(), which the return type requires to be a
     * BribeRioContext.
     */
    public BribeRioContext provideDataSource() {
        return activityDataMapper();
    }

    /**
     * Same result as imageLoader(), under a second name.
     */
    public velrato.android.common.structure.presentation.image.loader.ImageLoader provideImageLoader() {
        return imageLoader();
    }

    /** The notes screen's parts: the activities' mapper, the user, and nothing left to inject. */
    public app.activity.mapper.ActivityMapper provideActivityDataStore() {
        // Delegates to the superclass's activityMapper().
        return activityMapper();
    }

    public velrato.android.common.structure.domain.UserDetails provideAppComponent() {
        // Returns the application component's userDetails field as it is at the moment of the
        // call.
        return applicationComponent.userDetails;
    }

    /**
     * Empty, so calling it injects nothing.
     */
    public void inject() {
    }

    /** Opens the deep link of a tapped notification. */
    public final javax.inject.Provider<DeepLinkHandler> navigatorProvider = this::provideDeepLinkHandler;

    /**
     * Both arguments go to ActivityComponent2. This class's field initializers, such as
     * utilityComponent and the Provider fields, run after that constructor returns.
     * utilityComponent therefore holds whatever applicationComponent held at that point and does
     * not follow later changes to it.
     */
    public ActivityComponent(Activity activity, ApplicationComponent applicationComponent) {
        super(activity, applicationComponent);
    }

    /** The profile screen's bus, shared by its presenter and its header. */
    public final app.profile.UserProfileBus userProfileBus = new app.profile.UserProfileBus();

    public void inject(velrato.android.virtuagym.structure.presentation.screen.profile.view.UserProfileActivity activity) {
        // Inside this method the parameter named activity hides the component's activity field, so
        // every use of activity refers to the profile screen. The retrieve interactor and then its
        // mapper must be assigned before their own fields are set; otherwise the chained
        // assignments throw NullPointerException.
        app.profile.presenter.UserProfilePresenter presenter = new app.profile.presenter.UserProfilePresenter();
        presenter.retrieveInteractor = new app.profile.model.UserProfileRetrieveInteractor();
        presenter.retrieveInteractor.mApiClient = provideApiClient();
        presenter.retrieveInteractor.mapper = new app.userprofile.mapper.UserProfileMapper();
        presenter.retrieveInteractor.mapper.session = userDetails();
        presenter.userDetails = userDetails();
        presenter.navigator = provideNavigator();
        presenter.bitmapResizer = new bitmap.BitmapScaler();
        // This is the component-wide bus, so every profile screen injected by this component
        // shares one UserProfileBus.
        presenter.userProfileBus = userProfileBus;
        presenter.analyticsInteractor = getAnalyticsInteractor();
        // accountRepository() builds a new image interactor on each call.
        presenter.userProfileImageInteractor = accountRepository();
        activity.presenter = presenter;
        activity.dialogFactory = dialogFactory();
        activity.imagePickerController = imagePickerController();
    }

    public FirebaseAnalyticsInteractor getAnalyticsInteractor() {
        // A new FirebaseAnalyticsInteractor on every call, with no caching.
        return new FirebaseAnalyticsInteractor();
    }

    /** The club schedule's loader: the schedule requester with its parsers and event mapper. */
    public ScheduleRetrieveInteractor interactor() {
        // Each call builds a new requester with its own ApiClient and both response parsers. The
        // interactor's userDetails is read from the application component at call time.
        ScheduleRequester requester = new ScheduleRequester();
        requester.mApiClient = new ApiClient();
        requester.eventApiResponseParser = new EventApiResponseParser();
        requester.scheduleApiResponseParser = new ScheduleApiResponseParser();
        ScheduleRetrieveInteractor interactor = new ScheduleRetrieveInteractor();
        interactor.scheduleRequester = requester;
        interactor.eventMapper = new ScheduleEventMapper();
        interactor.userDetails = applicationComponent.userDetails;
        return interactor;
    }

    public void inject(velrato.android.virtuagym.structure.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity activity) {
        velrato.android.virtuagym.structure.presentation.screen.schedule.detail.presenter.ScheduleEventDetailPresenter presenter =
                new velrato.android.virtuagym.structure.presentation.screen.schedule.detail.presenter.ScheduleEventDetailPresenter();
        // Only the requester and the userDetails of this fresh interactor reach the presenter; the
        // interactor itself is not kept.
        ScheduleRetrieveInteractor interactor = interactor();
        presenter.requester = interactor.scheduleRequester;
        presenter.userDetails = interactor.userDetails;
        presenter.resourceRetriever = new ResourceRetriever();
        presenter.analyticsInteractor = provideAnalyticsInteractor();
        // The parameter named activity hides the field here, so external actions run against the
        // schedule event screen itself.
        presenter.externalActionHandler = new ExternalActionHandler(activity);
        presenter.networkDetector = provideNetworkDetector();
        presenter.navigator = provideActivityNavigator();
        activity.presenter = presenter;
        activity.dialogFactory = dialogFactory();
        // theme() is the superclass provider that supplies the accent colour here.
        activity.accentColor = theme();
        activity.dateFormatter = new app.util.units.DateFormatter();
    }

    public void inject(AccessActivity accessActivity) {
        accessActivity.accessPresenter = provideAccessPresenter();
        accessActivity.accessView = provideAccessView();
        // Every injection creates a new callback manager for this access screen.
        accessActivity.callbackManager = CallbackManager.Factory.create();
    }

    public void inject(WorkoutEditorActivity activity) {
        // The parameter named activity hides the component's field throughout this method. Several
        // parts below are copied from fields set a few lines earlier, so their order matters.
        PlanCreatePresenter presenter = new PlanCreatePresenter();
        presenter.model = new PlanCreateModel();
        presenter.model.elraLorRepository = elraLorRepository();
        // The model's mapper is read from the repository just created, so this assignment must
        // follow it.
        presenter.model.elraLorMapper = presenter.model.elraLorRepository.elraLorMapper;
        presenter.retrieveInteractor = new WorkoutEditorRetrieveInteractor();
        presenter.retrieveInteractor.activityRepository = activityRepository();
        // The model and the retrieve interactor share the one activity repository created for the
        // interactor.
        presenter.model.activityRepository = presenter.retrieveInteractor.activityRepository;
        presenter.model.elraLorEquipmentRepository = new app.core.shared.lib.data.db.equipment.PlanDefinitionEquipmentRepository();
        presenter.resourceRetriever = new ResourceRetriever();
        presenter.daysInteractor = new WorkoutEditorDaysInteractor();
        // The days interactor reuses the presenter's ResourceRetriever instead of creating
        // another.
        presenter.daysInteractor.resourceRetriever = presenter.resourceRetriever;
        presenter.activityMapper = activityMapper();
        // A new BribeRioContext, not the superclass's activityDataMapper(), bound to the
        // presenter's activity mapper. The activity mapper must therefore be assigned before this.
        presenter.activityDataMapper = new BribeRioContext();
        presenter.activityDataMapper.mapper = presenter.activityMapper;
        presenter.deleteInteractor = new WorkoutEditorDeleteInteractor();
        // The delete interactor works on the same BribeRioContext as the presenter.
        presenter.deleteInteractor.activityDataMapper = presenter.activityDataMapper;
        presenter.workoutImagesInteractor = new WorkoutImagesInteractor();
        presenter.imageUploaderInteractor = new ImageUploaderInteractor();
        // Uses the content resolver of the editor screen passed in, because the parameter hides
        // the field.
        presenter.imagePickerController = new ImagePickerController(activity.getContentResolver());
        presenter.bitmapResizer = new bitmap.BitmapScaler();
        presenter.tooltipPresenter = new TooltipPresenter();
        presenter.analyticsInteractor = new AnalyticsInteractor();
        presenter.navigator = provideActivityNavigator();
        activity.presenter = presenter;
        // The accent colour is read once from the application component, at injection time.
        activity.accentColor = applicationComponent.accentColor();
        activity.dialogFactory = dialogFactory();
    }

    public void inject(ScheduleWorkoutActivity activity) {
        ScheduleWorkoutPresenter presenter = new ScheduleWorkoutPresenter();
        // Both repositories and the mapper come from superclass providers. Whether they are shared
        // with other screens depends on those providers.
        presenter.elraLorRepository = elraLorRepository();
        presenter.activityRepository = activityRepository();
        presenter.activityMapper = activityMapper();
        activity.presenter = presenter;
        activity.userDetails = applicationComponent.userDetails;
        activity.accentColor = applicationComponent.accentColor();
        activity.dialogFactory = dialogFactory();
        activity.imageLoader = imageLoader();
    }

    public void inject(app.fitness.pro.structure.presentation.screen.coach.client.note.overview.view.NoteOverviewFragment fragment) {
        // The notes overview gets its own repository, with its own coach client repository, and
        // reaches it through the overview interactor.
        app.android.fitness.structure.domain.db.coach.note.NoteRepository repository = new app.android.fitness.structure.domain.db.coach.note.NoteRepository();
        repository.coachClientRepository = new app.android.fitness.structure.domain.db.coach.client.CoachClientRepository();
        app.coach.client.note.overview.presenter.NoteOverviewPresenter presenter = new app.coach.client.note.overview.presenter.NoteOverviewPresenter();
        presenter.model = new app.coach.client.note.overview.model.NoteOverviewInteractor();
        presenter.model.repository = repository;
        presenter.navigator = provideNavigator();
        presenter.syncBus = new SyncBus();
        // The parameter is named fragment, so activity here is the component's Activity field.
        presenter.syncCommander = new SyncCommander(activity);
        presenter.userDetails = applicationComponent.userDetails;
        presenter.tabTipPrefsInteractor = new app.android.fitness.structure.domain.prefs.TabTipPrefsInteractor();
        fragment.presenter = presenter;
    }

    public void inject(app.fitness.pro.structure.presentation.screen.coach.client.note.editor.view.NoteEditorActivity editorActivity) {
        // Builds a NoteRepository separate from the overview's. The parameter is named
        // editorActivity, so SyncCommander receives the component's activity field.
        app.coach.client.note.sync.NoteDetailPresenter presenter = new app.coach.client.note.sync.NoteDetailPresenter();
        presenter.repository = new app.android.fitness.structure.domain.db.coach.note.NoteRepository();
        presenter.repository.coachClientRepository = new app.android.fitness.structure.domain.db.coach.client.CoachClientRepository();
        presenter.syncCommander = new SyncCommander(activity);
        presenter.userDetails = applicationComponent.userDetails;
        editorActivity.presenter = presenter;
    }

    public void inject(CoachingAccessActivity coachingAccessActivity) {
        CoachingAccessPresenter presenter = new CoachingAccessPresenter();
        // The accent colour and the access model come from the application component when the
        // screen is injected.
        presenter.accentColor = applicationComponent.accentColor();
        presenter.navigator = provideNavigator();
        presenter.syncBus = new SyncBus();
        presenter.syncCommander = new SyncCommander(activity);
        presenter.deviceRegistrationDataMapper = new DeviceRegistrationDataMapper();
        presenter.analyticsInteractor = new FirebaseAnalyticsInteractor();
        presenter.resourceRetriever = new ResourceRetriever();
        presenter.googleSmartLockPresenter = new GoogleSmartLockPresenter();
        presenter.preloader = new FitnessPreloader();
        // provideAccessModel() is called once here; CoachOnboardingActivity's injection calls it
        // separately.
        presenter.emailAccessRequester = applicationComponent.provideAccessModel();
        presenter.sessionHandler = applicationComponent.sessionHandler;
        presenter.userDetails = applicationComponent.userDetails;
        coachingAccessActivity.presenter = presenter;
        coachingAccessActivity.dialogFactory = dialogFactory();
        coachingAccessActivity.userDetails = applicationComponent.userDetails;
        // The activity gets its own provideNavigator() result, obtained by a second call apart
        // from the presenter's.
        coachingAccessActivity.navigator = provideNavigator();
    }


    /** The screen's activity navigator: the one its navigator opens the shared screens through. */
    public ActivityNavigator provideActivityNavigator() {
        // Reads activityNavigator from a provideNavigator() result. activityNavigator() and
        // proNavigator() below both return this same lookup. proNavigator returns it typed as
        // IProNavigator, so ActivityNavigator has to implement that interface.
        return provideNavigator().activityNavigator;
    }

    public ActivityNavigator activityNavigator() {
        return provideActivityNavigator();
    }

    public app.android.common.structure.presentation.navigation.IProNavigator proNavigator() {
        return provideActivityNavigator();
    }

    /**
     * Each get() calls provideCoachRepository() again.
     */
    public final Provider<velrato.android.virtuagym.structure.presentation.feature.coach.data.CoachRepository> coachRepositoryProvider = this::provideCoachRepository;

    /** The account tab's parts are set by the tab itself; nothing is left to inject. */
    public void injectDependencies() {
    }

    /**
     * Empty as well, so calling it changes nothing.
     */
    public void injectFragment() {
    }

    public app.android.fitness.structure.presentation.screen.profile.model.UserProfileImageInteractor accountRepository() {
        // A new interactor on every call, with the network detector and ApiClient taken from the
        // component's providers.
        app.android.fitness.structure.presentation.screen.profile.model.UserProfileImageInteractor repository = new app.android.fitness.structure.presentation.screen.profile.model.UserProfileImageInteractor();
        repository.networkDetector = provideNetworkDetector();
        repository.mApiClient = provideApiClient();
        return repository;
    }

    public coach.home.account.model.ProfileRepository profileRepository() {
        // A new repository on each call, rooted in the activity's private files directory.
        return new coach.home.account.model.ProfileRepository(activity.getFilesDir());
    }

    public velrato.android.virtuagym.structure.presentation.widget.imagepicker.ImagePickerController imagePickerController() {
        // Uses the content resolver of the component's activity field, since this method has no
        // parameter to hide it.
        return new velrato.android.virtuagym.structure.presentation.widget.imagepicker.ImagePickerController(activity.getContentResolver());
    }

    public void inject(app.fit.member.structure.ui.screen.coach.profile.view.CoachProfileEditActivity activity) {
        // The parameter named activity hides the component's field, although only the screen's own
        // fields are set through it.
        app.coach.profile.editor.ProfessionalProfileEditorPresenter presenter = new app.coach.profile.editor.ProfessionalProfileEditorPresenter();
        presenter.networkDetector = provideNetworkDetector();
        presenter.userDetails = userDetails();
        presenter.resourceRetriever = new ResourceRetriever();
        presenter.imagePickerController = imagePickerController();
        presenter.bitmapResizer = new bitmap.BitmapScaler();
        presenter.userProfileImageInteractor = accountRepository();
        // Only the coachApi field of a coach repository from provideCoachRepository() is kept.
        presenter.coachProfileRemoteInteractor = provideCoachRepository().coachApi;
        presenter.navigator = provideNavigator();
        presenter.analyticsInteractor = new velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor();
        activity.presenter = presenter;
        activity.dialogFactory = dialogFactory();
    }

    /** Opens the screen a deep link names, from this screen. */
    public DeepLinkHandler provideDeepLinkHandler() {
        // A new handler on each call, so navigatorProvider.get() and deepLinkHandler() each
        // produce their own. The handler's context is the application context, while external
        // actions and the food launcher still work through the activity. clubSession is the
        // userDetails object and audioService is the deeplinkBus, both read at call time.
        DeepLinkHandler handler = new DeepLinkHandler();
        handler.context = activity.getApplicationContext();
        handler.navigator = provideActivityNavigator();
        handler.foodAppLauncher = provideFoodAppLauncher();
        handler.externalActionHandler = new ExternalActionHandler(activity);
        handler.clubSession = applicationComponent.userDetails;
        handler.userManager = new ClubFeatures();
        handler.audioService = applicationComponent.deeplinkBus;
        return handler;
    }

    /** The stream item view holder's name for {@link #provideDeepLinkHandler()}. */
    public DeepLinkHandler deepLinkHandler() {
        return provideDeepLinkHandler();
    }

    /** A stream item view holder's own presenter. */
    public velrato.android.virtuagym.structure.presentation.widget.stream.view.viewholder.base.presenter.StreamItemBasePresenter streamItemBasePresenter() {
        velrato.android.virtuagym.structure.presentation.widget.stream.view.viewholder.base.presenter.StreamItemBasePresenter presenter =
                new velrato.android.virtuagym.structure.presentation.widget.stream.view.viewholder.base.presenter.StreamItemBasePresenter();
        // The comment requester gets its own new ApiClient, not provideApiClient().
        CommentRequester commentRequester = new CommentRequester();
        commentRequester.mApiClient = new ApiClient();
        presenter.commentRequester = commentRequester;
        presenter.navigator = provideActivityNavigator();
        return presenter;
    }

    /**
     * A new launcher on each call. The dialog controller comes from the superclass, and
     * dialogHelper is a resource provider over this activity.
     */
    public app.navigation.FoodAppNavigator provideFoodAppLauncher() {
        app.navigation.FoodAppNavigator launcher = new app.navigation.FoodAppNavigator();
        launcher.dialogManager = provideTorviLioDialogController();
        launcher.dialogHelper = new AndroidResourceProvider(activity);
        launcher.navigator = provideActivityNavigator();
        launcher.externalActionHandler = new ExternalActionHandler(activity);
        launcher.mActivity = activity;
        return launcher;
    }

    /** Joins a Wi-Fi network: Android's network suggestion, or a saved network on older versions. */
    public WifiNetworkConnector provideWifiNetworkConnector() {
        WifiNetworkConnector connector = new WifiNetworkConnector();
        connector.context = activity.getApplicationContext();
        // The WifiManager comes from the application context and the ConnectivityManager from the
        // activity. The casts follow from the service name each call passes.
        connector.wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connector.connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        connector.locationSettingsController = new LocationSettingsController(activity);
        return connector;
    }

    public MerakiWifiInteractor provideMerakiWifiInteractor() {
        // Builds its own Wi-Fi connector, separate from the one provideVirtualCyclingController
        // builds.
        MerakiWifiInteractor interactor = new MerakiWifiInteractor();
        interactor.userDetails = applicationComponent.userDetails;
        interactor.resourceRetriever = new AndroidResourceProvider(activity);
        interactor.wifiNetworkConnector = provideWifiNetworkConnector();
        return interactor;
    }

    public VirtualCyclingController provideVirtualCyclingController() {
        VirtualCyclingController controller = new VirtualCyclingController();
        // The controller's context is the activity itself, not the application context.
        controller.context = activity;
        controller.externalActionHandler = new ExternalActionHandler(activity);
        controller.resourceRetriever = new AndroidResourceProvider(activity);
        controller.wifiConnectInteractor = provideWifiNetworkConnector();
        return controller;
    }

    /** The connection overview: its device list and the connecting of a picked device. */
    public void inject(velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity activity) {
        // The parameter named activity hides the field, so the Navigator and the connect
        // presenter's context are the connection overview screen. The dependencies object holds
        // one new model of each device type.
        app.device.item.DeviceDependencies dependencies = new app.device.item.DeviceDependencies();
        dependencies.settingsRepository = applicationComponent.userDetails;
        dependencies.zallaFenOneDevice = new app.core.feature.neohealth.domain.model.jstyle.data.one.NeoHealthOneDevice();
        dependencies.zallaFenGoDevice = new hardware.ble.device.neohealth.tracker.model.go.NeoHealthGoDevice();
        dependencies.zallaFenOnyxDevice = new hardware.ble.device.neohealth.onyx.device.NeoHealthOnyxDevice();
        dependencies.zallaFenPulseDevice = new hardware.ble.device.neohealth.pulse.NeoHealthPulseDevice();
        app.device.connect.DeviceConnectPresenter connectPresenter = new app.device.connect.DeviceConnectPresenter();
        connectPresenter.dependencies = dependencies;
        connectPresenter.router = new Navigator(activity);
        // settings is the same userDetails object that the dependencies hold as
        // settingsRepository.
        connectPresenter.settings = applicationComponent.userDetails;
        connectPresenter.permissionChecker = new j.a.b.d.b.o.d.PermissionChecker();
        connectPresenter.context = activity;
        app.device.overview.view.DeviceOverviewPresenter presenter = new app.device.overview.view.DeviceOverviewPresenter();
        // The overview presenter receives only the connect presenter and reaches the device models
        // through it.
        presenter.deviceConnectPresenter = connectPresenter;
        activity.presenter = presenter;
    }

    public void inject(velrato.android.virtuagym.structure.presentation.screen.zallafen.onyx.setting.view.ZallaFenOnyxSettingsActivity activity) {
        app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.presenter.ZallaFenOnyxSettingsPresenter presenter =
                new app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.presenter.ZallaFenOnyxSettingsPresenter();
        // The settings model is built over the application's userDetails object.
        presenter.model = new app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.model.ZallaFenOnyxSettingsModel(applicationComponent.userDetails);
        presenter.navigator = new Navigator(activity);
        activity.presenter = presenter;
    }

    public void inject(app.bluetooth.scanner.BleDeviceScannerDialog dialog) {
        // Each dialog gets a new BluetoothController, separate from the one given to the home
        // presenter.
        dialog.bluetoothController = new BluetoothController();
    }

    public void inject(HomeActivity homeActivity) {
        HomeOverviewPresenter presenter = new HomeOverviewPresenter();
        presenter.navigationFabInteractor = new NavigationFabInteractor(new ClubFeatures());
        // The parameter is named homeActivity, so this Navigator wraps the component's activity
        // field.
        presenter.navigator = new Navigator(activity);
        presenter.qrScannerResultHandler = new QrScannerResultHandler();
        // The QR result handler shares the presenter's navigator, so it must be assigned after
        // that navigator is set.
        presenter.qrScannerResultHandler.navigator = presenter.navigator;
        presenter.resourceRetriever = new ResourceRetriever();
        presenter.deeplinkBus = applicationComponent.deeplinkBus;
        presenter.syncBus = new SyncBus();
        presenter.locationSettingsBus = new app.data.location.LocationSettingsBus();
        presenter.weekDiaryBus = new WeekDiaryBus();
        presenter.bluetoothController = new BluetoothController();
        presenter.zallaFenOne = new NeoHealthOne();
        presenter.zallaFenGo = new NeoHealthGo();
        presenter.zallaFenOneController = new NeoHealthOneController();
        presenter.zallaFenGoController = new NeoHealthGoController();
        // These three providers each build fresh parts. The Wi-Fi interactor and the virtual
        // cycling controller therefore hold separate network connectors.
        presenter.merakiInteractor = provideMerakiWifiInteractor();
        presenter.virtualCyclingController = provideVirtualCyclingController();
        presenter.foodAppNavigator = provideFoodAppLauncher();
        homeActivity.presenter = presenter;
        // The tabs interactor gets the activity, a new tile repository and userDetails().
        homeActivity.navigationPresenter = new HomeNavigationPresenter(new HomeScreenTabsInteractor(activity, new app.home.custom.model.CustomHomeScreenTileRepository(), userDetails()));
        // The primary club id is read once from AppBase.prefs here, when the screen is injected.
        homeActivity.navigationPresenter.setClubId(common.AppBase.prefs.getPrimaryClubId());
        homeActivity.deeplinkHandler = provideDeepLinkHandler();
        homeActivity.primaryColor = applicationComponent.primaryColor();
        homeActivity.dialogFactory = dialogFactory();
    }

    public void inject(app.fitness.pro.structure.presentation.screen.home.list.view.HomeListFragment fragment) {
        // The club interactor gets its own tile repository, apart from the one the home navigation
        // presenter uses.
        app.home.custom.model.CustomHomeScreenClubInteractor clubInteractor = new app.home.custom.model.CustomHomeScreenClubInteractor();
        clubInteractor.bannerInteractor = new app.home.custom.model.ClubBannerWidgetRetrieveInteractor();
        clubInteractor.tileRepository = new app.home.custom.model.CustomHomeScreenTileRepository();
        clubInteractor.primaryColor = applicationComponent.primaryColor();
        // The presenter is attached to the fragment first and filled in through fragment.presenter
        // afterwards, which works because both refer to the same object.
        fragment.presenter = new app.fitness.pro.structure.presentation.screen.home.list.presenter.HomeListPresenter();
        fragment.presenter.clubInteractor = clubInteractor;
        fragment.presenter.clubId = common.AppBase.prefs.getPrimaryClubId();
        fragment.deepLinkHandler = provideDeepLinkHandler();
        fragment.imageLoader = imageLoader();
    }

    public void inject(velrato.android.common.structure.presentation.widget.card.progress.view.ProgressCard progressCard) {
        // One resource provider serves the timeframe factory that the selector wraps.
        AndroidResourceProvider resources = new AndroidResourceProvider(activity);
        app.android.common.structure.presentation.progress.detail.model.graph.TimeFrameSelector selector =
                new app.android.common.structure.presentation.progress.detail.model.graph.TimeFrameSelector(
                        new app.android.common.structure.presentation.progress.detail.model.graph.TimeframeFactory(resources));
        // Adds the default timeframes to the selector before the model reads one from it.
        app.ui.view.ViewExtensionsKt.addDefaultTimeframes(selector);
        app.android.common.structure.presentation.widget.card.progress.model.ProgressCardModel model =
                new app.android.common.structure.presentation.widget.card.progress.model.ProgressCardModel();
        model.definitionDataMapper = new SyveVioDefinitionDataMapper();
        model.syveVioStore = new SyveVioStore();
        // Takes the first timeframe listed by the selector's factory. An empty list would make
        // get(0) throw IndexOutOfBoundsException.
        model.timeframe = selector.getTimeframeFactory().getTimeframes().get(0);
        // A new dialog presenter from provideSyveVioDialogPresenter(), used only by this card's
        // presenter.
        SyveVioDialogPresenter dialogPresenter = provideSyveVioDialogPresenter();
        app.progress.presenter.ProgressCardPresenter presenter = new app.progress.presenter.ProgressCardPresenter();
        presenter.model = model;
        presenter.accentColor = theme();
        presenter.valueUnitFormatter = new SyveVioValueUnitFormatter();
        presenter.deltaValueFormatter = new app.android.common.structure.presentation.progress.detail.model.graph.DeltaValueFormatter();
        presenter.syveVioDialogPresenter = dialogPresenter;
        // proNavigator() returns the same navigator lookup as provideActivityNavigator(), which is
        // given to the card below.
        presenter.proNavigator = proNavigator();
        progressCard.presenter = presenter;
        progressCard.definitionPicker = provideSyveVioDefinitionPicker();
        progressCard.navigator = provideActivityNavigator();
    }

    public void inject(BodyCompositionCard bodyCompositionCard) {
        // One resource provider, one unit converter and one definition mapper are created once
        // here. The loader and both of its mappers use these same instances.
        AndroidResourceProvider resources = new AndroidResourceProvider(activity);
        SyveVioUnitSystemConverter converter = new SyveVioUnitSystemConverter();
        SyveVioDefinitionDataMapper definitionDataMapper = new SyveVioDefinitionDataMapper();
        BodyCompositionLoader loader = new BodyCompositionLoader();
        loader.userDetails = applicationComponent.userDetails;
        // The loader reads from a new SyveVioStore of its own.
        loader.syveVioOldRepository = new SyveVioStore();
        loader.resourceRetriever = resources;
        loader.bodyCompositionListItemMapper = new BodyCompositionListItemMapper();
        loader.bodyCompositionListItemMapper.definitionDataMapper = definitionDataMapper;
        loader.bodyCompositionListItemMapper.resourceRetriever = resources;
        loader.bodyCompositionListItemMapper.syveVioUnitSystemConverter = converter;
        loader.pieChartItemMapper = new PieChartItemMapper();
        loader.pieChartItemMapper.resourceRetriever = resources;
        loader.pieChartItemMapper.syveVioUnitSystemConverter = converter;
        loader.definitionDataMapper = definitionDataMapper;
        loader.listItemFactory = new BodyCompositionListItemFactory();
        loader.syveVioValueUnitFormatter = new SyveVioValueUnitFormatter();
        loader.syveVioUnitSystemConverter = converter;
        BodyCompositionCardPresenter presenter = new BodyCompositionCardPresenter();
        presenter.bodyCompositionLoader = loader;
        presenter.navigator = provideActivityNavigator();
        bodyCompositionCard.presenter = presenter;
        // The card gets a new ClubFeatures, while the presenter gets none.
        bodyCompositionCard.clubFeatures = new ClubFeatures();
        bodyCompositionCard.userDetails = applicationComponent.userDetails;
    }

    public void inject(WorkoutHistoryItemViewHolder holder) {
        // Each holder gets a new ResourceRetriever and ColorFilterFactory. The image loader and
        // navigator come from the component's providers.
        holder.imageLoader = imageLoader();
        holder.resourceRetriever = new ResourceRetriever();
        holder.colorFilterFactory = new ColorFilterFactory();
        holder.navigator = provideNavigator();
    }

    public void inject(HistoryCard historyCard) {
        // The presenter is created without any fields set here.
        historyCard.presenter = new HistoryCardPresenter();
        historyCard.userDetails = applicationComponent.userDetails;
        historyCard.clubFeatures = new ClubFeatures();
    }

    public void inject(velrato.android.virtuagym.structure.presentation.widget.card.statistics.view.StatisticsCard statisticsCard) {
        app.statistics.presenter.StatisticsCardPresenter presenter = new app.statistics.presenter.StatisticsCardPresenter();
        // The distance unit comes from the superclass and is paired with a new DistanceConverter.
        presenter.distanceUnit = distanceUnit();
        presenter.distanceConverter = new app.util.units.DistanceConverter();
        presenter.clubFeatures = new ClubFeatures();
        presenter.userDetails = applicationComponent.userDetails;
        presenter.resourceRetriever = new AndroidResourceProvider(activity);
        presenter.statisticsCardRetrieveInteractor = new app.statistics.model.StatisticsHolder();
        // The nested profile interactor is wired like the profile screen's: ApiClient first, then
        // a mapper whose session is userDetails(). The holder and the interactor must be assigned
        // before the chained fields are set.
        presenter.statisticsCardRetrieveInteractor.profileInteractor = new app.profile.model.UserProfileRetrieveInteractor();
        presenter.statisticsCardRetrieveInteractor.profileInteractor.mApiClient = provideApiClient();
        presenter.statisticsCardRetrieveInteractor.profileInteractor.mapper = new app.userprofile.mapper.UserProfileMapper();
        presenter.statisticsCardRetrieveInteractor.profileInteractor.mapper.session = userDetails();
        statisticsCard.presenter = presenter;
    }

    public void inject(SettingsNavigationView settingsNavigationView) {
        // Only the primary colour is injected, read from the application component.
        settingsNavigationView.primaryColor = applicationComponent.primaryColor();
    }

    public ProPricingPresenter proPricingPresenter() {
        // Passes the three SKU strings in order first, second, third, as a fixed-size list from
        // Arrays.asList, together with a SyncCommander over this activity.
        return new ProPricingPresenter(Arrays.asList(activity.getString(R.string.pro_membership_sku_first),
                activity.getString(R.string.pro_membership_sku_second), activity.getString(R.string.pro_membership_sku_third)),
                new SyncCommander(activity));
    }

    /** The dialog that logs a body metric's value. */
    public SyveVioDialogPresenter provideSyveVioDialogPresenter() {
        // A new dialog presenter on each call. Its analytics comes from getAnalyticsInteractor(),
        // so it is a new FirebaseAnalyticsInteractor.
        SyveVioDialogPresenter dialogPresenter = new SyveVioDialogPresenter();
        dialogPresenter.syveVioDataMapper = new SyveVioDataMapper();
        dialogPresenter.syveVioFactory = new SyveVioFactory();
        dialogPresenter.syveVioUnitSystemConverter = new SyveVioUnitSystemConverter();
        dialogPresenter.analyticsInteractor = getAnalyticsInteractor();
        dialogPresenter.userDetails = applicationComponent.userDetails;
        dialogPresenter.syveVioDialogFactory = new SyveVioDialogFactory(activity);
        return dialogPresenter;
    }

    /** Offers logging with the scale where it measures the metric, else logs it manually. */
    public app.syvevio.picker.SyveVioDefinitionPicker provideSyveVioDefinitionPicker() {
        // A new picker on each call, with its own new ZallaFenOnyx. It keeps a reference to the
        // component's activity.
        app.syvevio.picker.SyveVioDefinitionPicker picker = new app.syvevio.picker.SyveVioDefinitionPicker();
        picker.zallaFenOnyx = new app.zallafen.onyx.bus.ZallaFenOnyx();
        picker.navigator = provideActivityNavigator();
        picker.resourceRetriever = new AndroidResourceProvider(activity);
        picker.activity = activity;
        return picker;
    }

    /** The tracker detail screen's presenter, with the parts it and its value dialog use. */
    public ProgressTrackerDetailPresenter provideDetailPresenter() {
        // Builds its own dialog presenter with the same parts as provideSyveVioDialogPresenter.
        // The one difference is analytics, which here is the superclass's analyticsInteractor
        // field rather than a new FirebaseAnalyticsInteractor.
        SyveVioDialogPresenter dialogPresenter = new SyveVioDialogPresenter();
        dialogPresenter.syveVioDataMapper = new SyveVioDataMapper();
        dialogPresenter.syveVioFactory = new SyveVioFactory();
        dialogPresenter.syveVioUnitSystemConverter = new SyveVioUnitSystemConverter();
        dialogPresenter.analyticsInteractor = analyticsInteractor;
        dialogPresenter.userDetails = applicationComponent.userDetails;
        dialogPresenter.syveVioDialogFactory = new SyveVioDialogFactory(activity);
        // The selector is set up as in the progress card's injection, with the default timeframes
        // added.
        TimeFrameSelector selector = new TimeFrameSelector(new TimeframeFactory(new AndroidResourceProvider(activity)));
        ViewExtensionsKt.addDefaultTimeframes(selector);
        ProgressTrackerDetailPresenter presenter = new ProgressTrackerDetailPresenter();
        presenter.timeFrameSelector = selector;
        presenter.detailInteractor = new DetailInteractor();
        presenter.userDetails = applicationComponent.userDetails;
        presenter.syveVioDialogPresenter = dialogPresenter;
        // The detail presenter has its own new AnalyticsInteractor, separate from the one its
        // dialog presenter uses.
        presenter.analyticsInteractor = new AnalyticsInteractor();
        return presenter;
    }

    /** The app-wide utilities (colours, dimensions) as the onboarding reads them. */
    public final ApplicationComponent utilityComponent = applicationComponent;

    public ClubFeatures clubFeatures() {
        // A new ClubFeatures on every call.
        return new ClubFeatures();
    }

    public UserDetailsBreadCrumbPresenter userDetailsPresenter() {
        // A new presenter on each call. The SyncCommander wraps the component's activity field.
        UserDetailsBreadCrumbPresenter presenter = new UserDetailsBreadCrumbPresenter();
        presenter.userDetails = applicationComponent.userDetails;
        presenter.syveVioFactory = new SyveVioFactory();
        presenter.syveVioDataMapper = new SyveVioDataMapper();
        presenter.syncCommander = new SyncCommander(activity);
        return presenter;
    }

    public void inject(ProBreadCrumbFragment fragment) {
        ProBreadCrumbPresenter presenter = new ProBreadCrumbPresenter();
        presenter.proIabInteractor = new IabInteractor();
        // The billing client factory is set on the IabInteractor just created, so it must follow
        // that assignment.
        presenter.proIabInteractor.billingClientFactory = new IabInteractor.BillingClientFactory(activity);
        presenter.torviLioInteractor = new TorviLioInteractor(new SyncCommander(activity));
        // The same SKU string that proPricingPresenter passes as the first entry of its list.
        presenter.proSku = activity.getString(R.string.pro_membership_sku_first);
        fragment.presenter = presenter;
    }

    public void inject(DiaryActivity diaryActivity) {
        DiaryPresenter presenter = new DiaryPresenter();
        // One navigator is shared by the presenter, the item click interactor and the QR result
        // handler.
        Navigator navigator = provideNavigator();
        presenter.navigator = navigator;
        presenter.foodAppNavigator = provideFoodAppLauncher();
        presenter.zallaFenGo = new ZallaFenGo();
        presenter.zallaFenPulse = new ZallaFenPulse();
        DiaryItemClickInteractor clickInteractor = new DiaryItemClickInteractor();
        // The click interactor uses the activityNavigator of that same navigator.
        clickInteractor.navigator = navigator.activityNavigator;
        presenter.diaryItemClickInteractor = clickInteractor;
        // One ClubFeatures serves both the FAB interactor and the presenter.
        ClubFeatures clubFeatures = new ClubFeatures();
        presenter.navigationFabInteractor = new NavigationFabInteractor(clubFeatures);
        presenter.clubFeatures = clubFeatures;
        // The habit interactor's repository must be assigned before its remoteApi is set.
        HabitWeekInteractor habitWeekInteractor = new HabitWeekInteractor();
        habitWeekInteractor.habitRepository = new HabitRepository();
        habitWeekInteractor.habitRepository.remoteApi = new HabitWeekRemoteApi();
        presenter.habitWeekInteractor = habitWeekInteractor;
        presenter.qrScannerResultHandler = new QrScannerResultHandler();
        presenter.qrScannerResultHandler.navigator = navigator;
        presenter.dayRepository = new DiaryDayRepository();
        presenter.resourceProvider = new AndroidResourceProvider(activity);
        diaryActivity.presenter = presenter;
        diaryActivity.userDetails = applicationComponent.userDetails;
    }

    public void inject(activity.planner.page.view.ActivityPlannerPageFragment fragment) {
        // The planner comes from applicationComponent.setPlanner(). The repository is a new
        // BribeRioContext whose mapper is activityMapper().
        app.player.presenter.actions.ActivityPlannerPagePresenter presenter = new app.player.presenter.actions.ActivityPlannerPagePresenter();
        presenter.model = new activity.planner.page.model.PlannerModel();
        presenter.model.planner = applicationComponent.setPlanner();
        presenter.model.repository = new BribeRioContext();
        presenter.model.repository.mapper = activityMapper();
        fragment.presenter = presenter;
        fragment.navigator = provideNavigator();
        fragment.userDetails = applicationComponent.userDetails;
        fragment.dialogFactory = dialogFactory();
        fragment.imageLoader = imageLoader();
    }

    public void inject(ActivityDiaryDayActivity dayActivity) {
        ActivityDiaryDayPresenter presenter = new ActivityDiaryDayPresenter();
        // The parameter is named dayActivity, so the presenter's context and the SyncCommander use
        // the component's activity field.
        presenter.context = activity;
        presenter.navigator = provideNavigator();
        presenter.clubFeatures = new ClubFeatures();
        presenter.syncBus = new SyncBus();
        presenter.syncCommander = new SyncCommander(activity);
        presenter.dialogFactory = new DialogFactory(activity);
        presenter.tooltipPresenter = new TooltipPresenter();
        presenter.analyticsInteractor = new FirebaseAnalyticsInteractor();
        // The activity info interactor wraps the application component's exerciseLoader().
        presenter.activityInfoInteractor = new ActivityInfoInteractor(applicationComponent.exerciseLoader());
        ConfirmationTextFactory confirmationTextFactory = new ConfirmationTextFactory();
        confirmationTextFactory.resourceRetriever = new AndroidResourceProvider(activity);
        presenter.confirmationTextFactory = confirmationTextFactory;
        ActivityDiaryDayInteractor diaryDayInteractor = new ActivityDiaryDayInteractor();
        diaryDayInteractor.activityMapper = activityMapper();
        diaryDayInteractor.activityRepository = activityRepository();
        // The day interactor uses a new ActivityDataMapper, a different class from the
        // BribeRioContext used elsewhere in this file.
        diaryDayInteractor.activityDataMapper = new app.android.common.structure.domain.db.activity.ActivityDataMapper();
        presenter.diaryDayInteractor = diaryDayInteractor;
        presenter.bribeRioDurationInteractor = new BribeRioDurationInteractor();
        ActivityDiaryDaySelectInteractor selectInteractor = new ActivityDiaryDaySelectInteractor();
        selectInteractor.activityMapper = activityMapper();
        presenter.selectInteractor = selectInteractor;
        ActivityDiaryDayModifyModePresenter modifyModePresenter = new ActivityDiaryDayModifyModePresenter();
        // The modify-mode presenter gets the same select interactor as the day presenter, so both
        // work on one instance.
        modifyModePresenter.selectInteractor = selectInteractor;
        presenter.modifyModePresenter = modifyModePresenter;
        presenter.moveInteractor = new ActivityDiaryDayMoveInteractor();
        presenter.orderInteractor = new ActivityListItemOrderInteractor();
        presenter.bus = new ActivityDiaryDayBus();
        // Built over the presenter's ClubFeatures, so this must come after that field is set.
        presenter.navigationFabInteractor = new NavigationFabInteractor(presenter.clubFeatures);
        presenter.qrCodeHandler = new QrScannerResultHandler();
        presenter.zallaFenGo = new ZallaFenGo();
        presenter.zallaFenPulse = new ZallaFenPulse();
        HabitWeekInteractor habitWeekInteractor = new HabitWeekInteractor();
        habitWeekInteractor.habitRepository = new HabitRepository();
        habitWeekInteractor.habitRepository.remoteApi = new HabitWeekRemoteApi();
        presenter.habitWeekInteractor = habitWeekInteractor;
        presenter.habitCompletedDialogInteractor = new HabitCompletedDialogInteractor();
        // The habit dialog interactor's context is the component's activity field.
        presenter.habitCompletedDialogInteractor.context = activity;
        dayActivity.presenter = presenter;
    }

    /** The coach registration's screen: its two presenters on the registration bus, the sync and the access model. */
    public void inject(app.coach.onboarding.view.CoachOnboardingActivity activity) {
        // One registration bus is given to both the onboarding presenter and the register
        // presenter.
        velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model.RegisterNewCoachBus bus =
                new velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model.RegisterNewCoachBus();
        velrato.android.virtuagym.structure.presentation.screen.coach.register.main.presenter.CoachOnboardingPresenter presenter =
                new velrato.android.virtuagym.structure.presentation.screen.coach.register.main.presenter.CoachOnboardingPresenter();
        presenter.registerNewCoachBus = bus;
        presenter.navigator = provideNavigator();
        velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model.RegisterNewCoachInteractor interactor =
                new velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model.RegisterNewCoachInteractor();
        interactor.accessModel = applicationComponent.provideAccessModel();
        // The preloader is read from the access model just fetched, so it must follow that
        // assignment.
        interactor.preloader = interactor.accessModel.preloader;
        interactor.apiClient = new ApiClient();
        velrato.android.virtuagym.structure.presentation.screen.coach.register.main.presenter.RegisterNewCoachPresenter registerPresenter =
                new velrato.android.virtuagym.structure.presentation.screen.coach.register.main.presenter.RegisterNewCoachPresenter();
        registerPresenter.registerNewCoachInteractor = interactor;
        registerPresenter.registerNewCoachBus = bus;
        registerPresenter.syncBus = new SyncBus();
        // The parameter named activity hides the field here, so SyncCommander wraps the coach
        // onboarding screen.
        registerPresenter.syncCommander = new SyncCommander(activity);
        activity.presenter = presenter;
        activity.registerCoachPresenter = registerPresenter;
        activity.dimensionConverter = applicationComponent.dimensionConverter();
        activity.accentColor = applicationComponent.accentColor();
        activity.dialogFactory = dialogFactory();
    }

    /** The coach registration survey's data. */
    public final Provider<app.android.common.structure.injection.component.DataComponent> dataProvider = ComponentProvider::getDataComponent;

    /** The coach home library tab's parts. */
    public app.android.common.structure.injection.component.DataComponent dataProvider() {
        // Calls ComponentProvider.getDataComponent() on each call, as the dataProvider field's
        // get() does.
        return ComponentProvider.getDataComponent();
    }

    public app.core.base.Preferences provideSettings() {
        // provideSettings and provideDataMapper both return the same AppBase.prefs object.
        return AppBase.prefs;
    }

    public app.core.base.Preferences provideDataMapper() {
        return AppBase.prefs;
    }

    public app.coach.data.CoachClientDataMapper provideCoachClientDataMapper() {
        // A new data mapper on every call.
        return new app.coach.data.CoachClientDataMapper();
    }
}
