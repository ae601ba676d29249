/*
 * Shows the selected client's notes for the presenter. onCreate injects the presenter and makes
 * this fragment its view. onViewCreated fills the category spinner and wires the list, the refresh
 * gesture and the two buttons, and onResume loads the notes. The presenter then drives the screen
 * through the view methods. showItems keeps its own copy of the items so a tapped row can open the
 * matching note in NoteEditorActivity, and the show and hide methods switch the list, the no-data
 * view and the tip.
 */
package app.fitness.pro.structure.presentation.screen.coach.client.note.overview.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.android.fitness.structure.domain.model.coach.note.MemberNoteType;
import app.android.fitness.structure.presentation.screen.coach.client.note.overview.view.NoteOverviewView;
import app.coach.client.note.overview.model.NoteOverViewNoteItem;
import app.coach.client.note.overview.presenter.NoteOverviewPresenter;
import app.fitness.pro.structure.presentation.screen.coach.client.note.editor.view.NoteEditorActivity;
import app.ui.ViewIds;
import unnamed.CategorySpinnerClickListener;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The selected client's notes of the category chosen in the spinner (all at first), newest first;
 * a tapped note opens it, the add button a new note of the category; a pull requests the
 * selected-client sync, after which the notes reload.
 */
public final class NoteOverviewFragment extends Fragment implements NoteOverviewView, SwipeRefreshLayout.OnRefreshListener {
    public NoteOverviewPresenter presenter;
    /**
     * Views already looked up, by id, so each id is searched in the hierarchy only until it is
     * found.
     */
    private final HashMap<Integer, View> findViewCache = new HashMap<>();
    /**
     * The rows in list order, so an adapter position indexes the matching note's id and type.
     */
    private final List<NoteOverViewNoteItem> items = new ArrayList<>();

    public NoteOverviewPresenter getPresenter() {
        return presenter;
    }

    /**
     * Returns the cached view, or looks it up in the fragment's root and caches it. Before a root
     * exists it returns null without caching, and an id that is not found is looked up again on
     * the next call.
     */
    public View _$_findCachedViewById(int id) {
        View view = findViewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) ComponentProvider.getComponent(this)).inject(this);
        presenter.view = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_note_overview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Position 0 is the "all" entry, so each category sits one place after its ordinal; for
        // example, the first MemberNoteType is at position 1.
        List<String> categories = new ArrayList<>();
        categories.add(getString(R.string.note_category_all));
        for (String name : getResources().getStringArray(R.array.note_categories)) {
            categories.add(name);
        }
        Spinner category = (Spinner) _$_findCachedViewById(ViewIds.category);
        category.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, categories));
        category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                // Maps the position back: 0 gives null, meaning all categories, and position p
                // gives the constant with ordinal p - 1. This relies on note_categories listing
                // names in enum order.
                MemberNoteType type = position == 0 ? null : MemberNoteType.values()[position - 1];
                // An unchanged type, such as the spinner reporting the entry it already shows,
                // triggers no reload.
                if (type != presenter.selectedType) {
                    presenter.selectedType = type;
                    presenter.loadNotes();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh)).setOnRefreshListener(this);
        _$_findCachedViewById(R.id.category_label).setOnClickListener(new CategorySpinnerClickListener(1, this));
        _$_findCachedViewById(R.id.add_note).setOnClickListener(new CategorySpinnerClickListener(0, this));
        ((ListView) _$_findCachedViewById(ViewIds.list)).setOnItemClickListener((parent, item, position, id) ->
                startActivity(NoteEditorActivity.Companion.newIntent(requireActivity(), items.get(position).noteId, items.get(position).type)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notes load on every resume, so a note saved in the editor shows when the user returns
        // here.
        presenter.loadNotesWithTip();
    }

    @Override
    public void onDestroy() {
        presenter.subscription.clear();
        super.onDestroy();
    }

    /**
     * The count picks the plural form and is also the number put into the text.
     */
    @Override
    public void setNoteCount(int count) {
        ((TextView) _$_findCachedViewById(R.id.note_count)).setText(getResources().getQuantityString(R.plurals.note_count, count, count));
    }

    @Override
    public void showItems(List<NoteOverViewNoteItem> list) {
        // The copy is replaced, not appended to, so positions match the adapter built below.
        items.clear();
        items.addAll(list);
        List<String> texts = new ArrayList<>();
        for (NoteOverViewNoteItem item : list) {
            // Each row shows the note text with the name on a second line.
            texts.add(item.text + "\n" + item.name);
        }
        ((ListView) _$_findCachedViewById(ViewIds.list)).setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, texts));
    }

    @Override
    public void showList() {
        _$_findCachedViewById(ViewIds.list).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideList() {
        _$_findCachedViewById(ViewIds.list).setVisibility(View.GONE);
    }

    @Override
    public void showNoDataView() {
        _$_findCachedViewById(R.id.no_data).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoDataView() {
        _$_findCachedViewById(R.id.no_data).setVisibility(View.GONE);
    }

    @Override
    public void showTabTip() {
        _$_findCachedViewById(R.id.tab_tip).setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // This only requests the sync for the selected client. The indicator keeps spinning until
        // hideRefreshIndicator is called.
        presenter.syncCommander.requestSync(SyncService.SyncType.SELECTED_COACH_CLIENT_SYNC);
    }

    @Override
    public void hideRefreshIndicator() {
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.refresh)).setRefreshing(false);
    }
}
