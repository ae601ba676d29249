package app.exercise.loader;

import androidx.annotation.Nullable;

import app.activity.mapper.Activity2;
import app.activitydefinition.model.ActivityDefinition;

import app.db.instruction.InstructionRepository;

import app.db.activity.ActivityRepository;
import app.db.activitydefinition.ActivityDefinitionRepository;
import app.instruction.Instruction;

import java.util.List;

import n2.j_2;
import n2.t.o;
import n2.t.q;
import n2.u.e.l;

import rx.schedulers.Schedulers;

public class ExerciseLoader {
    // repositories used for loading
    public ActivityRepository exerciseCache;
    public InstructionRepository exerciseDetailsRepository;
    public ActivityDefinitionRepository heartRateRepository;

    public ExerciseLoader() {

    }

    /**
     * The activity found by id goes through LoadExerciseFunction, which attaches its definition
     * and instructions.
     */
    @Nullable
    public j_2<ExerciseViewModel> loadExercise(long id) {
        return exerciseCache.findById(id)
                .a(new LoadExerciseFunction())
                .b(Schedulers.io())
                .a(Schedulers.io());
    }

    /**
     * The definition and instructions are both looked up by historyId, not by id; ExerciseCombiner
     * joins the three results.
     */
    public j_2<ExerciseViewModel> loadExerciseWithHistory(long id, long historyId) {
        return j_2.a(
                exerciseCache.findById(id),
                heartRateRepository.findById(historyId),
                exerciseDetailsRepository.findByActivityDefinitionId(historyId),
                new ExerciseCombiner()
        )
                .b(Schedulers.io())
                .a(Schedulers.io());
    }

    public class LoadExerciseFunction implements o {
        @Override
        @Nullable
        public Object call(Object o) {
            Activity2 exercise = (Activity2) o;
            // A missing activity is wrapped in l instead of being returned as a plain null.
            if (exercise == null) {
                return new l<>(null);
            }
            // The activity's own id keys both the definition and the instruction lookups.
            long historyId = exercise.id;
            return j_2.a(
                    new l<>(exercise),
                    heartRateRepository.findById(historyId),
                    exerciseDetailsRepository.findByActivityDefinitionId(historyId),
                    new ExerciseCombiner()
            );
        }
    }

    public class ExerciseCombiner implements q {
        @Override
        public Object a(Object exerciseObject, Object detailsObject, Object photosObject) {
            Activity2 exercise = (Activity2) exerciseObject;
            ActivityDefinition details = (ActivityDefinition) detailsObject;
            // The casts rely on the argument order of activity, definition, then instruction list;
            // the definition's instructions are overwritten.
            details.instructions = (List<Instruction>) details.mapInstructions((List) photosObject);
            return new ExerciseViewModel(exercise, details);
        }
    }
}
