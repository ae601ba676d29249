/*
 * Shows the data for a strength activity: a main stat with title, value and unit, a container of
 * sets, a note button and a skip button. On construction, init inflates the layout into this
 * RelativeLayout and then builds a StrengthActivityPresenter by hand from the ViewComponent found
 * through ViewInjector. It also stores the accent color and navigator, and attaches a click
 * listener to each child control. Child views are reached through findCachedViewById, which
 * memoizes lookups in viewCache. The order inside init matters, because every child lookup needs
 * the inflated layout.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dagger.internal.Preconditions;

import velrato.android.common.structure.domain.branding.AccentColor;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import app.resources.ResourceProvider;
import velrato.android.common.structure.presentation.widget.image.BrandAwareImageView;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import velrato.android.core.app.res.R;
import velrato.android.features.injection.ViewInjector;
import app.ui.activity.player.ActivityPlayerBus;
import velrato.android.ui.activity.injection.component.ViewComponent;
import app.deeplink.ActivityNavigator;
import app.activity.strength.presenter.ActivityInfoBus;
import app.activity.strength.presenter.EditSetClickListener;
import app.activity.strength.presenter.NoteClickListener;
import app.activity.strength.presenter.PlayerViewClickListener;
import app.activity.strength.presenter.SetSelectedListener;
import app.activity.strength.presenter.StrengthActivityPresenter;
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainerView;
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set.UnitTextView;
import app.activity.video.presenter.ActivityPlayerViewBus;

import h2.a.a.a.a.i;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityStrengthDataView extends RelativeLayout {
    public ActivityStrengthDataView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Tooltip tooltipNote;

    /**
     * Set in init to a presenter whose view field points back at this view; replacing it through
     * the setter does not update that back reference.
     */
    public StrengthActivityPresenter presenter;

    public final StrengthActivityPresenter getPresenter() {
        return this.presenter;
    }

    public final void setPresenter(StrengthActivityPresenter presenter) {
        this.presenter = presenter;
    }

    public ActivityNavigator navigator;

    public final ActivityNavigator getNavigator() {
        return this.navigator;
    }

    public final void setNavigator(ActivityNavigator navigator) {
        this.navigator = navigator;
    }

    public AccentColor accentColor;

    public final AccentColor getAccentColor() {
        return this.accentColor;
    }

    public final void setAccentColor(AccentColor accentColor) {
        this.accentColor = accentColor;
    }

    /**
     * A new list is built on each call, holding one tooltip anchored on the sets container, with
     * its text read from string resources.
     */
    public final ArrayList<Tooltip> getTooltips() {
        ArrayList<Tooltip> tooltips = new ArrayList<>();
        String key = "activity_player_sets";
        String text = this.getResources().getString(R.string.tooltip_activity_player_sets);
        StrengthSetContainerView setsView = (StrengthSetContainerView) this.findCachedViewById(R.id.sets);
        tooltips.add(new Tooltip(key, text, setsView, i.TOP, true));
        return tooltips;
    }

    private final void inflateLayout() {
        // Passing attachToRoot as true makes the inflated views direct children of this layout,
        // which is what lets findViewById on this view find them.
        LayoutInflater.from(this.getContext()).inflate(R.layout.widget_activity_meta_data_strength, this, true);
    }

    private final void initMainStat() {
        ((LinearLayout) this.findCachedViewById(R.id.main_stat_holder)).setOnClickListener(new EditSetClickListener(this));
    }

    private final void initStrengthSets() {
        ((StrengthSetContainerView) this.findCachedViewById(R.id.sets)).setOnSetClickedListener(new SetSelectedListener(this));
    }

    private final void initActivityNote() {
        ((ImageButton) this.findCachedViewById(R.id.activity_note)).setOnClickListener(new NoteClickListener(this));
    }

    private final void initSkipButton() {
        ((BrandAwareImageView) this.findCachedViewById(R.id.button_skip)).setOnClickListener(new PlayerViewClickListener(this));
    }

    public final void setMainSetTitleText$activity_ui_release(String text) {
        TextView titleView = (TextView) this.findCachedViewById(R.id.main_stat_title);
        titleView.setText(text);
    }

    public final void setMainSetValue$activity_ui_release(int value) {
        ((UnitTextView) this.findCachedViewById(R.id.main_stat_value)).setAmount(value);
    }

    public final void setMainSetUnit$activity_ui_release(String unit) {
        ((UnitTextView) this.findCachedViewById(R.id.main_stat_value)).setUnit(unit);
    }

    public ActivityStrengthDataView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // Inflation comes first because the init methods called at the end look up children by id.
        inflateLayout();
        // The component is cast to ViewComponent; a component of any other type throws
        // ClassCastException here.
        ViewComponent component = (ViewComponent) ViewInjector.getComponent(this);
        StrengthActivityPresenter dataPresenter = new StrengthActivityPresenter();
        dataPresenter.bus = new ActivityInfoBus();
        ResourceProvider resourceProvider = component.applicationComponent.resourceProvider();
        // Dagger's checkNotNull throws a NullPointerException with this message if the component
        // returns null.
        Preconditions.checkNotNull(resourceProvider, "Cannot return null from a non-@Nullable component method");
        dataPresenter.resourceRetriever = resourceProvider;
        dataPresenter.activityRepository = component.activityDataMapper();
        component.settings();
        // The tooltip presenter reads the settings (the preferences) itself.
        TooltipPresenter tooltipPresenter = new TooltipPresenter();
        dataPresenter.tooltipPresenter = tooltipPresenter;
        dataPresenter.activityPlayerViewBus = new ActivityPlayerViewBus();
        dataPresenter.appStateStore = new ActivityPlayerBus();
        // The navigator is requested from the component both here and for this view's own field;
        // whether the two are the same instance depends on the component.
        dataPresenter.navigator = component.navigator();
        dataPresenter.dialogFactory = component.appComponent.dialogFactory();
        // The presenter and this view now refer to each other.
        dataPresenter.view = this;
        this.presenter = dataPresenter;
        AccentColor injectedAccentColor = component.applicationComponent.accentColor();
        Preconditions.checkNotNull(injectedAccentColor, "Cannot return null from a non-@Nullable component method");
        this.accentColor = injectedAccentColor;
        this.navigator = component.navigator();
        // Listeners are attached last, after the presenter and the other fields are set.
        this.initMainStat();
        this.initStrengthSets();
        this.initActivityNote();
        this.initSkipButton();
    }

    // Looks up a child view by id once and caches it for later calls.
    public View findCachedViewById(int id) {
        // The map is created lazily on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A miss also covers an id that was cached as null, so for an id absent from the layout,
        // findViewById runs again on every call. Found views stay cached even if the child is
        // later replaced; for example, the first lookup of R.id.sets searches the tree and stores
        // the result, and the second returns the stored view.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * A raw map from boxed view ids to views; it stays null until the first lookup.
     */
    public HashMap viewCache;

    /** The presenter's name for findCachedViewById. */
    public View getViewById(int id) {
        return findCachedViewById(id);
    }
}
