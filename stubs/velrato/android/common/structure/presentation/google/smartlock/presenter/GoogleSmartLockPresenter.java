package velrato.android.common.structure.presentation.google.smartlock.presenter;

import android.content.Intent;

import velrato.android.common.structure.presentation.google.smartlock.view.GoogleSmartLockView;

/**
 * Stand-in for the Smart Lock credential store (Google's credentials API can't run here): it holds
 * no credentials, so an auto-login finds none and a save stores nothing. The access screens only
 * use it where Play services are installed, which they are not here.
 */
public class GoogleSmartLockPresenter {

    private GoogleSmartLockView view;

    public void init(GoogleSmartLockView view) {
        this.view = view;
    }

    public void autoLogin() {
    }

    public void saveCredentials(String email, String password) {
    }

    public void onLoginFailed() {
    }

    public void disconnect() {
        view = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
