/*
 * Routes clicks on the activity browser screen to that screen's presenters, with type choosing the
 * handler and target holding the ActivityBrowserActivity. Type 0 opens the search field, and type
 * 1 runs the action currently selected in the browser view; for ordinals 2 and 4 that action turns
 * the selected items into a list of activity ids and starts an Rx chain whose subscription the
 * presenter keeps. Types 2 and 3 show a filter tooltip and start a filter screen for a result,
 * passing the current filter value. Fields are read at click time, so the presenters must be set
 * up before the first click, and an unset one throws.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.util.Pair;

import velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.view.FilterEquipmentActivity;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;

import java.util.ArrayList;

import app.unit.Timestamp;
import velrato.android.common.structure.domain.UserDetails;
import app.strength.plan.SetPlanner;
import app.strength.plan.SessionLoader;
import common.domain.rx.RxHelper;
import velrato.android.common.structure.presentation.transition.TransitionType;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.util.CollectionUtils;
import velrato.android.virtuagym.structure.presentation.widget.fab.SearchFabPresenter;
import app.deeplink.ActivityNavigator;
import app.activity.browser.filter.muscle.data.ActivityDefinitionListFunction;
import app.activity.browser.filter.muscle.data.ActivityItem;
import app.activity.browser.filter.muscle.data.ActivityRepository;
import app.activity.browser.filter.muscle.data.ApplyDateRangeFunction;
import app.activity.browser.filter.muscle.data.QueryActivitiesFunction;
import activity.browser.presenter.ActivityBrowserPresenter;
import activity.browser.presenter.ActivityListCallback;
import activity.browser.presenter.ClearSelectionCallback;
import app.fitness.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserView;
import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.Subscription;

/**
 * One instance serves one control; type is fixed at construction and must be 0 to 3, because any
 * other value throws NullPointerException on the first click.
 */
