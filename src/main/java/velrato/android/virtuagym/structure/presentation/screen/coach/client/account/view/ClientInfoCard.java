/*
 * Shows a card of navigation items for the coach's selected client, and the card is shown only
 * when a PermissionChecker grants GoalAction.CREATE_MEMBER. inject must run first: it fills the
 * accent colour, the permission checker and a presenter whose fields are set directly from the
 * activity component. onViewCreated inflates the layout, sets up the RecyclerView with a linear
 * layout, spacing and an adapter, then registers this card as the presenter's view.
 * loadDataOnResume looks up the selected client on a background thread and hands the result on the
 * main thread to a SelectedClientCallback. The presenter then pushes rows back through
 * updateNavigationItems.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.client.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Preconditions;

import app.activity.cardio.data.ComponentProvider;
import velrato.android.common.structure.domain.branding.AccentColor;
import app.ui.view.ViewExtensionsKt;
import app.velrato.goal.type.GoalAction;
import j.a.b.d.b.o.d.PermissionChecker;
import app.resources.ResourceProvider;
import velrato.android.common.structure.presentation.widget.card.base.BaseCardView;
import app.widget.list.SpacingDecoration;
import velrato.android.virtuagym.injection.component.ActivityComponent2;
import velrato.android.virtuagym.pro.zonazero.R;
import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.domain.model.coach.client.CoachClient;
import velrato.android.virtuagym.structure.presentation.screen.coach.client.account.presenter.ClientInfoCardPresenter;
import velrato.android.virtuagym.structure.presentation.screen.coach.client.account.presenter.SelectedClientCallback;
import velrato.android.virtuagym.structure.presentation.widget.card.accountnavigation.model.NavigationCardItem;
import velrato.android.virtuagym.structure.presentation.widget.card.accountnavigation.view.NavigationCardAdapter;
import app.ui.ViewIds;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.Subscription;

public final class ClientInfoCard extends BaseCardView implements ClientInfoCardPresenter.View {
    /**
     * Map from view id to the View found for it; _$_findCachedViewById creates it on first use.
     */
    public HashMap _$_findViewCache;
    /**
     * Set in onViewCreated; updateNavigationItems throws while it is still unset.
     */
    public NavigationCardAdapter adapter;
    /**
     * Assigned in inject; shouldShowView and the getter throw UninitializedPropertyAccessException
     * until then.
     */
    public PermissionChecker memberPermissionsRepository;
    public AccentColor accentColor;
    /**
     * Created in inject and given this card as its view in onViewCreated.
     */
    public ClientInfoCardPresenter presenter;

    /**
     * The base constructor runs before the check, so a null context is rejected only after super
     * has already received it.
     */
    public ClientInfoCard(Context context) {
        super(context);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
    }

    @Override
    public boolean shouldShowView() {
        // Visibility rests on this single permission check; it throws if inject has not run yet.
        PermissionChecker permissionChecker = this.memberPermissionsRepository;
        if (permissionChecker != null) {
            return permissionChecker.hasPermission(GoalAction.CREATE_MEMBER);
        }
        Intrinsics.throwUninitializedPropertyAccessException("memberPermissionsRepository");
        throw null;
    }

    @Override
    public void inject() {
        // The component found for this view is cast to ActivityComponent2, so any other component
        // type fails here with ClassCastException.
        ActivityComponent2 activityComponent = (ActivityComponent2) ComponentProvider.getComponent(this);
        AccentColor accentColor = activityComponent.applicationComponent.accentColor();
        // Dagger's check throws NullPointerException with this message if the component returns
        // null.
        Preconditions.checkNotNull(accentColor, "Cannot return null from a non-@Nullable component method");
        this.accentColor = accentColor;
        // The presenter's fields are set directly: lifecycle first, then after prepareInjection
        // the resource provider, navigator and client repository.
        ClientInfoCardPresenter injected = new ClientInfoCardPresenter();
        injected.lifecycle = ViewExtensionsKt.provideLifecycle(activityComponent.activityModule);
        activityComponent.prepareInjection();
        ResourceProvider resourceProvider = activityComponent.applicationComponent.resourceProvider();
        Preconditions.checkNotNull(resourceProvider, "Cannot return null from a non-@Nullable component method");
        injected.resourceProvider = resourceProvider;
        injected.navigator = activityComponent.navigator();
        injected.coachClientRepository = activityComponent.coachClientRepository();
        this.presenter = injected;
        // Each call to inject creates a new checker and replaces any earlier one.
        this.memberPermissionsRepository = new PermissionChecker();
    }

    @Override
    public void loadDataOnResume() {
        // Needs inject to have run; an unset presenter or repository throws
        // UninitializedPropertyAccessException.
        ClientInfoCardPresenter clientInfoCardPresenter = this.presenter;
        if (clientInfoCardPresenter != null) {
            CoachClientRepository coachClientRepository = clientInfoCardPresenter.coachClientRepository;
            if (coachClientRepository != null) {
                Single<CoachClient> findSelected = coachClientRepository.findSelected();
                Intrinsics.checkExpressionValueIsNotNull((Object) findSelected, "coachClientRepository.findSelected()");
                // Load the selected client; the presenter keeps the subscription
                Subscription subscription = ViewExtensionsKt.subscribeOnSuccess(ViewExtensionsKt.runOnBackgroundReturnOnMain(findSelected), new SelectedClientCallback(clientInfoCardPresenter));
                // Each resume adds one more subscription to the presenter's collection.
                clientInfoCardPresenter.subscriptions.add(subscription);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("coachClientRepository");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void onViewCreated() {
        // Inflated with no parent and then installed as the card's content through setContentView.
        View inflate = View.inflate(getContext(), R.layout.view_client_info_card, null);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "View.inflate(context, R.…w_client_info_card, null)");
        setContentView(inflate);
        // The first lookup of ViewIds.list fills the view cache, and later lookups reuse the same
        // view.
        RecyclerView list = (RecyclerView) _$_findCachedViewById(ViewIds.list);
        Intrinsics.checkExpressionValueIsNotNull((Object) list, "list");
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The gap between navigation rows comes from the navigation_item_spacing dimension, in
        // pixels.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.navigation_item_spacing);
        ((RecyclerView) _$_findCachedViewById(ViewIds.list)).addItemDecoration(new SpacingDecoration(dimensionPixelSize, false));
        // Row clicks go to a NavigationItemClickListener that holds this card.
        this.adapter = new NavigationCardAdapter(new NavigationItemClickListener(this));
        RecyclerView list2 = (RecyclerView) _$_findCachedViewById(ViewIds.list);
        Intrinsics.checkExpressionValueIsNotNull((Object) list2, "list");
        NavigationCardAdapter navigationCardAdapter = this.adapter;
        if (navigationCardAdapter != null) {
            list2.setAdapter(navigationCardAdapter);
            ClientInfoCardPresenter clientInfoCardPresenter = this.presenter;
            if (clientInfoCardPresenter != null) {
                // The presenter gets its view only after the adapter is attached, so rows it
                // pushes through updateNavigationItems reach an adapter that is already in place.
                clientInfoCardPresenter.view = this;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    public void updateNavigationItems(List<NavigationCardItem> list) {
        // A null list throws IllegalArgumentException naming "cards"; otherwise the whole list is
        // passed to the adapter.
        if (list != null) {
            NavigationCardAdapter navigationCardAdapter = this.adapter;
            if (navigationCardAdapter != null) {
                navigationCardAdapter.setItems(list);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(null, "cards");
            throw null;
        }
    }

    /**
     * Throws rather than returning null while inject has not run.
     */
    public final PermissionChecker getMemberPermissionsRepository() {
        PermissionChecker permissionChecker = this.memberPermissionsRepository;
        if (permissionChecker != null) {
            return permissionChecker;
        }
        Intrinsics.throwUninitializedPropertyAccessException("memberPermissionsRepository");
        throw null;
    }

    public final ClientInfoCardPresenter getPresenter() {
        ClientInfoCardPresenter clientInfoCardPresenter = this.presenter;
        if (clientInfoCardPresenter != null) {
            return clientInfoCardPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    /**
     * Rejects null, so the field is either unset or holds a non-null checker.
     */
    public final void setMemberPermissionsRepository(PermissionChecker memberPermissionsRepository) {
        if (memberPermissionsRepository != null) {
            this.memberPermissionsRepository = memberPermissionsRepository;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "<set-?>");
            throw null;
        }
    }

    public final void setPresenter(ClientInfoCardPresenter presenter) {
        if (presenter != null) {
            this.presenter = presenter;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "<set-?>");
            throw null;
        }
    }

    /**
     * Context and attrs must both be non-null; the empty branch is the accepted case.
     */
    public ClientInfoCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        } else if (attributeSet != null) {
        } else {
            Intrinsics.checkParameterIsNotNull(null, "attrs");
            throw null;
        }
    }

    /**
     * Applies the same checks as the two-argument constructor and passes the style attribute
     * through to the base card.
     */
    public ClientInfoCard(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        } else if (attributeSet != null) {
        } else {
            Intrinsics.checkParameterIsNotNull(null, "attrs");
            throw null;
        }
    }

    /**
     * Example: the first call for ViewIds.list creates the map, misses, calls findViewById and
     * stores the result, and the next call returns the stored view. A null result is stored as
     * well, but get then returns null again, so that id is looked up anew on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
