/*
 * Keeps a list of picked ActivityItem entries and mirrors it into a DayView. Each add or removal
 * flips the item's selected flag, refreshes the pluralised add-button label and shows or hides
 * that button. loadActivities asks the repository for items and re-marks each emitted list against
 * the current selection before the view shows it. Confirming runs one save pipeline per
 * UserWeight, merges the results and closes the screen through finishWithActivities. Fields such
 * as view, model and resourceRetriever are set from outside and must be assigned before any method
 * reads them; a read of an unset one throws UninitializedPropertyAccessException.
 */
package activity.browser.presenter;

import app.android.ui.activity.presentation.screen.activity.browser.DayActions;
import app.activity.browser.filter.muscle.data.ActivityInfoSaveFunction;
import app.activity.browser.filter.muscle.data.ActivityItem;
import app.activity.browser.filter.muscle.data.ActivityRepository;
import app.activity.browser.filter.muscle.data.FlattenActivityListFunction;
import app.diary.day.view.DayView;
import app.fitness.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserView;
import app.deeplink.ActivityNavigator;
import rx.ErrorLogger;
import app.unit.Timestamp;
import velrato.android.common.structure.domain.UserDetails;
import app.branding.BrandingColors;
import app.activity.mapper.Activity2;
import app.strength.plan.SetPlanner;
import j.a.b.d.b.l.y.UserWeight;
import common.domain.rx.RxHelper;
import app.resources.ResourceProvider;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.resources.ids.TimeStringIds;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rx.Single;
import rx.Subscription;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class ActivityBrowserPresenter {
	public DayView view;
	/** The same screen as its add button sees it (ActivityBrowserClickListener). */
	public ActivityBrowserView browserView;
	public TooltipPresenter.TooltipView tooltipView;
	public ActivityRepository model;
	public ResourceProvider resourceRetriever;
	public TooltipPresenter tooltipPresenter;
	public BrandingColors primaryColor;
	public ActivityNavigator navigator;
	public UserDetails userDetails;
	/**
	 * Holds the Rx subscriptions started by loadActivities and insertSelectionForUsers, so they
	 * can be managed as one group.
	 */
	public final CompositeSubscription subscriptions = new CompositeSubscription();
	/**
	 * Picks in the order they were added; membership checks go through ActivityItem.equals, so a
	 * reloaded item equal to a picked one counts as selected.
	 */
	public final ArrayList<ActivityItem> selection = new ArrayList<>();
	/**
	 * Starts empty, so handleSelectionAction uses the current user's weight until a caller assigns
	 * a list here.
	 */
	public List<UserWeight> userWeights = EmptyList.INSTANCE;

	/**
	 * Static accessor used by callbacks that run later; it returns the view or throws with the
	 * property name "view" if it was never set.
	 */
	public static final DayView getView(ActivityBrowserPresenter presenter) {
		DayView view = presenter.view;
		if(view != null) {
			return view;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("view");
			throw null;
		}
	}

	// Marks every given item as selected or deselected, depending on the current selection.
	public static final void applySelection(ActivityBrowserPresenter presenter, List items) {
		if(presenter == null) {
			throw null;
		}
		Iterator iterator = items.iterator();

		while(iterator.hasNext()) {
			ActivityItem item = (ActivityItem)iterator.next();
			// Selection state lives in this presenter rather than in the items, so a fresh list
			// from a reload still shows the earlier picks.
			if(presenter.selection.contains(item)) {
				item.select();
			} else {
				item.deselect();
			}
		}

	}

	/**
	 * A repeated pick is ignored entirely, so the count shown on the label rises by at most one
	 * per call.
	 */
	public final void addToSelection(ActivityItem item) {
		if(!this.selection.contains(item)) {
			item.select();
			this.selection.add(item);
			this.updateAddButtonText();
			// Right after an add the list cannot be empty, so on this path the button is always
			// shown.
			if(!this.selection.isEmpty()) {
				DayView view = this.view;
				if(view != null) {
					view.showAddButton();
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("view");
					throw null;
				}
			}
		}

	}

	/**
	 * An item that was never picked is still deselected and the label refreshed; the button is
	 * hidden only once the last pick is removed.
	 */
	public final void deselectItem(ActivityItem item) {
		item.deselect();
		this.selection.remove(item);
		this.updateAddButtonText();
		if(this.selection.isEmpty()) {
			DayView view = this.view;
			if(view != null) {
				view.hideAddButton();
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("view");
				throw null;
			}
		}
	}

	/**
	 * Shows the loader and subscribes to query page 1. Errors go to ErrorLogger, and because only
	 * the success path calls hideLoader, the loader stays visible after a failure.
	 */
	public final void loadActivities() {
		DayView view = this.view;
		if(view != null) {
			view.showLoader();
			CompositeSubscription subscriptions = this.subscriptions;
			ActivityRepository model = this.model;
			if(model != null) {
				subscriptions.add(model.queryActivities(1).subscribe(new Action1() {
					@Override
					public void call(Object o) {
						List items = (List) o;
						if(items != null) {
							ActivityBrowserPresenter.getView(ActivityBrowserPresenter.this).hideLoader();
							if(!items.isEmpty()) {
								// Flags are set before setItems so the view receives items already
								// marked as picked.
								ActivityBrowserPresenter.applySelection(ActivityBrowserPresenter.this, items);
								ActivityBrowserPresenter.getView(ActivityBrowserPresenter.this).hideEmptyState();
								ActivityBrowserPresenter.getView(ActivityBrowserPresenter.this).showList();
								ActivityBrowserPresenter.getView(ActivityBrowserPresenter.this).setItems(items);
								ActivityBrowserPresenter.getView(ActivityBrowserPresenter.this).onFirstPageLoaded();
							} else {
								ActivityBrowserPresenter.getView(ActivityBrowserPresenter.this).hideList();
								ActivityBrowserPresenter.getView(ActivityBrowserPresenter.this).showEmptyState();
							}
						} else {
							Intrinsics.checkParameterIsNotNull(null, "items");
							throw null;
						}
					}
				}, new ErrorLogger()));
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("model");
				throw null;
			}
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("view");
			throw null;
		}
	}

	/**
	 * Only stores the key on the repository and shows the filter name; no new query is started
	 * here.
	 */
	public final void setMusclegroupFilter(String key, String name) {
		ActivityRepository model = this.model;
		if(model != null) {
			model.filterKey = key;
			DayView view = this.view;
			if(view != null) {
				view.showMuscleGroupFilter(name);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("view");
				throw null;
			}
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("model");
			throw null;
		}
	}

	/**
	 * Turns each Activity2 into its localId (a null id throws) and hands the ids, together with
	 * the current number of picks, to finishWithActivities.
	 */
	public static final void setSelectedUserIds(ActivityBrowserPresenter presenter, List activities) {
		if(presenter == null) {
			throw null;
		}
		ArrayList<Long> ids = new ArrayList<>(CollectionUtils.collectionSizeOrDefault((Iterable)activities, 10));
		Iterator iterator = activities.iterator();

		while(iterator.hasNext()) {
			Long id = ((Activity2)iterator.next()).localId;
			if(id != null) {
				ids.add(id);
			} else {
				Intrinsics.throwNpe();
				throw null;
			}
		}

		DayView view = presenter.view;
		if(view != null) {
			view.finishWithActivities(ids, presenter.selection.size());
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("view");
			throw null;
		}
	}

	// Creates the selected activities on the selected day for each of the given users.
	public final void insertSelectionForUsers(List<UserWeight> userWeights) {
		ActivityRepository model = this.model;
		if(model == null) {
			Intrinsics.throwUninitializedPropertyAccessException("model");
			throw null;
		}
		Iterable selection = this.selection;
		DayView view = this.view;
		if(view == null) {
			Intrinsics.throwUninitializedPropertyAccessException("view");
			throw null;
		}
		// The day is read once, when the call is made, so every user's activities go onto that
		// same day.
		Timestamp day = view.getSelectedDay();
		if(model == null) {
			throw null;
		}
		if(userWeights == null) {
			Intrinsics.checkParameterIsNotNull(null, "userWeights");
			throw null;
		}
		if(selection == null) {
			Intrinsics.checkParameterIsNotNull(null, "items");
			throw null;
		}
		if(day == null) {
			Intrinsics.checkParameterIsNotNull(null, "day");
			throw null;
		}
		// Only each pick's activityId is kept, and it is copied before any asynchronous work
		// starts, so later changes to the selection do not affect this run.
		ArrayList<Long> activityIds = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(selection, 10));
		for(ActivityItem item : (Iterable<ActivityItem>)selection) {
			activityIds.add(Long.valueOf(item.activityId));
		}
		ArrayList singles = new ArrayList<>(CollectionUtils.collectionSizeOrDefault((Iterable)userWeights, 10));
		// Builds one Single per user: loadSessions prepares that user's sessions for the ids and
		// day, then ActivityInfoSaveFunction saves them through the model. The model's
		// activityFactory must already be set.
		for(UserWeight userWeight : userWeights) {
			SetPlanner activityFactory = model.activityFactory;
			if(activityFactory == null) {
				Intrinsics.throwUninitializedPropertyAccessException("activityFactory");
				throw null;
			}
			singles.add(activityFactory.loadSessions(userWeight, activityIds, day).flatMap(new ActivityInfoSaveFunction(model, activityIds, day)));
		}
		// The per-user singles are combined, and FlattenActivityListFunction maps the combined
		// result into the one List the handler receives.
		Single single = RxHelper.combine(singles).map(FlattenActivityListFunction.INSTANCE);
		Intrinsics.checkExpressionValueIsNotNull(single, "singles.runParallelOnBac\u2026   list\n                }");

		// Runs once saving finishes. In CALENDAR_MASS_ASSIGN mode it first reports the number of
		// users (for example 3 weights gives 3), then closes the screen with the saved activities.
		final class ActivitiesAddedHandler extends Lambda implements Function1 {
			public ActivitiesAddedHandler() {
				super(1);
			}

			@Override
			public Object invoke(Object o) {
				List it = (List) o;
				if(it != null) {
					if(ActivityBrowserPresenter.getView(ActivityBrowserPresenter.this).getActions() == DayActions.CALENDAR_MASS_ASSIGN) {
						ActivityBrowserPresenter.getView(ActivityBrowserPresenter.this).showAddedForUsersCount(userWeights.size());
					}

					ActivityBrowserPresenter.setSelectedUserIds(ActivityBrowserPresenter.this, it);
					return Unit.INSTANCE;
				} else {
					Intrinsics.checkParameterIsNotNull(null, "it");
					throw null;
				}
			}
		}

		// Added to the shared composite alongside the load subscription.
		Subscription subscription = RxHelper.subscribe(single, new ActivitiesAddedHandler());
		subscriptions.add(subscription);
	}

	/** The add button for several users (mass assign): the picks for each user's weight, else the current user's. */
	public final void handleSelectionAction() {
		if(this.userWeights.isEmpty()) {
			insertSelectionForCurrentUser();
		} else {
			insertSelectionForUsers(this.userWeights);
		}
	}

	/**
	 * Wraps the current user's weight in a one-element list, so a single user goes through the
	 * same pipeline as a group.
	 */
	public final void insertSelectionForCurrentUser() {
		UserDetails userDetails = this.userDetails;
		if(userDetails == null) {
			Intrinsics.throwUninitializedPropertyAccessException("userDetails");
			throw null;
		}
		insertSelectionForUsers(CollectionUtils.listOf(userDetails.getUserWeight()));
	}

	/**
	 * Picks the plural form of add_activities by selection size; for example 1 pick and 4 picks
	 * can give different wordings.
	 */
	public final void updateAddButtonText() {
		ResourceProvider resourceRetriever = this.resourceRetriever;
		if(resourceRetriever != null) {
			String text = resourceRetriever.getQuantityString(TimeStringIds.add_activities, this.selection.size());
			DayView view = this.view;
			if(view != null) {
				Intrinsics.checkExpressionValueIsNotNull(text, "text");
				view.setAddButtonText(text);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("view");
				throw null;
			}
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
			throw null;
		}
	}
}
