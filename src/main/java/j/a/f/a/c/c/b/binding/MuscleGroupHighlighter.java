/*
 * Builds the muscle-map highlight when an activity definition arrives. It is a one-argument Kotlin
 * function: invoke receives an ActivityDefinition, and reads the view from the MuscleGroupBinder
 * that owns it. The view is cleared first. Each secondary muscle key is highlighted at 0.4, then
 * each primary key at 1.0, so primary highlights are applied last. A null definition changes
 * nothing and just returns Unit. If the binder's view was never set, the first read throws an
 * uninitialized-property exception, so this must run only after the binder has its view. A null
 * key list also throws.
 */
package j.a.f.a.c.c.b.binding;

import app.activitydefinition.model.ActivityDefinition;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MuscleGroupHighlighter extends Lambda implements Function1 {
    /**
     * The binder whose view is re-read before each highlight call.
     */
    public final MuscleGroupBinder this$0;

    public MuscleGroupHighlighter(MuscleGroupBinder $outer) {
        // Arity 1 matches the single definition argument.
        super(1);
        this.this$0 = $outer;
    }

    @Override
    public final Object invoke(Object obj) {
        ActivityDefinition activityDefinition = (ActivityDefinition) obj;
        if (activityDefinition != null) {
            MuscleGroupBinder.View binderView = this.this$0.view;
            if (binderView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            // Clearing first removes highlights left by the previous definition.
            binderView.clear();
            List<String> primaryGroupKeys = activityDefinition.primaryMuscleGroupsKeys;
            Intrinsics.checkExpressionValueIsNotNull(primaryGroupKeys, "activityDefinition.primaryMuscleGroupKeys");
            List<String> secondaryGroupKeys = activityDefinition.secondaryMuscleGroupsKeys;
            Intrinsics.checkExpressionValueIsNotNull(secondaryGroupKeys, "activityDefinition.secondaryMuscleGroupKeys");
            // An empty secondary list skips straight to the primary keys.
            if (!secondaryGroupKeys.isEmpty()) {
                for (String str : secondaryGroupKeys) {
                    MuscleGroupBinder.View view = this.this$0.view;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(str, "key");
                    // Secondary groups get a partial strength of 0.4.
                    view.highlight(str, 0.4f);
                }
            }
            // With no primary keys, only the secondary highlights remain.
            if (primaryGroupKeys.isEmpty()) {
                return Unit.INSTANCE;
            }
            for (String str2 : primaryGroupKeys) {
                MuscleGroupBinder.View view2 = this.this$0.view;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(str2, "key");
                // Primary groups get full strength, 1.0, after all secondary ones.
                view2.highlight(str2, 1.0f);
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
