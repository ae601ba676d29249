/*
 * Lets the user pick a male or female coach and plays a short video for the chosen coach. On init
 * it reads the stored avatar type, resolves it to a coach gender using the user's own gender when
 * the type is neither 0 nor 1, and writes the result back with a fresh last-modified time.
 * Click-guarded handlers are attached to both coach options, and a completion listener is attached
 * to the video view. The video URIs are built from raw resource ids and the app's package name.
 * initVideoView loads the other coach's clip while playNewCoachSelectedVideo loads and starts the
 * current one, both driven by hasMaleCoach.
 */
package velrato.android.virtuagym.structure.presentation.widget.coachselection;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.activity.cardio.data.ComponentProvider;
import common.AppBase;
import app.activitydefinition.model.Gender;
import app.unit.Timestamp;
import velrato.android.common.structure.domain.UserDetails;
import app.ui.view.ViewExtensionsKt;
import velrato.android.common.structure.domain.prefs.UserSettingsPrefsDataMapper;
import velrato.android.ui.activity.presentation.widget.video.activity.view.HackedVideoView;
import velrato.android.virtuagym.injection.component.ActivityComponent2;
import velrato.android.virtuagym.pro.zonazero.R;
import app.ui.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import unnamed.CoachSelectorClickFunction;

public final class MyCoachSelectorView extends ConstraintLayout {
    public UserDetails userDetails;
    public UserSettingsPrefsDataMapper userSettingsPrefsDataMapper;
    /**
     * Set to true when a coach video is started by playNewCoachSelectedVideo.
     */
    public boolean videoIsPlaying;
    public HashMap viewCache;
    /**
     * Starts as true but is replaced during init by the value resolved from preferences.
     */
    public boolean hasMaleCoach = true;

    /**
     * Unlike the bottom bar, the context-only constructor also runs init.
     */
    public MyCoachSelectorView(Context context) {
        super(context);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        init();
    }

    // Avatar type 0 is the male coach, 1 the female coach, anything else follows the user's gender
    private final boolean getIsMaleGender() {
        // With no stored value the default 0 applies, so a user who never chose gets the male
        // coach.
        int i = AppBase.prefs.getInt("usersettings.avatar_type", 0);
        if (i != 0) {
            // Worked example: type 1 gives false (female coach); type 2 gives true only if the
            // user's gender is MALE.
            return i != 1 ? this.userDetails.getGender() == Gender.MALE : false;
        }
        return true;
    }

    /**
     * Picks the raw video resource that matches the coach currently held in hasMaleCoach.
     */
    private final int getVideoIdForGender() {
        return this.hasMaleCoach ? R.raw.coach_selected_male : R.raw.coach_selected_female;
    }

    private final String getVideoPath() {
        return getVideoPath(getVideoIdForGender());
    }

    /**
     * Order matters: userDetails must be set before getIsMaleGender can fall back to the user's
     * gender, and the mapper must exist before setCoachGender, which otherwise throws.
     */
    public final void init() {
        this.userDetails = ((ActivityComponent2) ComponentProvider.getComponent(this)).getUserDetails();
        this.userSettingsPrefsDataMapper = new UserSettingsPrefsDataMapper();
        View.inflate(getContext(), R.layout.widget_my_coach_selector, this);
        // Writing the resolved value straight back turns any avatar type other than 0 or 1 into 0
        // or 1, e.g. type 2 for a male user is stored as 0.
        this.hasMaleCoach = getIsMaleGender();
        setCoachGender();
        HackedVideoView hackedVideoView = (HackedVideoView) findView(ViewIds.video_view);
        hackedVideoView.setOnCompletionListener(new MyCoachSelectorVideoCompletionListener(this));
        View findView = findView(ViewIds.male_coach_selected);
        Intrinsics.checkExpressionValueIsNotNull(findView, "male_coach_selected");
        // Both options share one handler class, told apart by the index 0 for the male option and
        // 1 for the female option.
        ViewExtensionsKt.setOnClickListenerWithClickGuard(findView, new CoachSelectorClickFunction(0, this));
        View findView2 = findView(ViewIds.female_coach_selected);
        Intrinsics.checkExpressionValueIsNotNull(findView2, "female_coach_selected");
        ViewExtensionsKt.setOnClickListenerWithClickGuard(findView2, new CoachSelectorClickFunction(1, this));
    }

