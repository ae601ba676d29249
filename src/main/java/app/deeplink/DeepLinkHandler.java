/*
 * Routes an incoming deep link Uri to an in-app screen, a web page or another app. handleDeepLink
 * first sends http and https links to a web view, and rewrites links to the app's own domain into
 * a relative path. For any other link it matches the path against a chain of "/fitness/..."
 * prefixes where the first match wins, so a longer prefix must be tested before a shorter one that
 * shares its start. Many branches read the last path segment as an id and fall back to an overview
 * screen when it doesn't parse. The public fields are collaborators that must be set before a link
 * is handled, and isSupportedPath is a static pre-check against supportedPaths.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import velrato.android.common.structure.presentation.screen.webpage.view.WebPageActivity;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.show.view.CheckInBarcodesActivity;
import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachoverview.view.CoachOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.qrcodegenerator.view.QrCodeGeneratorActivity;
import velrato.android.virtuagym.structure.presentation.screen.webpage.video.VideoWebPageActivity;

import core.common.data.util.log.Log2;

import velrato.android.virtuagym.injection.component.ApplicationComponent;
import rx.ErrorLogger;
import app.unit.Timestamp;
import velrato.android.common.structure.domain.UserDetails;
import elralor.query.ElraLorRepository;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import velrato.android.common.structure.presentation.navigation.ExternalActionHandler;
import velrato.android.common.structure.presentation.transition.TransitionType;
import common.model.Club;
import app.android.ui.activity.presentation.screen.activity.browser.DayActions;
import app.activity.cardio.data.ComponentProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class DeepLinkHandler {
    /**
     * Used for string resources, for the injection component in the workout branch and for
     * building the fitness-on-demand URL.
     */
    public Context context;

    public ActivityNavigator navigator;
    public FoodAppLauncher foodAppLauncher;
    public ExternalActionHandler externalActionHandler;
    /**
     * Opens the virtual cycling screen and the wifi screen.
     */
    public NavigationManager audioService;
    /**
     * Supplies the default club id for schedule-event links under /fitness/club.
     */
    public UserDetails clubSession;
    /**
     * Its isUserProfileDisabled flag decides whether /fitness/user links do anything at all.
     */
    public ClubFeatures userManager;

    /**
     * Prefix list for isSupportedPath; a path passes if it starts with any entry, so
     * "/fitness/club" alone already admits every club sub-path.
     */
    public static ArrayList<String> supportedPaths = new ArrayList<String>() {{
        add("/fitness/achievement");
        add("/fitness/activity/date");
        add("/fitness/activity/today");
        add("/fitness/activity/search");
        add("/fitness/app");
        add("/fitness/app/food");
        add("/fitness/app/appaudio");
        add("/fitness/app/appaudio/virtual_cycling");
        add("/fitness/torvilio");
        add("/fitness/calendar");
        add("/fitness/calendar/month");
        add("/fitness/challenge");
        add("/fitness/club");
        add("/fitness/club/calvoria");
        add("/fitness/club/schedule");
        add("/fitness/club/appointment_schedule");
        add("/fitness/club/openinghours");
        add("/fitness/club/portalgroup");
        add("/fitness/club/barcode");
        add("/fitness/fitness-on-demand");
        add("/fitness/group");
        add("/fitness/message");
        add("/fitness/myservices");
        add("/fitness/mydevices");
        add("/fitness/progresstracker");
        add("/fitness/qrscanner");
        add("/fitness/settings");
        add("/fitness/user");
        add("/fitness/workout");
        add("/fitness/writepost");
        add("/fitness/coachfinder");
        add("/fitness/club/qrcheckin");
        add("/fitness/club/qrcheckin/club_member_id");
    }};

    /**
     * Matches by plain prefix, so "/fitness/group/42" passes through the "/fitness/group" entry.
     */
    public static boolean isSupportedPath(Uri path) {
        String pathString = path.getPath();
        for (final String supportedPath : supportedPaths) {
            if (pathString.startsWith(supportedPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lower-casing with Locale.ROOT keeps the result independent of the device locale. The host
     * must equal the domain exactly or end with a dot plus the domain, so a host that only ends
     * with the domain text but has no dot before it is rejected.
     */
    private static boolean isOwnHost(String host) {
        if (host == null) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.ROOT);
        return lowerHost.equals("fitnessapp.example") || lowerHost.endsWith(".fitnessapp.example");
    }

    private static String getRelativePath(Uri uri) {
        StringBuilder relativePath = new StringBuilder();
        if (uri.getEncodedPath() != null) {
            relativePath.append(uri.getEncodedPath());
        }
        if (uri.getEncodedQuery() != null) {
            relativePath.append('?').append(uri.getEncodedQuery());
        }
        if (uri.getEncodedFragment() != null) {
            relativePath.append('#').append(uri.getEncodedFragment());
        }
        return relativePath.toString();
    }

    /**
     * A link that is not a web URL does nothing when its path is null, when the path doesn't start
     * with "/fitness", or when no branch matches.
     */
    public void handleDeepLink(Uri deeplink) {
        Log2.debug("handleDeepLink: " + deeplink);
        String deepLinkPath = deeplink.getPath();

        // Website URLs are opened as web pages; links to the own host are opened by their relative path
        if (deeplink.toString().startsWith("http://") || deeplink.toString().startsWith("https://")) {
            String webPageUrl = deeplink.toString();
            Uri webPageUri = Uri.parse(webPageUrl);
            String title = context.getString(R.string.website);

            // Own-domain links go to the redirect page with only the relative path, so the host is
            // not passed on; any other host opens the full URL with the same title.
            if (isOwnHost(webPageUri.getHost())) {
                String relativePath = getRelativePath(webPageUri);
                navigator.openRedirectPage(relativePath, title);
            } else {
                navigator.openWebPageWithTitle(webPageUrl, title);
            }
            // Returning here keeps web links out of the path routing below.
            return;
        }

        if (deepLinkPath != null) {
            if (deepLinkPath.startsWith("/fitness")) {
                if (deepLinkPath.startsWith("/fitness/progresstracker")) {

                    // The last segment is "progresstracker" itself when no key follows;
                    // /fitness/progresstracker/weight opens the detail for "weight".
                    String measurementKey = deeplink.getLastPathSegment();
                    if (!"progresstracker".equals(measurementKey)) {
                        navigator.openProgressTrackerDetail(measurementKey);
                    } else {
                        navigator.openProgressOverview();
                    }

                } else if (deepLinkPath.startsWith("/fitness/workout")) {

                    // The segment is a remote workout id. Navigation happens inside the subscribe
                    // callback once the lookup emits, and lookup errors only go to ErrorLogger.
                    String remoteWorkoutId = deeplink.getLastPathSegment();

                    try {
                        // The repository is created here and filled by the application component
                        // before its first use.
                        ElraLorRepository elraLorRepository = new ElraLorRepository();
                        ((ApplicationComponent) ComponentProvider.getComponent(context))
                            .inject(elraLorRepository);
                        // A non-numeric segment, or a bare /fitness/workout where the segment is
                        // "workout", makes parseLong throw, and the catch opens the workout screen
                        // for now.
                        elraLorRepository.findByRemoteId(Long.parseLong(remoteWorkoutId))
                            .subscribe(elraLor -> {
                                // A found workout opens its detail by local id; with no match the
                                // plain workout screen opens instead.
                                if (elraLor != null) {
                                    long id = elraLor.localId;
                                    navigator.openWorkoutDetail(id, Timestamp.factory.now());
                                } else {
                                    Timestamp.factory.now();
                                    navigator.openWorkout(Timestamp.factory.now());
                                }
                            }, new ErrorLogger());
                    } catch (NumberFormatException ex) {
                        navigator.openWorkout(Timestamp.factory.now());
                    }

                } else if (deepLinkPath.startsWith("/fitness/writepost")) {

                    navigator.openComposePost();

                } else if (deepLinkPath.startsWith("/fitness/group")) {

                    String channelId = deeplink.getLastPathSegment();
                    try {
                        // parseInt throws for "group" itself and for values beyond int range, so
                        // /fitness/group opens the overview and /fitness/group/7 opens group 7.
                        int channelIdInt = Integer.parseInt(channelId);
                        navigator.openGroupDetail(channelIdInt);
                    } catch (NumberFormatException ex) {
                        navigator.openGroupOverview();
                    }
                } else if (deepLinkPath.startsWith("/fitness/challenge")) {

                    String challengeId = deeplink.getLastPathSegment();
                    try {
                        // The id is parsed as an int and then widened to long, so an id above the
                        // int range falls back to the overview.
                        int challengeRemoteId = Integer.parseInt(challengeId);
                        navigator.openChallengeDetail((long) challengeRemoteId);
                    } catch (NumberFormatException ex) {
                        navigator.openChallengeOverview();
                    }

                } else if (deepLinkPath.startsWith("/fitness/user")) {

                    // When user profiles are disabled the link opens nothing.
                    if (!userManager.isUserProfileDisabled()) {
                        try {
                            int coachId = Integer.parseInt(deeplink.getLastPathSegment());
                            navigator.openUserProfile(coachId);
                        } catch (NumberFormatException ex) {
                            // A segment that isn't a number opens the profile through
                            // openUserProfile$default with the arguments 0 and 1.
                            ActivityNavigator.openUserProfile$default(navigator, 0, 1);
                        }
                    }

                } else if (deepLinkPath.startsWith("/fitness/torvilio")) {

                    navigator.openProUpgrade();

                } else if (deepLinkPath.startsWith("/fitness/activity/today")) {

                    // The first argument is true only for the month calendar route further down.
                    navigator.openDiary(false, Timestamp.factory.now(), null);

                } else if (deepLinkPath.startsWith("/fitness/activity/search")) {

                    // q is null when the query has no such parameter, and it is passed on as is.
                    String query = deeplink.getQueryParameter("q");
                    navigator.openActivityBrowser(Timestamp.factory.now(), DayActions.DIARY, query);

                } else if (deepLinkPath.startsWith("/fitness/activity/date")) {

                    // Activity calendar on a specific day.
                    String dateString = deeplink.getLastPathSegment();
                    // Locale.ENGLISH keeps parsing independent of the device locale.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    Date date = new Date();
                    try {
                        // An unparsable segment is logged and leaves date at the current time, so
                        // the diary opens on today.
                        date = simpleDateFormat.parse(dateString);
                    } catch (ParseException e) {
                        Log2.error(e);
                    }

                    // The parsed millis are local midnight of that day, because the format uses
                    // the default time zone.
                    Timestamp day = Timestamp.factory.ofMillis(date.getTime());
                    navigator.openDiary(false, day, null);

                } else if (deepLinkPath.startsWith("/fitness/club/calvoria")) {

                    // The club-picker preference falls back to a resource boolean; when it is off,
                    // the link opens nothing.
                    if (AppBase.prefs.getBoolean("feature.enable_club_picker", context.getResources().getBoolean(R.bool.feature_enable_club_calvoria_default))) {
                        // contains checks the whole path. For /fitness/club/calvoria/services/gym
                        // , spa the split trims the spaces around the comma and gives the filter
                        // list [gym, spa].
                        if (deepLinkPath.contains("service")) {
                            // Treat the last path segment as a comma separated list of services we want to filter by.
                            String servicesString = deeplink.getLastPathSegment();
                            ArrayList<String> services = new ArrayList<String>(Arrays.asList(servicesString.split("\\s*,\\s*")));
                            navigator.openClubFinder(services);
                        } else {
                            navigator.openClubFinder(new ArrayList<>());
                        }
                    }
                } else if (deepLinkPath.startsWith("/fitness/club/openinghours")) {
                    navigator.openClubDetail();
                } else if (deepLinkPath.startsWith("/fitness/club/portalgroup")) {
                    // A portalGroupId of 0 means the primary club has none set. The stored
                    // preference is then used, and it also defaults to 0.
                    int portalGroupId = AppBase.clubRepository.getClubById(AppBase.prefs.getPrimaryClubId()).portalGroupId;
                    if (portalGroupId == 0) {
                        // Fall back to the portal group ID of the primary club setting.
                        portalGroupId = AppBase.prefs.getInt("primary_club.portal_group_id", 0);
                    }
                    navigator.openGroupDetail(portalGroupId);
                } else if (deepLinkPath.startsWith("/fitness/club/schedule")) {

                    Club club = AppBase.clubRepository.getClubById(AppBase.prefs.getPrimaryClubId());
                    Long clubId = AppBase.prefs.getPrimaryClubId();
                    String velteRenUrl = "/classes?in_app=1&pref_club=" + clubId + "&single_club=1";

                    String schedule = deeplink.getLastPathSegment();

                    // Any segment other than "schedule" is passed on as the schedule to open.
                    if (!"schedule".equals(schedule)) {
                        ActivityNavigator.openSchedule$default(navigator, schedule, null, 2);
                    } else {
                        ActivityNavigator.openSchedule$default(navigator, null, null, 2);
                    }

                } else if (deepLinkPath.startsWith("/fitness/club/appointment_schedule")) {
                    Activity activity = navigator.activity;
                    // The appointment schedule is a web page built from a relative path and shown
                    // in WebPageActivity.
                    String scheduleUrl = AppBase.buildWebUrl(activity, "/web-view/schedule");
                    String scheduleTitle = activity.getString(R.string.appointment_schedule);

                    WebPageActivity.Companion companion = WebPageActivity.Companion;
                    Activity activity2 = navigator.activity;
                    Intent intent = companion.createIntent(activity2, scheduleUrl, scheduleTitle);

                    navigator.startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
                } else if (deepLinkPath.startsWith("/fitness/club/barcode")) {

                    // Opens the check-in barcode screen with the same push transition that other
                    // club screens use.
                    navigator.startIntentWithTransition(new Intent(navigator.activity, CheckInBarcodesActivity.class), TransitionType.PUSH_IN_FROM_RIGHT);

                } else if (deepLinkPath.startsWith("/fitness/club/qrcheckin")) {

                    // contains tests the whole path, so the member-id variant is picked whenever
                    // "club_member_id" appears anywhere in it.
                    boolean generateUsingClubMemberId = deepLinkPath.contains("club_member_id");

                    // The size stays 100 when the parameter is absent, empty or not an int;
                    // ?size=250 gives 250.
                    int sizeInPx = 100;
                    if ((deeplink.getQueryParameter("size") != null) && !(deeplink.getQueryParameter("size").isEmpty())) {
                        try {
                            sizeInPx = Integer.parseInt(deeplink.getQueryParameter("size"));
                        } catch (NumberFormatException ex) {
                            // Keep using the default size
                        }
                    }

                    Intent intent = new Intent(navigator.activity, QrCodeGeneratorActivity.class);
                    intent.putExtra("use_club_member_id", generateUsingClubMemberId);
                    intent.putExtra("qr_code_size", sizeInPx);
                    navigator.startIntent(intent);

                } else if (deepLinkPath.startsWith("/fitness/club")) {

                    // Reached only for club paths that none of the more specific /fitness/club
                    // branches above took, so this branch must stay after them.
                    String deeplinkCheckUntrusted = deeplink.getLastPathSegment();

                    // A bare /fitness/club opens the club detail. Otherwise only paths that
                    // contain "schedule" are handled, and the last segment is passed on as the
                    // event.
                    if (deeplinkCheckUntrusted.equals("club")) {
                        navigator.openClubDetail();

                    } else if (deepLinkPath.contains("schedule")) {
                        // clubId marks that the previous segment was "club". For
                        // /fitness/club/12/schedule/abc the segment after "club" gives 12 and the
                        // event is "abc", while a non-numeric segment keeps the session's club id.
                        boolean clubId = false;
                        long specificClubId = clubSession.getClubId();
                        // The segment following "club" holds the club id.
                        for (String subString : deeplink.getPathSegments()) {
                            if (clubId) {
                                try {
                                    specificClubId = Long.parseLong(subString);
                                } catch (NumberFormatException numberFormatException) {
                                    // Do nothing
                                }
                            }
                            clubId = subString.equals("club");
                        }

                        navigator.openScheduleEventDetail(deeplinkCheckUntrusted, specificClubId);
                    }

                } else if (deepLinkPath.startsWith("/fitness/app/food")) {

                    // The food, appaudio and virtual_cycling branches come before the generic
                    // /fitness/app branch, which would otherwise take these links.
                    foodAppLauncher.launch();

                } else if (deepLinkPath.startsWith("/fitness/app/appaudio/virtual_cycling")) {
                    // This check must precede the plain appaudio branch, because that prefix also
                    // matches here.
                    audioService.openVirtualCycling();

                } else if (deepLinkPath.startsWith("/fitness/app/appaudio")) {
                    // Opens a fixed package name rather than one taken from the link.
                    externalActionHandler.openApp("com.myeentertainment.appaudio");
                } else if (deepLinkPath.startsWith("/fitness/app")) {

                    // The last path segment is the package name of the app.

                    String packageName = deeplink.getLastPathSegment();

                    // /fitness/app/com.example.tracker opens that package, while a bare
                    // /fitness/app passes "app" as the package name.
                    externalActionHandler.openApp(packageName);

                } else if (deepLinkPath.startsWith("/fitness/calendar/month")) {

                    // The month route is tested before the plain calendar prefix; true selects the
                    // month view.
                    navigator.openDiary(true, Timestamp.factory.now(), null);

                } else if (deepLinkPath.startsWith("/fitness/calendar")) {

                    navigator.openDiary(false, Timestamp.factory.now(), null);

                } else if (deepLinkPath.startsWith("/fitness/myservices")) {
                    String serviceId = deeplink.getLastPathSegment();
                    // A bare /fitness/myservices has "myservices" as its last segment, which means
                    // no specific service, so null is passed.
                    if (!serviceId.equals("myservices")) {
                        navigator.openMyServices(serviceId);
                    } else {
                        navigator.openMyServices(null);
                    }
                } else if (deepLinkPath.startsWith("/fitness/mydevices")) {

                    navigator.openConnectionOverview();

                } else if (deepLinkPath.startsWith("/fitness/qrscanner")) {

                    navigator.openQrCapture(Timestamp.factory.now());

                } else if (deepLinkPath.startsWith("/fitness/message")) {

                    String userId = deeplink.getLastPathSegment();

                    try {
                        // A non-numeric id is only logged, and no screen opens.
                        int remoteIdInt = Integer.parseInt(userId);
                        navigator.openStreamItemDetail(remoteIdInt);
                    } catch (NumberFormatException ex) {
                        Log2.error(ex);
                    }

                } else if (deepLinkPath.startsWith("/fitness/achievement")) {

                    String achievementId = deeplink.getLastPathSegment();

                    try {
                        int remoteIdInt = Integer.parseInt(achievementId);
                        // A non-numeric achievement id is logged and then falls back to id 0.
                        navigator.openAchievement((long) remoteIdInt);
                    } catch (NumberFormatException ex) {
                        Log2.error(ex);
                        navigator.openAchievement(0L);
                    }
                } else if (deepLinkPath.startsWith("/fitness/meraki/wifi")) {
                    audioService.openMerakiWifi();
                } else if (deepLinkPath.startsWith("/fitness/settings")) {

                    navigator.openSettings();

                } else if (deepLinkPath.startsWith("/fitness/fitness-on-demand")) {
                    // The URL is built from a relative path. If opening it throws any Exception,
                    // the same URL is shown in an in-app video page instead.
                    String fodUrl = AppBase.buildWebUrl(context, "/fitness-on-demand");
                    try {
                        externalActionHandler.openUrl(fodUrl);
                    } catch (Exception e) {
                        // Fall back to an in-app video page when the URL can't be opened.
                        Intent intent = new Intent(navigator.activity, VideoWebPageActivity.class);
                        intent.putExtra(VideoWebPageActivity.EXTRA_URL, fodUrl);
                        intent.putExtra(VideoWebPageActivity.EXTRA_TITLE, "Video on Demand");
                        navigator.startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
                    }
                } else if (deepLinkPath.startsWith("/fitness/coachfinder")) {
                    // Opens the coach overview with the push transition.
                    navigator.startIntentWithTransition(new Intent(navigator.activity, CoachOverviewActivity.class), TransitionType.PUSH_IN_FROM_RIGHT);
                }
            }
        }
    }
}
