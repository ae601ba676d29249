/*
 * The create screen offers form input, closing and error display.
 */
package app.checkin.create.view;

public interface CheckInBarcodeCreateView {
    String getBarcodeName();

    String getBarcodeNote();

    void closeView();

    void showError(String message);
}
