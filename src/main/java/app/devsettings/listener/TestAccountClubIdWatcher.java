/*
 * Mirrors the test account club id field into the "test_account_club_id" long preference as the
 * user types. The key is removed when the text does not give a positive number. Like the other
 * field watchers, it rereads the field through the activity and requires the presenter's marker to
 * be set before it writes anything.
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

public final class TestAccountClubIdWatcher implements TextWatcher {
    public final DevSettingsActivity activity;

    public TestAccountClubIdWatcher(DevSettingsActivity activity) {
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
        AppCompatEditText editText = (BrandAwareEditText) activity._$_findCachedViewById(IdResources.devsettings_test_account_club_id);
        Intrinsics.checkExpressionValueIsNotNull((Object) editText, "devsettings_test_account_club_id");
        String clubIdValue = String.valueOf(editText.getText());
        // 0 also stands for "no value": empty text and numbers outside the int range parse to it
        // as well.
        int id = 0;
        try {
            id = Integer.parseInt(clubIdValue);
        } catch (NumberFormatException e) {
            // non-numeric input keeps 0
        }
        DevSettingsMarker model = activity.getPresenter().marker;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        // Example: "12" stores 12L, while "0", "-3" or "" remove the key, so a cleared field
        // leaves no stale club id behind.
        if (id > 0) {
            AppSettings.preferences.edit().putLong("test_account_club_id", (long) id).apply();
        } else {
            AppSettings.preferences.edit().remove("test_account_club_id").apply();
        }
    }
}
