/*
 * Adds a coach-client repository to the screen component and hand-written inject methods for two
 * list view holders, which fill the holders' public fields directly. One StreamItemDetailBus is
 * made per component and given to every comment holder it injects, so all comment rows of one
 * screen share one bus.
 */
package velrato.android.virtuagym.injection.component;

import android.app.Activity;

import app.fitness.main.structure.presentation.screen.streamitem.detail.bus.StreamItemDetailBus;
import app.streamitem.detail.adapter.StreamItemDetailCommentItemDelegateAdapter;

/**
 * The per-screen component as dialogs and views read it; ComponentProvider's ActivityComponent is one.
 */
public class ActivityComponent2 extends AppComponent {
    public ActivityComponent2(Activity activity, ApplicationComponent applicationComponent) {
        super(activity, applicationComponent);
    }

    /**
     * Field initializers run after the AppComponent constructor has returned, so activity is
     * already assigned here and the module receives the screen's Activity rather than null.
     */
    public final fit.platform.common.core.injection.module.ContextModule activityModule = new fit.platform.common.core.injection.module.ContextModule(activity);

    private final StreamItemDetailBus streamItemDetailBus = new StreamItemDetailBus();

    /** The views that build their parts by hand from this component need nothing prepared first. */
    public void prepareInjection() {
    }

    /**
     * Returns a new repository on each call; nothing is cached.
     */
    public app.android.fitness.structure.domain.db.coach.client.CoachClientRepository coachClientRepository() {
        return new app.android.fitness.structure.domain.db.coach.client.CoachClientRepository();
    }

    public void inject(StreamItemDetailCommentItemDelegateAdapter.StreamItemDetailCommentItemViewHolder holder) {
        holder.imageLoader = imageLoader();
        holder.userDetails = userDetails();
        holder.clubFeatures = clubFeatures();
        holder.accentColor = applicationComponent.accentColor();
        // This is the component's single bus instance, not a new one per holder.
        holder.streamItemDetailBus = streamItemDetailBus;
    }

    public void inject(app.home.groups.view.GroupCardMoreItemDelegateAdapter.GroupCardMoreItemViewHolder holder) {
        holder.accentColor = applicationComponent.accentColor();
        // Receives the ActivityNavigator held by the component's cached Navigator.
        holder.cardStyle = navigator();
    }
}
