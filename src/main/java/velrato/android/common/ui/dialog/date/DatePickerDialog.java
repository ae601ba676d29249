package velrato.android.common.ui.dialog.date;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

import app.ui.dialog.TwoButtonDialog;
import app.unit.Timestamp;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Dialog with a date picker and OK / cancel buttons; the listener reads the picked date with
 * getDate() when OK is tapped.
 */
public class DatePickerDialog extends TwoButtonDialog {
    public DatePicker datePicker;
    public Calendar date = Calendar.getInstance();
    public Integer color;
    public Timestamp maxDate;
    public boolean useMaxDate;

    public DatePickerDialog(Context context) {
        super(context);
    }

    public DatePickerDialog(Context context, TwoButtonListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.dialog_date_picker;
    }

    @Override
    public void initViews() {
        datePicker = findViewById(R.id.date_picker);
        if (useMaxDate && maxDate != null) {
            datePicker.setMaxDate(maxDate.getMillis());
        }
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> date.set(year, month, day));
    }

    @Override
    public void applyButtonColors() {
        if (color == null) {
            super.applyButtonColors();
        } else {
            positiveButton.setTextColor(color);
            negativeButton.setTextColor(color);
        }
    }

    /** The date the picker opens on; set it before show(). */
    public void setDate(Calendar calendar) {
        date = (Calendar) calendar.clone();
    }

    /** The picked date, at the time of day of the date it opened on. */
    public Calendar getDate() {
        if (datePicker != null) {
            date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        return date;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setMaxDate(Timestamp maxDate) {
        this.maxDate = maxDate;
    }

    public boolean isUseMaxDate() {
        return useMaxDate;
    }

    public void setUseMaxDate(boolean useMaxDate) {
        this.useMaxDate = useMaxDate;
    }
}
