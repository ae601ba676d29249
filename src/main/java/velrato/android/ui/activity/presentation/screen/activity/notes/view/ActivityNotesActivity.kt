/*
 * Shows a workout note card and a personal note card for an ActivityInfo that travels as Gson JSON
 * in the launching intent, and opens the edit-note screen for either card. That intent extra is
 * the only stored copy. getActivityInfoFromIntent parses it again on each call, onActivityResult
 * applies a returned note and writes the JSON back, and goBack returns the same intent as the
 * result. onCreate builds the presenter's object graph by hand and gives the presenter its view
 * last. For activities that are neither timed nor cardio it opens an editor at once and sets a
 * shared flag, so the edit result closes this screen through finish.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.google.gson.Gson
import velrato.android.common.structure.application.activityinfo.ActivityInfoInteractor
import velrato.android.common.structure.domain.db.activity.ActivityRepository
import app.db.activity.BribeRioContext
import app.activitydefinition.repository.ActivityDefinitionRepository as HeartRateRepository
import app.db.instruction.InstructionRepository as ExerciseDetailsRepository
import app.fitness.common.core.domain.db.instruction.InstructionMapper as InstructionDatabase
import app.activitydefinition.model.ActivityDefinitionMapper
import app.fitness.base.platform.domain.activity.model.ActivityInfo
import app.exercise.loader.ExerciseLoader
import velrato.android.common.structure.domain.rx.prepareSingle
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar
import app.activity.cardio.data.ComponentProvider
import velrato.android.library.ui.resources.R
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.ui.activity.presentation.screen.activity.editnote.view.ActivityPlayerEditNoteActivity
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.OnSaveError
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.OnSaveSuccess
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.SaveActivityAction

class ActivityNotesActivity : BaseActivity(), ActivityNotesPresenter.View {

    companion object {
        /**
         * It lives in the companion object, so every instance of this screen shares it. onCreate
         * sets it, and onActivityResult reads it to decide whether to close after a successful
         * edit.
         */
        private var autoFinish = false

        /**
         * ActivityInfo is stored as Gson JSON. The three flags are read back later with a default
         * of false when absent.
         */
        fun createIntent(
            context: Context,
            activityInfo: ActivityInfo,
            hideWorkoutNoteWhenEmpty: Boolean,
            hidePersonalNoteWhenEmpty: Boolean,
            autoSaveEnabled: Boolean
        ): Intent {
            val intent = Intent(context, ActivityNotesActivity::class.java)
            intent.putExtra("extra_activity_info_json", Gson().toJson(activityInfo))
            intent.putExtra("extra_workout_note_hide_when_empty", hideWorkoutNoteWhenEmpty)
            intent.putExtra("extra_personal_note_hide_when_empty", hidePersonalNoteWhenEmpty)
            intent.putExtra("extra_auto_save_enabled", autoSaveEnabled)
            return intent
        }
    }

    /**
     * Assigned in onCreate before anything reads it. finish and onPause depend on it being set.
     */
    lateinit var presenter: ActivityNotesPresenter

    override fun autoSaveEnabled(): Boolean {
        return intent.getBooleanExtra("extra_auto_save_enabled", false)
    }

    /**
     * Each call returns a newly parsed object, so changes to it are lost unless they are
     * serialized back into the extra.
     */
    override fun getActivityInfoFromIntent(): ActivityInfo {
        val activityJson = intent.getStringExtra("extra_activity_info_json")
        val gson = Gson()
        return gson.fromJson(activityJson, ActivityInfo::class.java)
    }

    /**
     * With auto-save on, this subscribes to updateById for the stored activity and hands success
     * and failure to OnSaveSuccess and OnSaveError. The subscription goes into
     * presenter.disposables, which onPause clears. This branch does not call super.finish itself.
     * Without auto-save, goBack sets the result and closes the screen.
     */
    override fun finish() {
        presenter.view.let {
            if (it.autoSaveEnabled()) {
                val finishAction = SaveActivityAction(presenter)
                presenter.disposables.add(
                        prepareSingle(presenter.activityInfoInteractor.activityDataMapper.updateById(it.getActivityInfoFromIntent().activity))
                                .subscribe(OnSaveSuccess(presenter), OnSaveError(finishAction))
                )
            } else {
                it.goBack()
            }
        }
    }

    /**
     * Only a RESULT_OK with data is applied. Anything else leaves the stored JSON unchanged and
     * skips the autoFinish close. Request code 1 means the personal note and 2 means the workout
     * note, matching goToEditNoteScreen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {

            val activityInfo = getActivityInfoFromIntent()

            if (requestCode == 1) {
                val newPersonalNoteValue = data.getStringExtra("extra_activity_note")
                // The returned string is stored as is, so an emptied personal note stays "", while
                // the workout branch below stores null.
                activityInfo.activity.personalNote = newPersonalNoteValue
                activityInfo.activity.updateNotes()

                // Update card.
                val sanitizedPersonalNoteValue = if (newPersonalNoteValue.isNullOrEmpty()) "-" else newPersonalNoteValue
                // Null or "" is shown as "-".
                findViewById<ActivityNoteCard>(R.id.personal_note_card).setCardNote(sanitizedPersonalNoteValue)

                // The personal card gets index 0 here, and the workout card gets 1 below.
                val listener = NoteCardAction(0, this)

                // The sanitized value is never empty, so this reduces to a check against "-". A
                // note that is literally "-" is therefore treated as empty and gets the
                // placeholder action.
                if (sanitizedPersonalNoteValue.isNotEmpty() && sanitizedPersonalNoteValue != "-") {
                    findViewById<ActivityNoteCard>(R.id.personal_note_card).setNoteAction(listener)
                } else {
                    findViewById<ActivityNoteCard>(R.id.personal_note_card).setPlaceholderAction(listener)
                }
            }

            if (requestCode == 2) {
                val newWorkoutNoteValue = data.getStringExtra("extra_activity_note")
                // An empty workout note becomes null. For example, "" is stored as null and the
                // card shows "-".
                activityInfo.activity.workoutNote = if (newWorkoutNoteValue.isNullOrEmpty()) null else newWorkoutNoteValue
                activityInfo.activity.updateNotes()

                // Update Card.
                val sanitizedWorkoutNoteValue = if (newWorkoutNoteValue.isNullOrEmpty()) "-" else newWorkoutNoteValue
                findViewById<ActivityNoteCard>(R.id.workout_note_card).setCardNote(sanitizedWorkoutNoteValue)

                val listener = NoteCardAction(1, this)

                if (sanitizedWorkoutNoteValue.isNotEmpty() && sanitizedWorkoutNoteValue != "-") {
                    findViewById<ActivityNoteCard>(R.id.workout_note_card).setNoteAction(listener)
                } else {
                    findViewById<ActivityNoteCard>(R.id.workout_note_card).setPlaceholderAction(listener)
                }

            }

            // getActivityInfoFromIntent() parses this extra again on every call, so the edit must be written
            // back here. Without it, later reads and the result returned by goBack() would not
            // contain the new note.
            intent.putExtra("extra_activity_info_json", Gson().toJson(activityInfo))
            // autoFinish is true only after onCreate handled an activity that is neither timed nor
            // cardio. Calling finish then saves or goes back with the updated intent.
            if (autoFinish) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_notes)

        (ComponentProvider.getComponent(this) as ActivityComponent).apply {
            // The presenter is built before any view setup, but it only receives its view at the
            // end of onCreate.
            presenter = ActivityNotesPresenter().apply {
                interactor = interactorProvider.get()
                activityInfoInteractor = ActivityInfoInteractor().apply {
                    exerciseLoader = ExerciseLoader().apply {

                        exerciseCache = ActivityRepository().apply {
                            dataStore = provideActivityDataStore()
                            appComponent = provideAppComponent()
                        }

                        heartRateRepository = HeartRateRepository().apply {
                            activityDefinitionMapper = ActivityDefinitionMapper().apply {
                                appComponent = provideAppComponent()
                            }
                        }

                        exerciseDetailsRepository = ExerciseDetailsRepository().apply {
                            instructionDatabase = InstructionDatabase()
                        }

                        inject()
                    }

                    activityDataMapper = BribeRioContext().apply {
                        dataStore = provideActivityDataStore()
                        provideAppComponent()
                        inject()
                    }
                }
            }
        }

        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))
        supportActionBar?.title = resources.getString(R.string.activity_notes)

        // The card is shown when its note has text or when this flag is true. With the flag it
        // becomes editable through a listener; without it the card is collapsed and its spacing
        // shown. Example: a null note with the flag false becomes "-", the condition fails, and
        // the card is GONE.
        val hideWorkoutNoteWhenEmpty = intent.getBooleanExtra("extra_workout_note_hide_when_empty", false)
        val workoutNoteValue = getActivityInfoFromIntent().activity.workoutNote
        val sanitizedWorkoutNoteValue = if (workoutNoteValue.isNullOrEmpty()) "-" else workoutNoteValue
        if ((sanitizedWorkoutNoteValue.isNotEmpty() && sanitizedWorkoutNoteValue != "-") || hideWorkoutNoteWhenEmpty) {
            findViewById<ActivityNoteCard>(R.id.workout_note_card).visibility = View.VISIBLE
            findViewById<ActivityNoteCard>(R.id.workout_note_card).setCardTitle(resources.getString(R.string.workout_note_title))
            findViewById<ActivityNoteCard>(R.id.workout_note_card).setCardNote(sanitizedWorkoutNoteValue)

            if (hideWorkoutNoteWhenEmpty) {
                val listener = WorkoutNoteListener(this)

                if (sanitizedWorkoutNoteValue.isNotEmpty() && sanitizedWorkoutNoteValue != "-") {
                    findViewById<ActivityNoteCard>(R.id.workout_note_card).setNoteAction(listener)
                } else {
                    findViewById<ActivityNoteCard>(R.id.workout_note_card).setPlaceholderAction(listener)
                }

            } else {
                // The card is read-only here: no action is attached, and the card is collapsed
                // with the spacing view made visible.
                findViewById<ActivityNoteCard>(R.id.workout_note_card).findViewById<View>(R.id.note_spacing).visibility = View.VISIBLE
                findViewById<ActivityNoteCard>(R.id.workout_note_card).collapse()
            }
        } else {
            findViewById<ActivityNoteCard>(R.id.workout_note_card).visibility = View.GONE
        }

        val hidePersonalNoteWhenEmpty = intent.getBooleanExtra("extra_personal_note_hide_when_empty", false)
        val personalNoteValue = getActivityInfoFromIntent().activity.personalNote
        val sanitizedPersonalNoteValue = if (personalNoteValue.isNullOrEmpty()) "-" else personalNoteValue
        // The same rule as the workout card applies. For example, the note "hi" with the flag
        // false shows a collapsed card reading "hi".
        if ((sanitizedPersonalNoteValue.isNotEmpty() && sanitizedPersonalNoteValue != "-") || hidePersonalNoteWhenEmpty) {
            findViewById<ActivityNoteCard>(R.id.personal_note_card).visibility = View.VISIBLE
            findViewById<ActivityNoteCard>(R.id.personal_note_card).setCardTitle(resources.getString(R.string.personal_note_title))
            findViewById<ActivityNoteCard>(R.id.personal_note_card).setCardNote(sanitizedPersonalNoteValue)

            val listener = PersonalNoteListener(this)

            if (hidePersonalNoteWhenEmpty) {
                if (sanitizedPersonalNoteValue.isNotEmpty() && sanitizedPersonalNoteValue != "-") {
                    findViewById<ActivityNoteCard>(R.id.personal_note_card).setNoteAction(listener)
                } else {
                    findViewById<ActivityNoteCard>(R.id.personal_note_card).setPlaceholderAction(listener)
                }

            } else {
                findViewById<ActivityNoteCard>(R.id.personal_note_card).findViewById<View>(R.id.note_spacing).visibility = View.VISIBLE
                findViewById<ActivityNoteCard>(R.id.personal_note_card).collapse()
            }
        } else {
            findViewById<ActivityNoteCard>(R.id.personal_note_card).visibility = View.GONE
        }

        setNonGestureBarColor(R.color.navigation_transparency_light, findViewById<LinearLayout>(R.id.root_view))

        val activity = getActivityInfoFromIntent()

        // Timed and cardio activities keep the user on this screen. Other activities open an
        // editor at once: the workout note when its flag is true, otherwise the personal note when
        // its flag is true, otherwise none. autoFinish is set to true either way. With both flags
        // true, only request 2 is started.
        if (activity.isTimed() || activity.isCardio()) {
            // Stay on this screen.
            autoFinish = false
        } else {
            val hideWorkoutNote = intent.getBooleanExtra("extra_workout_note_hide_when_empty", false)
            val hidePersonalNote = intent.getBooleanExtra("extra_personal_note_hide_when_empty", false)

            if (hideWorkoutNote) {
                goToEditNoteScreen(2)
            } else if (hidePersonalNote) {
                goToEditNoteScreen(1)
            }
            autoFinish = true
        }

        // This is set last, so finish reads presenter.view only after the screen is fully set up.
        presenter.view = this
    }

    override fun onPause() {
        super.onPause()
        // Clears presenter.disposables, which holds any save subscription that finish added while
        // auto-save is on.
        presenter.disposables.clear()
    }

    /**
     * Request code 1 loads the personal note, and any other code loads the workout note. The code
     * is passed through so onActivityResult knows which field to update.
     */
    override fun goToEditNoteScreen(requestCode: Int) {
        val note = if (requestCode == 1) {
            getActivityInfoFromIntent().activity.personalNote
        } else {
            getActivityInfoFromIntent().activity.workoutNote
        }
        val intent = ActivityPlayerEditNoteActivity.createIntent(this, note)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Returns the launching intent, including any edits written back by onActivityResult, as the
     * result. It calls super.finish directly because the overridden finish would either save again
     * or call goBack again.
     */
    override fun goBack() {
        setResult(Activity.RESULT_OK, intent)
        super.finish()
        // The custom slide-out transition is applied only when auto-save is enabled.
        if (intent.getBooleanExtra("extra_auto_save_enabled", false)) {
            overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
        }
    }
}
