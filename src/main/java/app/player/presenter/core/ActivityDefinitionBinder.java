/*
 * Binds a loaded activity definition to the player view. Its name becomes the title, and the
 * content area is shown when the definition has instructions and hidden when it has none.
 */
package app.player.presenter.core;

import app.activitydefinition.model.ActivityDefinition;
import app.player.view.ActivityPlayerViewContract;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityDefinitionBinder extends Lambda implements Function1 {

    public final ActivityPlayerPresenter presenter;

    @Override
    public Object invoke(Object obj) {
        ActivityDefinition activityDefinition = (ActivityDefinition)obj;
        ActivityPlayerPresenter presenter = this.presenter;
        // A null definition fails this check and throws before the view is touched.
        Intrinsics.checkExpressionValueIsNotNull(activityDefinition, "activityDefinition");
        ActivityPlayerViewContract view = presenter.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        view.setTitle(activityDefinition.name);
        // The instructions list must be non-null here. For example, a definition with zero
        // instructions still gets its title set and then reaches hideContent.
        if (!activityDefinition.instructions.isEmpty()) {
            ActivityPlayerViewContract contentView = presenter.view;
            if (contentView != null) {
                contentView.showContent();
                return Unit.INSTANCE;
            }
        } else {
            ActivityPlayerViewContract contentView = presenter.view;
            if (contentView != null) {
                contentView.hideContent();
                return Unit.INSTANCE;
            }
        }

        // This is reached only when the view becomes null between setting the title and toggling
        // the content.
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public ActivityDefinitionBinder(ActivityPlayerPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
