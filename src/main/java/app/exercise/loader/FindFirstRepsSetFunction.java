/*
 * Picks the first activity in the list whose set type is REPS and that reports itself valid. It
 * returns null when none matches or when the list is empty.
 */
package app.exercise.loader;

import app.activity.mapper.Activity2;
import app.activitydefinition.settype.SetType;

import java.util.List;

import rx.functions.Func1;

public class FindFirstRepsSetFunction implements Func1 {
    public FindFirstRepsSetFunction(ExerciseSetCache cache) {
    }

    @Override
    public Object call(Object o) {
        Activity2 output = null;
        List<Activity2> input = (List<Activity2>) o;
        for (Activity2 item : input) {
            if (item.setType == SetType.REPS && item.isValid()) {
                output = item;
                break;
            }
        }
        return output;
    }
}
