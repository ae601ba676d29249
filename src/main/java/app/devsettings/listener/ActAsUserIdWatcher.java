/*
 * Reacts to edits of the act-as user id field on the developer settings screen by reading the
 * whole field text again and storing it as an int preference. The text passed to onTextChanged is
 * ignored; each change looks the field up through the activity's cached view lookup. Before
 * writing, it requires the presenter's marker to be set, so an edit made while the marker is still
 * null throws instead of saving.
 */
package app.devsettings.listener;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import velrato.android.common.structure.presentation.screen.devsettings.view.DevSettingsActivity;
import velrato.android.common.structure.presentation.widget.edittext.BrandAwareEditText;

import app.android.common.settings.AppSettings;

import app.devsettings.marker.DevSettingsMarker;

import app.res.IdResources;

import kotlin.jvm.internal.Intrinsics;

/**
 * Copies the act-as user id field into AppSettings.preferences under "dev.act_as_user_id" on every
 * keystroke.
 */
public final class ActAsUserIdWatcher implements TextWatcher {
    public final DevSettingsActivity activity;

    public ActAsUserIdWatcher(DevSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        AppCompatEditText actAsUserIdEditText = (BrandAwareEditText) activity._$_findCachedViewById(IdResources.devsettings_act_as_user_id);
        // Throws with the view id in its message if the cached lookup returns null.
        Intrinsics.checkExpressionValueIsNotNull((Object) actAsUserIdEditText, "devsettings_act_as_user_id");
        String developmentActAsUserIdValue = String.valueOf(actAsUserIdEditText.getText());
        DevSettingsMarker model = activity.getPresenter().marker;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        // Example: "42" stores 42, while an empty field or "4a" stores 0; text beyond the int
        // range also throws NumberFormatException and so stores 0.
        int valueInt = 0;
        try {
            valueInt = Integer.parseInt(developmentActAsUserIdValue);
        } catch (NumberFormatException e) {
            // non-numeric input keeps 0
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a write on every keystroke does not block the UI thread.
        AppSettings.preferences.edit().putInt("dev.act_as_user_id", valueInt).apply();
    }
}
