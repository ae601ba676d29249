/*
 * Checks ClientInfoCard against the coach permissions stored in prefs. A client is inserted and
 * selected in the local store. showCard commits a permission set and puts a fresh card into a bare
 * AppCompatActivity, and the test reads the card's rows, the screens its clicks start, and its
 * visibility. The same selected client serves three cards built with different permission sets.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.coach.client.edit.view.EditClientAddressActivity;
import app.coach.data.CoachClientDataMapper;
import app.fitness.pro.structure.presentation.screen.coach.client.note.overview.view.NoteOverviewActivity;
import app.domain.model.coach.client.CoachClient;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.coach.client.account.view.ClientInfoCard;
import static testsupport.Waits.waitFor;

/**
 * The selected client's info card shows only to a coach who may create members, and lists the
 * address and bank editors only when the club lets the coach edit members.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientInfoCardTest {

    private static ClientInfoCard showCard(String... permissions) {
        // Set.of throws on a repeated permission; commit stores the set before the card below is
        // built.
        AppBase.prefs.sharedPreferences.edit().putStringSet("member.permissions", Set.of(permissions)).commit();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClientInfoCard card = new ClientInfoCard(activity);
        activity.setContentView(card);
        return card;
    }

    @Test
    public void aPermissionTheClubWithholdsHidesItsAction() throws Exception {
        CoachClient client = new CoachClient();
        client.memberId = 34;
        client.firstName = "Ann";
        client.lastName = "Berg";
        // Inserting and then selecting makes this client the one the card loads; its title joins
        // the first and last names as "Ann Berg".
        new CoachClientDataMapper().insert(client);
        CoachClientRepository.select(client);

        ClientInfoCard card = showCard("create_member", "edit_member");
        waitFor(() -> "Ann Berg".equals(card.getTitle()));
        RecyclerView list = card.findViewById(R.id.list);
        // The AT_MOST height lets the list size itself to its rows, and layout creates them as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        // With both permissions there are three rows: the address editor first, and notes at index
        // 2.
        assertEquals(3, list.getChildCount());
        assertEquals("Address", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the click
        // just made.
        assertEquals(EditClientAddressActivity.class.getName(),
                shadowOf((AppCompatActivity) card.getContext()).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(2).performClick();
        assertEquals(NoteOverviewActivity.class.getName(),
                shadowOf((AppCompatActivity) card.getContext()).getNextStartedActivity().getComponent().getClassName());

        ClientInfoCard withoutEdit = showCard("create_member");
        waitFor(() -> "Ann Berg".equals(withoutEdit.getTitle()));
        // Without edit_member, a single row remains.
        assertEquals(1, ((RecyclerView) withoutEdit.findViewById(R.id.list)).getAdapter().getItemCount());
        // Without create_member the card is hidden, even though edit_member is granted.
        assertEquals(View.GONE, showCard("edit_member").getVisibility());
    }
}
