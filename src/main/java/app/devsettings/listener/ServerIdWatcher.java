/*
 * Keeps the "dev.test_server_id" preference equal to the server id field's text as it is typed.
 * Each change rereads the field from the activity rather than using the callback's text, and
 * stores it as typed, without parsing. An emptied field therefore stores an empty string instead
 * of removing the key. The presenter's marker must already be set, or the edit throws.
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

public final class ServerIdWatcher implements TextWatcher {
    public final DevSettingsActivity activity;

    public ServerIdWatcher(DevSettingsActivity activity) {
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
        AppCompatEditText serverIdEditText = (BrandAwareEditText) activity._$_findCachedViewById(IdResources.devsettings_server_id);
        // Throws with the view id in its message if the field was not found.
        Intrinsics.checkExpressionValueIsNotNull((Object) serverIdEditText, "devsettings_server_id");
        String devSettingsServerId = String.valueOf(serverIdEditText.getText());
        DevSettingsMarker model = activity.getPresenter().marker;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        AppSettings.preferences.edit().putString("dev.test_server_id", devSettingsServerId).apply();
    }
}