    /**
     * Loads the clip of the coach not currently selected and positions it at 1 ms without starting
     * playback.
     */
    public final void initVideoView() {
        ((HackedVideoView) findView(ViewIds.video_view)).requestFocus();
        ((HackedVideoView) findView(ViewIds.video_view)).setVideoURI(Uri.parse(getVideoPath(this.hasMaleCoach ? R.raw.coach_selected_female : R.raw.coach_selected_male)));
        ((HackedVideoView) findView(ViewIds.video_view)).seekTo(1);
    }

    /**
     * Marks playback as running, then loads the selected coach's clip from 1 ms and starts it.
     */
    public final void playNewCoachSelectedVideo() {
        this.videoIsPlaying = true;
        ((HackedVideoView) findView(ViewIds.video_view)).setVideoURI(Uri.parse(getVideoPath()));
        ((HackedVideoView) findView(ViewIds.video_view)).seekTo(1);
        ((HackedVideoView) findView(ViewIds.video_view)).start();
    }

    /**
     * Stores 1 for a female coach and 0 for a male one, then stamps the current time as the
     * settings' last-modified time in a separate edit.
     */
    public final void setCoachGender() {
        AppBase.prefs.sharedPreferences.edit().putInt("usersettings.avatar_type", !this.hasMaleCoach ? 1 : 0).apply();
        UserSettingsPrefsDataMapper userSettingsPrefsDataMapper2 = this.userSettingsPrefsDataMapper;
        if (userSettingsPrefsDataMapper2 != null) {
            long lastModified = Timestamp.factory.now().getMillis();
            AppBase.prefs.sharedPreferences.edit().putLong("usersettings.lastmodified", lastModified).apply();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userSettingsPrefsDataMapper");
        throw null;
    }

    public final String getVideoPath(int i) {
        StringBuilder builder = new StringBuilder("android.resource://");
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        builder.append(context.getPackageName());
        builder.append('/');
        builder.append(i);
        return builder.toString();
    }

    /**
     * Throws if init has not yet stored the user details.
     */
    public final UserDetails getUserDetails() {
        UserDetails userDetails2 = this.userDetails;
        if (userDetails2 != null) {
            return userDetails2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userDetails");
        throw null;
    }

    /**
     * Throws if init has not yet created the mapper.
     */
    public final UserSettingsPrefsDataMapper getUserSettingsPrefsDataMapper() {
        UserSettingsPrefsDataMapper userSettingsPrefsDataMapper2 = this.userSettingsPrefsDataMapper;
        if (userSettingsPrefsDataMapper2 != null) {
            return userSettingsPrefsDataMapper2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userSettingsPrefsDataMapper");
        throw null;
    }

    /**
     * Null is rejected, so these setters can replace but never clear the injected values.
     */
    public final void setUserDetails(UserDetails userDetails2) {
        if (userDetails2 != null) {
            this.userDetails = userDetails2;
        } else {
            Intrinsics.checkParameterIsNotNull(userDetails2, "<set-?>");
            throw null;
        }
    }

    public final void setUserSettingsPrefsDataMapper(UserSettingsPrefsDataMapper userSettingsPrefsDataMapper2) {
        if (userSettingsPrefsDataMapper2 != null) {
            this.userSettingsPrefsDataMapper = userSettingsPrefsDataMapper2;
        } else {
            Intrinsics.checkParameterIsNotNull(userSettingsPrefsDataMapper2, "<set-?>");
            throw null;
        }
    }

    /**
     * Throws on a null context or null attrs; otherwise runs the same init as the context-only
     * constructor.
     */
    public MyCoachSelectorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        } else if (attributeSet != null) {
            init();
        } else {
            Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");
            throw null;
        }
    }

    // Looks a child view up by id once and caches it
    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A null lookup is cached as null and so is retried on every later call with that id.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
