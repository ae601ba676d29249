/*
 * Loads a client's notes and shows them. loadNotes selects non-deleted member_note rows for the
 * client, optionally of one type, maps them with NoteItemMapper and updates the view with a count
 * and either the list or an empty state. After each result it re-registers sync bus handlers: a
 * finished sync reloads with the tip, while an interrupted or failed sync only hides the refresh
 * indicator. Every subscription is owned by one CompositeSubscription; the sync handlers sit in a
 * nested composite that is replaced on each result. view, model, model.repository and syncBus must
 * be set before loading.
 */
package app.coach.client.note.overview.presenter;

import app.android.common.settings.AppSettings;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.android.common.structure.data.db.SqlQueryBuilder.SqlQuery;
import rx.ErrorLogger;
import velrato.android.common.structure.domain.UserDetails;
import app.ui.view.ViewExtensionsKt;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.presentation.base.Presenter;
import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.android.fitness.structure.domain.db.coach.note.NoteRepository;
import app.android.fitness.structure.domain.model.coach.note.MemberNoteType;
import app.android.fitness.structure.domain.prefs.TabTipPrefsInteractor;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import app.android.fitness.structure.presentation.screen.coach.client.note.overview.model.NoteItemMapper;
import app.coach.client.note.overview.model.NoteOverviewInteractor;
import app.android.fitness.structure.presentation.screen.coach.client.note.overview.view.NoteOverviewView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;


public final class NoteOverviewPresenter extends Presenter {
    public NoteOverviewView view;
    /**
     * When null, all note types are loaded; otherwise loadNotes adds a note_type condition with
     * this type's technical value.
     */
    public MemberNoteType selectedType;
    /**
     * Owns every subscription this presenter makes, including the current syncSubscriptions
     * composite.
     */
    public final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Kept so the previous sync handlers can be removed before new ones are registered.
     */
    private CompositeSubscription syncSubscriptions = new CompositeSubscription();
    public NoteOverviewInteractor model;
    public Navigator navigator;
    public SyncBus syncBus;
    public SyncCommander syncCommander;
    public UserDetails userDetails;
    public TabTipPrefsInteractor tabTipPrefsInteractor;