public final class ActivityBrowserClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Each branch for types 0 to 3 casts this to ActivityBrowserActivity, so any other object
     * fails with ClassCastException on click.
     */
    public final Object target;

    public ActivityBrowserClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // searchFabPresenter is a field of the activity itself, while the tooltipPresenter
                // read below is reached through the activity's main presenter.
                SearchFabPresenter searchFabPresenter = ((ActivityBrowserActivity) this.target).searchFabPresenter;
                if (searchFabPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchFabPresenter");
                }
                // The three calls go to the search fab presenter's own view: the floating button
                // is hidden, the search field shown and the keyboard raised, and only after that
                // is the tooltip requested.
                searchFabPresenter.view.hideFab();
                searchFabPresenter.view.showSearchField();
                searchFabPresenter.view.showKeyboard();
                TooltipPresenter tooltipPresenter = ((ActivityBrowserActivity) this.target).getPresenter().tooltipPresenter;
                if (tooltipPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tooltipPresenter");
                }
                // The key activity_browser_search names this tooltip to TooltipPresenter; types 2
                // and 3 both use a different key.
                tooltipPresenter.showTooltipForOnce("activity_browser_search");
                break;
            }
            case 1: {
                // The presenter and its view are fetched once; each later view read repeats the
                // same set check on the same field before using it.
                ActivityBrowserPresenter presenter = ((ActivityBrowserActivity) this.target).getPresenter();
                ActivityBrowserView browserView = presenter.browserView;
                if (browserView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                // Dispatches on the ordinal of the currently selected action
                switch (browserView.getSelectedAction().ordinal()) {
                    // Ordinal 1 hands the whole action to the presenter's own method, with no
                    // chain started here.
                    case 1:
                        presenter.handleSelectionAction();
                        break;
                    case 2: {
                        ActivityRepository model = presenter.model;
                        if (model == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("model");
                        }
                        // presenter.selection holds ActivityItem objects, and only their
                        // activityId values travel on, in iteration order; an empty selection
                        // still starts the chain, with an empty id list.
                        Iterable items = presenter.selection;
                        ActivityBrowserView browserView2 = presenter.browserView;
                        if (browserView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                        }
                        // selectedId and selectedDay are read from the view at click time and
                        // given both to loadActivities and to SessionLoader, so both stages work
                        // on the same pair.
                        long selectedId = browserView2.getSelectedId();
                        ActivityBrowserView browserView3 = presenter.browserView;
                        if (browserView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                        }
                        int selectedDay = browserView3.getSelectedDay();
                        if (items == null) {
                            Intrinsics.checkParameterIsNotNull(null, "items");
                        }
                        ArrayList ids = new ArrayList<>(CollectionUtils.computeCapacity(items, 10));
                        for (ActivityItem activityItem : (Iterable<ActivityItem>) items) {
                            ids.add(Long.valueOf(activityItem.activityId));
                        }
                        // activityFactory lives on the repository model, not on the presenter; an
                        // unset one throws before any Rx work starts.
                        SetPlanner activityFactory = model.activityFactory;
                        if (activityFactory == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activityFactory");
                        }
                        // This chain is wrapped with RxHelper.prepare before subscribing.
                        // The ordinal 4 chain below is subscribed without it.
                        Single single = activityFactory.setRepository.loadActivities(selectedId, selectedDay).flatMap(new SessionLoader(activityFactory, ids, selectedId, selectedDay)).map(ActivityDefinitionListFunction.INSTANCE)
                                .flatMap(new QueryActivitiesFunction(model));
                        Intrinsics.checkExpressionValueIsNotNull(single, "activityFactory.createNe\u2026yDataMapper.insert(it) })");
                        // Results go to ClearSelectionCallback, and the subscription is added to
                        // presenter.subscriptions rather than dropped.
                        Subscription subscription = RxHelper.subscribe(RxHelper.prepare(single), new ClearSelectionCallback(presenter));
                        presenter.subscriptions.add(subscription);
                        break;
                    }
                    // Ordinal 3 only tells the view to finish the selection; no data is read or
                    // written.
                    case 3: {
                        ActivityBrowserView browserView2 = presenter.browserView;
                        if (browserView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                        }
                        browserView2.finishSelection();
                        break;
                    }
                    case 4: {
                        ActivityRepository model = presenter.model;
                        if (model == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("model");
                        }
                        Iterable items = presenter.selection;
                        ActivityBrowserView browserView2 = presenter.browserView;
                        if (browserView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                        }
                        // Here the view supplies a Pair, a Timestamp and a position in place of
                        // the id and day that ordinal 2 uses.
                        Pair bribeRioIds = browserView2.getBribeRioIds();
                        ActivityBrowserView browserView3 = presenter.browserView;
                        if (browserView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                        }
                        Timestamp timestamp = browserView3.getTimestamp();
                        ActivityBrowserView browserView4 = presenter.browserView;
                        if (browserView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                        }
                        Integer selectedPosition = browserView4.getSelectedPosition();
                        if (items == null) {
                            Intrinsics.checkParameterIsNotNull(null, "items");
                        }
                        // bribeRioIds and timestamp must be non-null. selectedPosition is
                        // never checked, so a null position reaches ApplyDateRangeFunction as is.
                        if (bribeRioIds == null) {
                            Intrinsics.checkParameterIsNotNull(null, "bribeRioIds");
                        }
                        if (timestamp == null) {
                            Intrinsics.checkParameterIsNotNull(null, "timestamp");
                        }
                        // As in ordinal 2, the ids come from each selected item's activityId, so
                        // an empty selection yields an empty list.
                        ArrayList<Long> ids = new ArrayList<>(CollectionUtils.computeCapacity(items, 10));
                        for (ActivityItem activityItem : (Iterable<ActivityItem>) items) {
                            ids.add(Long.valueOf(activityItem.activityId));
                        }
                        SetPlanner activityFactory = model.activityFactory;
                        if (activityFactory == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activityFactory");
                        }
                        // The user id comes from model.userDetails, which must be set as well as
                        // activityFactory.
                        UserDetails userDetails = model.userDetails;
                        if (userDetails == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("userDetails");
                        }
                        // createNewActivities is given the user id, the collected ids and the
                        // timestamp, and its result is passed to an ApplyDateRangeFunction built
                        // from the model, the Pair and the position.
                        Single single = activityFactory.createNewActivities(userDetails.getUserId(), ids, timestamp).flatMap(new ApplyDateRangeFunction(model, bribeRioIds, selectedPosition));
                        Intrinsics.checkExpressionValueIsNotNull(single, "activityFactory.createNe\u2026ist }\n\n                })");
                        // Results reach ActivityListCallback, and the subscription joins
                        // presenter.subscriptions like the ordinal 2 one.
                        Subscription subscription = RxHelper.subscribe(single, new ActivityListCallback(presenter));
                        presenter.subscriptions.add(subscription);
                        break;
                    }
                    // Ordinal 0 and any ordinal above 4 land here and only show the empty state.
                    default: {
                        ActivityBrowserView browserView2 = presenter.browserView;
                        if (browserView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                        }
                        browserView2.showEmptyState();
                        break;
                    }
                }
                break;
            }
            case 2: {
                ActivityBrowserPresenter presenter = ((ActivityBrowserActivity) this.target).getPresenter();
                TooltipPresenter tooltipPresenter = presenter.tooltipPresenter;
                if (tooltipPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tooltipPresenter");
                }
                // Both filter buttons use the same tooltip key, activity_browser_filter, before
                // navigating.
                tooltipPresenter.showTooltipForOnce("activity_browser_filter");
                ActivityNavigator navigator = presenter.navigator;
                if (navigator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                }
                ActivityRepository model = presenter.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                }
                // filterKey is not checked, so a null key goes into the intent as a null extra.
                String str7 = model.filterKey;
                FilterMuscleGroupActivity.Companion companion = FilterMuscleGroupActivity.Companion;
                Activity activity = navigator.activity;
                // The companion is only checked for null; the intent is built directly from the
                // activity class.
                if (companion == null) {
                    throw null;
                }
                // The navigator's activity serves as the intent's context and must be set.
                if (activity == null) {
                    Intrinsics.checkParameterIsNotNull(null, "context");
                }
                Intent intent = new Intent(activity, FilterMuscleGroupActivity.class);
                intent.putExtra("extra_selected_muscle_group_key", str7);
                // Request code 3 marks the muscle group result and type 3 uses 2 for equipment, so
                // the returned result can be told apart by its request code; both screens push in
                // from the right.
                navigator.startIntentForResult(intent, 3, TransitionType.PUSH_IN_FROM_RIGHT);
                break;
            }
            case 3: {
                ActivityBrowserPresenter presenter = ((ActivityBrowserActivity) this.target).getPresenter();
                TooltipPresenter tooltipPresenter = presenter.tooltipPresenter;
                if (tooltipPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tooltipPresenter");
                }
                tooltipPresenter.showTooltipForOnce("activity_browser_filter");
                ActivityNavigator navigator = presenter.navigator;
                if (navigator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                }
                ActivityRepository model2 = presenter.model;
                if (model2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                }
                // equipmentFilterKeys is a single String, passed as is under
                // extra_selected_equipment_key.
                String str6 = model2.equipmentFilterKeys;
                FilterEquipmentActivity.Companion companion = FilterEquipmentActivity.Companion;
                Activity activity = navigator.activity;
                if (companion == null) {
                    throw null;
                }
                if (activity == null) {
                    Intrinsics.checkParameterIsNotNull(null, "context");
                }
                Intent intent = new Intent(activity, FilterEquipmentActivity.class);
                intent.putExtra("extra_selected_equipment_key", str6);
                navigator.startIntentForResult(intent, 2, TransitionType.PUSH_IN_FROM_RIGHT);
                break;
            }
            // Types outside 0 to 3 throw NullPointerException.
            default:
                throw null;

        }
    }
}
