/*
 * Vertical form built entirely in code. The constructor adds five plain EditText fields, each
 * labelled only by a hint: street, street extra, zip code, city, country. Getters return a field's
 * current text, and setters overwrite it. Only the country getter changes the value it returns.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.client.add.view.advancedinfo.address;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The address fields of a coach client: street, street extra, zip code, city and the country (its
 * ISO code).
 */
public class CoachClientAddressForm extends LinearLayout {

    private final EditText streetName;
    private final EditText streetExtra;
    private final EditText zipcode;
    private final EditText city;
    private final EditText country;

    /**
     * Fields appear on screen in the order of these addField calls.
     */
    public CoachClientAddressForm(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        streetName = addField(R.string.client_info_street_name);
        streetExtra = addField(R.string.client_info_street_extra);
        zipcode = addField(R.string.client_info_zipcode);
        city = addField(R.string.client_info_city);
        country = addField(R.string.client_info_country);
    }

    private EditText addField(int hintResId) {
        EditText field = new EditText(getContext());
        // The string resource becomes the hint, which shows only while the field is empty.
        field.setHint(hintResId);
        // Each field fills the form's width and is as tall as its content.
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    public String getStreetName() {
        return streetName.getText().toString();
    }

    public void setStreetName(String value) {
        streetName.setText(value);
    }

    public String getStreetExtra() {
        return streetExtra.getText().toString();
    }

    public void setStreetExtra(String value) {
        streetExtra.setText(value);
    }

    public String getZipcode() {
        return zipcode.getText().toString();
    }

    public void setZipcode(String value) {
        zipcode.setText(value);
    }

    public String getCity() {
        return city.getText().toString();
    }

    public void setCity(String value) {
        city.setText(value);
    }

    /** The chosen country's ISO code, upper case. */
    public String getSelectedCountryCode() {
        // Surrounding spaces are dropped and letters are upper-cased using English rules, so a
        // typed " nl " comes back as "NL" whatever the device language.
        return country.getText().toString().trim().toUpperCase(java.util.Locale.ENGLISH);
    }

    /**
     * The code is written into the field as given; the case changes only when it is read back.
     */
    public void setCountry(String countryCode) {
        country.setText(countryCode);
    }
}
