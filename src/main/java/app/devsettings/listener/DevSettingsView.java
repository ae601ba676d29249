/*
 * Contract the developer settings screen implements, so a caller can drive its loading, empty and
 * message states and forward its user actions.
 */
package app.devsettings.listener;

public interface DevSettingsView {

    void closeView();

    void onBackPressed();

    void hideLoading();

    void onSaveClicked();

    void showEmptyState();

    void showLoading();

    void showTitle(String str);

    void onRetryClicked();

    void onResetClicked();

    void refreshState();

    void showErrorMessage(String str);

    void showInfoMessage(String str);
}
