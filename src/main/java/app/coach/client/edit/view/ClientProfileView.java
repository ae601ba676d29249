/*
 * Screen contract for editing a client profile. Getters read back what the form holds; setters and
 * show methods let a caller push values, field errors, progress and tags, or close the screen.
 * Only signatures are declared, so behaviour lies in implementations.
 */
package app.coach.client.edit.view;

import shared.view.base.BaseView;

import app.activitydefinition.model.Gender;
import app.unit.Timestamp;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public interface ClientProfileView extends BaseView {
    String getAvatarUrl();

    Date getBirthDate();

    String getEmail();

    Gender getGender();

    Locale getLocale();

    String getName();

    int getPageIndex();

    void hideProgress();

    String getNationality();

    void onSaveSuccess();

    void refreshView();

    void setActive(boolean active);

    void setBirthDate(Date date);

    void setGender(Gender gender);

    void setName(String name);

    void setSelectedTab(int position);

    void showBirthDate(Date date);

    /**
     * Receives both a Calendar and a Timestamp; how they are used depends on the implementation.
     */
    void showDatePicker(Calendar calendar, Timestamp timestamp);

    void showEmailError(String message);

    void showMessage(String message);

    void showNameError(String message);

    void showPhoneError(String message);

    void showProgress();

    void showTags(List<String> tags);

    void finish();
}
