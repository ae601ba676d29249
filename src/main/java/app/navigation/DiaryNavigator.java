package app.navigation;

import android.app.Activity;

/**
 * Navigation from the diary screens; holds the activity it starts screens from.
 */
public class DiaryNavigator {
    public Activity activity;
}
