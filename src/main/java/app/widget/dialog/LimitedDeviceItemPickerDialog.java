/*
 * Builds an alert dialog whose body is a plain list of device names taken from the device list
 * model. A tap on a row passes the matching device model, not just its name, to the listener. The
 * dialog is not shown here; the caller shows it.
 */
package app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.domain.api.access.limiteddevice.InstallAvailableForSwapJsonModel;
import velrato.android.common.structure.domain.api.access.limiteddevice.LimitedDeviceListJsonModel;

/**
 * Lists the devices of a device-limited account; picking one hands it to the listener.
 */
public class LimitedDeviceItemPickerDialog extends AlertDialog {

    public interface Listener {
        void onItemSelected(InstallAvailableForSwapJsonModel item);
    }

    public LimitedDeviceItemPickerDialog(Context context, String message, final LimitedDeviceListJsonModel devices, final Listener listener) {
        super(context);
        setTitle(message);
        // Names are collected in the same order as devices.devices, one per device, so a list
        // position is also an index into that list.
        List<String> names = new ArrayList<>();
        for (InstallAvailableForSwapJsonModel device : devices.devices) {
            names.add(device.getDevice_name());
        }
        ListView list = new ListView(context);
        // Uses the platform's single-text row layout, which shows each name as given.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on devices.devices not changing after the dialog is built. Otherwise the
                // position could point at a different device or past the end.
                listener.onItemSelected(devices.devices.get(position));
            }
        });
        // The list becomes the dialog's content, below the title set from message.
        setView(list);
    }
}
