package velrato.android.common.structure.presentation.google.smartlock.view;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.Credential;

/**
 * A screen that logs in with credentials stored in Smart Lock and saves new ones there.
 */
public interface GoogleSmartLockView {

    FragmentActivity getFragmentActivity();

    void onCredentialReceived(Credential credential);

    void onCredentialSaved();
}