    /**
     * Shared accessor for the callback classes. Returns the view, or throws
     * UninitializedPropertyAccessException when none is set.
     */
    public static final NoteOverviewView requireView(NoteOverviewPresenter presenter) {
        NoteOverviewView noteOverviewView = presenter.view;
        if (noteOverviewView != null) {
            return noteOverviewView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    /**
     * Checks model, then repository, then coachClientRepository (read twice), throwing at the
     * first unset one before any query is built.
     */
    public final void loadNotes() {
        CompositeSubscription subscription = this.subscription;
        NoteOverviewInteractor model = this.model;
        if (model != null) {
            MemberNoteType selectedType = this.selectedType;
            NoteRepository repository = model.repository;
            if (repository != null) {
                CoachClientRepository coachClientRepository = repository.coachClientRepository;
                if (coachClientRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("coachClientRepository");
                    throw null;
                }
                long localMemberId = coachClientRepository.getLocalMemberId();
                CoachClientRepository memberClientRepository = repository.coachClientRepository;
                if (memberClientRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("coachClientRepository");
                    throw null;
                }
                // Matches rows by either the local member id or the member id. Example: ids 5 and
                // 12 give "(local_member_id = 5 OR member_id = 12) AND deleted = 0". The
                // parentheses keep the OR from absorbing the deleted check and the optional type
                // condition.
                String where = "(local_member_id = " + localMemberId + " OR member_id = " + memberClientRepository.getMemberId() + ") AND deleted = 0";
                SqlQueryBuilder query = new SqlQueryBuilder();
                query.appendAll("FROM", new String[]{"member_note"});
                query.append("WHERE", where);
                // The type condition is added only for a non-null selectedType, as AND note_type
                // equal to its technical value.
                if (selectedType != null) {
                    query.append("AND", "note_type");
                    query.equalTo((Object) selectedType.getTechnicalValue());
                }
                // Newest notes first, so the list shows the most recent note at the top.
                query.appendAll("ORDER BY", new String[]{"timestamp DESC"});
                SqlQuery builtQuery = query.build();
                Intrinsics.checkExpressionValueIsNotNull(builtQuery, "query.build()");
                Single notes = repository.findForSelect(builtQuery).map(new NoteItemMapper(model));
                Intrinsics.checkExpressionValueIsNotNull((Object) notes, "repository.findForSelect…NoteItem>>(toNoteItems())");
                // Tracked in subscription with the presenter's other subscriptions. Failures go to
                // ErrorLogger, and then the view and sync handlers stay as they were.
                subscription.add(ViewExtensionsKt.runOnBackgroundReturnOnMain(notes).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        List list = (List) o;
                        // Empty result: count 0, list hidden, empty state shown. Otherwise: count
                        // set to the size, empty state hidden, items passed in, then list shown.
                        // Each view access re-reads the field and throws if it is unset.
                        if (list.isEmpty()) {
                            NoteOverviewPresenter presenter = NoteOverviewPresenter.this;
                            NoteOverviewView view = presenter.view;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            view.setNoteCount(0);
                            view = presenter.view;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            view.hideList();
                            view = presenter.view;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            view.showNoDataView();
                        } else {
                            NoteOverviewPresenter presenter = NoteOverviewPresenter.this;
                            Intrinsics.checkExpressionValueIsNotNull(list, "items");
                            NoteOverviewView view = presenter.view;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            view.setNoteCount(list.size());
                            view = presenter.view;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            view.hideNoDataView();
                            view = presenter.view;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            view.showItems(list);
                            view = presenter.view;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            view.showList();
                        }
                        // Runs after either branch and subscribes this presenter to sync-finished,
                        // sync-interrupted and sync-error events, replacing the earlier sync
                        // subscriptions. Finished reloads the notes with
                        // the tip; interrupted and error only hide the refresh indicator. syncBus
                        // must be set.
                        NoteOverviewPresenter presenter = NoteOverviewPresenter.this;
                        CompositeSubscription subscription = presenter.syncSubscriptions;
                        // CompositeSubscription.remove also unsubscribes the old composite, so
                        // handlers don't pile up. Without it, three loads would leave three
                        // sync-finished handlers, and one sync would trigger three reloads.
                        presenter.subscription.remove(subscription);
                        subscription = new CompositeSubscription();
                        presenter.syncSubscriptions = subscription;
                        presenter.subscription.add(subscription);
                        SyncBus syncBus = presenter.syncBus;
                        if (syncBus == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("syncBus");
                            throw null;
                        }
                        // DataRefreshTask reloads through loadNotesWithTip, which calls loadNotes
                        // again, so every finished sync renews these handlers too.
                        DataRefreshTask refreshTask = new DataRefreshTask(presenter);
                        subscription.add(syncBus.subscribeOnEvent(SyncBus.SYNC_FINISHED, refreshTask));
                        // Re-reads the composite and bus just assigned above; each is the same
                        // object as before.
                        CompositeSubscription interruptedSubscription = presenter.syncSubscriptions;
                        SyncBus interruptedBus = presenter.syncBus;
                        if (interruptedBus == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("syncBus");
                            throw null;
                        }
                        SyncCompletedCallback completedCallback = new SyncCompletedCallback<>(presenter);
                        interruptedSubscription.add(interruptedBus.subscribeOnEvent(SyncBus.SYNC_INTERRUPTED, completedCallback));
                        CompositeSubscription errorSubscription = presenter.syncSubscriptions;
                        SyncBus errorBus = presenter.syncBus;
                        if (errorBus == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("syncBus");
                            throw null;
                        }
                        SyncEventCallback eventCallback = new SyncEventCallback<>(presenter);
                        errorSubscription.add(errorBus.subscribeOnEvent(SyncBus.SYNC_ERROR, eventCallback));
                    }
                }, new ErrorLogger()));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }

    // Shows the notes tab tip while it is enabled, then loads the notes.
    public final void loadNotesWithTip() {
        // Throws when tabTipPrefsInteractor is unset, before any tip is shown or any notes are
        // loaded.
        TabTipPrefsInteractor tabTipPrefsInteractor = this.tabTipPrefsInteractor;
        if (tabTipPrefsInteractor != null) {
            // Defaults to true, so the tip is shown until something stores false under this key.
            if (AppSettings.getBoolean("coach.tab_tip_coach_notes_enabled", true)) {
                NoteOverviewView noteOverviewView = this.view;
                if (noteOverviewView != null) {
                    noteOverviewView.showTabTip();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            }
            loadNotes();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tabTipPrefsInteractor");
        throw null;
    }
}
