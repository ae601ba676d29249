/*
 * Edits a single note and hands it back. createIntent puts the note under "extra_activity_note",
 * and onCreate reads it to choose the title and fill the text field. finish writes the current
 * text back under the same key and returns it with RESULT_OK.
 */
package velrato.android.ui.activity.presentation.screen.activity.editnote.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.RelativeLayout
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.virtuagym.pro.zonazero.R

class ActivityPlayerEditNoteActivity : BaseActivity() {

    companion object {

        fun createIntent(context: Context, note: String?): Intent {
            val intent = Intent(context, ActivityPlayerEditNoteActivity::class.java)
            intent.putExtra("extra_activity_note", note)
            return intent
        }
    }

    /**
     * Writes the text into this screen's own launching intent under the key the caller passed in,
     * so the caller reads the result with the same key. Every exit that goes through finish
     * reports RESULT_OK, even when nothing was edited.
     */
    override fun finish() {
        intent.putExtra("extra_activity_note", findViewById<EditText>(R.id.activity_note).text.toString())
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_edit_note_view)

        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))

        val note = intent.getStringExtra("extra_activity_note")

        // A null note or "" counts as a new note and gets the add_note title; any other text gets
        // edit_note.
        if (note.isNullOrEmpty()) {
            supportActionBar?.title = resources.getString(R.string.add_note)
        } else {
            supportActionBar?.title = resources.getString(R.string.edit_note)
        }

        setNonGestureBarColor(R.color.navigation_transparency_light, findViewById<RelativeLayout>(R.id.root_view))

        val intentNote: String? = intent.getStringExtra("extra_activity_note")
        findViewById<EditText>(R.id.activity_note).setText(intentNote)
        // Puts the cursor after the last character, so for the note "abc" the selection is 3 and
        // typing appends to the note.
        findViewById<EditText>(R.id.activity_note).setSelection(findViewById<EditText>(R.id.activity_note).text.length)
    }
}
