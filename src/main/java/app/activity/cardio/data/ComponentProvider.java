package app.activity.cardio.data;

import app.android.common.structure.injection.component.DataComponent;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.WeakHashMap;

import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;

/**
 * Hands screens, fragments and views their component: one ActivityComponent per Activity (so a
 * screen and its fragments and views share one presenter), the app-wide ApplicationComponent for
 * any other context.
 */
public final class ComponentProvider {

    private static final WeakHashMap<Activity, ActivityComponent> activityComponents = new WeakHashMap<>();

    private ComponentProvider() {
    }

    /** The data component: the app's database and the objects that work on it. */
    public static DataComponent getDataComponent() {
        return DataComponent.getCurrent();
    }

    /** The component of the owner's screen, as the type the caller reads it. */
    @SuppressWarnings("unchecked")
    public static <T> T provideComponent(Object owner) {
        return (T) getComponent(owner);
    }

    /** The component of the Activity's screen. */
    public static ActivityComponent activityComponent(Activity activity) {
        return (ActivityComponent) getComponent(activity);
    }

    /** Makes sure the owner's screen has its component before a view holder of it works. */
    public static Object initialize(Object owner) {
        return getComponent(owner);
    }

    /** The club finder's search dialog's name for it. */
    public static Object provideActivityComponent(Object owner) {
        return getComponent(owner);
    }

    /** The community compose item's name for it. */
    public static Object provide(Object owner) {
        return getComponent(owner);
    }

    public static Object get(Object owner) {
        return getComponent(owner);
    }

    public static Object getComponent(Object owner) {
        Context context;
        if (owner instanceof Fragment) {
            context = ((Fragment) owner).requireActivity();
        } else if (owner instanceof View) {
            context = ((View) owner).getContext();
        } else {
            context = (Context) owner;
        }
        while (!(context instanceof Activity) && context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() != null && !(context instanceof AppBase)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return AppBase.instance.applicationComponent;
        }
        Activity activity = (Activity) context;
        ActivityComponent component = activityComponents.get(activity);
        if (component == null) {
            component = new ActivityComponent(activity, AppBase.instance.applicationComponent);
            activityComponents.put(activity, component);
        }
        return component;
    }
}
