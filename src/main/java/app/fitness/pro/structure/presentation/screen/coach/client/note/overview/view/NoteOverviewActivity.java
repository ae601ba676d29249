/*
 * Shows the note overview layout and puts a NoteOverviewFragment into its content container.
 */
package app.fitness.pro.structure.presentation.screen.coach.client.note.overview.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Hosts the selected client's note overview.
 */
public class NoteOverviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_overview);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // earlier fragment, and adding another would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new NoteOverviewFragment()).commitNow();
        }
    }
}
