/*
 * Shows a fixed confirmation: the membership-updated text above an OK button, in a vertical layout
 * built in code with no layout resource. The host creates it with newInstance. It must then call
 * setListener before the button can be tapped, since a click calls the listener's
 * onPositiveClicked directly.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.membership.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.fragment.CustomDialogFragment;
import velrato.android.virtuagym.pro.zonazero.R;

/** Tells the coach that the membership was updated; its button hands on to the listener. */
public class CoachMembershipConfirmationFragment extends Fragment {
    private CustomDialogFragment.Listener listener;

    public static CoachMembershipConfirmationFragment newInstance() {
        return new CoachMembershipConfirmationFragment();
    }

    public void setListener(CustomDialogFragment.Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        message.setText(R.string.membership_updated);
        Button button = new Button(inflater.getContext());
        button.setText(android.R.string.ok);
        // The listener is read when the button is clicked, not when the view is built, so a later
        // setListener still takes effect.
        button.setOnClickListener(v -> listener.onPositiveClicked());
        layout.addView(message);
        layout.addView(button);
        return layout;
    }
}
