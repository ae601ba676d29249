package j.a.f.a.c.c.b.binding;

import app.activitydefinition.repository.ActivityDefinitionRepository;
import app.ui.view.ViewExtensionsKt;
import rx.Subscription;

/**
 * Shows the muscle groups of one activity definition on a body map view: its primary groups fully,
 * its secondary ones faded (MuscleGroupHighlighter).
 */
public final class MuscleGroupBinder {

    /** The body map that the groups are drawn on. */
    public interface View {
        void clear();

        void highlight(String muscleGroupKey, float alpha);
    }

    public View view;

    /** Loads the stored definition of the (remote) id and highlights its groups on the view. */
    public Subscription bind(View view, ActivityDefinitionRepository repository, long definitionId) {
        this.view = view;
        return ViewExtensionsKt.runOnBackgroundReturnOnMain(repository.findById(definitionId))
                .subscribe(new MuscleGroupHighlighter(this)::invoke);
    }
}
