package app.dialog;

import android.content.Context;

import app.ui.picker.ConfirmDialog;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Asks the user to turn location on, which a Bluetooth scan needs to find devices.
 */
public class LocationSettingsDialog extends ConfirmDialog {

    public LocationSettingsDialog(Context context) {
        super(context, R.string.enable_location, context.getString(R.string.location_off_message));
    }
}
