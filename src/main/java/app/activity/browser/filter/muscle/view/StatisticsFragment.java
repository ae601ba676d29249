/*
 * onCreateView finds the views and takes the user details and tooltip presenter from the screen's
 * component. Each onResume reloads through load() and subscribes to the graph and list subjects of
 * ActivityStatisticsBus, and onPause drops those subscriptions again. The graph holds sessions
 * oldest first and the list newest first, so a position in one maps to a mirrored position in the
 * other. onDestroyView lets go of both cursors.
 */
package app.activity.browser.filter.muscle.view;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.cardio.data.ComponentProvider;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.main.common.ui.adapter.CursorRecyclerAdapter;
import h2.a.a.a.a.i;
import java.util.ArrayList;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import velrato.android.virtuagym.injection.component.AppComponent;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The statistics of one exercise: a bar graph of its sessions, oldest first, in the mode the
 * spinner picks (strength: 7 modes of ExerciseGraphAdapter; cardio: 4 of MaxValueGraphAdapter),
 * and the list of its sessions, newest first. Tapping a bar scrolls the list to that session and
 * tapping a session selects its bar.
 */
public class StatisticsFragment extends Fragment implements TooltipPresenter.TooltipView {

    /**
     * Argument keys that newInstance writes; load reads the definition id.
     */
    public static final String EXTRA_ACTIVITY_DEFINITION_ID = "extra_activity_definition_id";
    public static final String EXTRA_ACTIVITY_LOCAL_ID = "extra_activity_local_id";

    public Spinner spinner;
    public RecyclerView graph;
    public RecyclerView list;
    public HistoryGraphAdapter graphAdapter;
    public StatisticsListAdapter listAdapter;
    public TooltipPresenter tooltipPresenter;
    /**
     * Gets its userDetails in onCreateView, which runs before any load.
     */
    public final HistoryQuery historyQuery = new HistoryQuery();
    /**
     * clear() in onPause keeps this container usable, so each resume adds exactly one fresh pair
     * of bus subscriptions.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static StatisticsFragment newInstance(long activityDefinitionRemoteId, long activityLocalId) {
        Bundle arguments = new Bundle();
        arguments.putLong(EXTRA_ACTIVITY_DEFINITION_ID, activityDefinitionRemoteId);
        arguments.putLong(EXTRA_ACTIVITY_LOCAL_ID, activityLocalId);
        StatisticsFragment fragment = new StatisticsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Keeps the list clear of the navigation bar. */
    public static void applyInsets(View view, WindowInsets insets) {
        // Replaces only the bottom padding, with the system window's bottom inset.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.getSystemWindowInsetBottom());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_statistics, container, false);
        spinner = view.findViewById(R.id.statistics_mode);
        graph = view.findViewById(R.id.statistics_graph);
        list = view.findViewById(R.id.statistics_list);
        graph.setLayoutManager(new SmoothLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setLayoutManager(new SmoothLinearLayoutManager(getContext()));
        list.setOnApplyWindowInsetsListener(InsetsListener.INSTANCE);
        AppComponent component = (AppComponent) ComponentProvider.getComponent(this);
        historyQuery.userDetails = component.userDetails();
        tooltipPresenter = component.tooltipPresenter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume picks up sessions stored while the page was hidden.
        load();
        subscriptions.add(ActivityStatisticsBus.Companion.getGraphItemSubject().subscribe(clicked -> {
            // The flag is static and shared by every GraphViewHolder, so once set it stays set for
            // later screens too.
            GraphViewHolder.state.active = true;
            selectBar(clicked.position);
            // Mirrors the bar position into the newest-first list when both hold the same n
            // sessions. For example, with 5 sessions bar 0, the oldest, is list item 4.
            list.smoothScrollToPosition(listAdapter.getItemCount() - 1 - clicked.position);
        }));
        subscriptions.add(ActivityStatisticsBus.Companion.getListItemSubject().subscribe(clicked -> {
            // The same mirror in reverse: with 5 sessions, list item 0, the newest, selects bar 4.
            int bar = graphAdapter.getItemCount() - 1 - clicked.position;
            selectBar(bar);
            graph.smoothScrollToPosition(bar);
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        subscriptions.clear();
    }

    /** Reads the exercise's sessions and shows them in the graph and the list. */
    public void load() {
        long definitionId = requireArguments().getLong(EXTRA_ACTIVITY_DEFINITION_ID);
        boolean cardio = historyQuery.isCardio(definitionId);
        // On a reload, the old adapters let go of their cursors before new adapters and cursors
        // replace them.
        if (graphAdapter != null) {
            graphAdapter.swapCursor(null);
            listAdapter.swapCursor(null);
        }
        graphAdapter = cardio ? new MaxValueGraphAdapter() : new ExerciseGraphAdapter();
        graphAdapter.swapCursor(cardio ? historyQuery.queryEntries(definitionId, false) : historyQuery.queryEntriesOrdered(definitionId, false));
        graph.setAdapter(graphAdapter);
        // Starts the graph at its newest bar; max keeps the position at 0 when there are no
        // sessions.
        graph.scrollToPosition(Math.max(0, graphAdapter.getItemCount() - 1));

        // Cardio lists use cardio items and holders, built inline here; strength lists use
        // StatisticsItemFactory.
        BaseItemFactory itemFactory = cardio ? new BaseItemFactory() {
            @Override
            public StatisticsItem createItem(Cursor cursor) {
                return new CardioItem(cursor);
            }

            @Override
            public StatisticsViewHolder createViewHolder(View itemView) {
                return new CardioViewHolder(itemView);
            }
        } : new StatisticsItemFactory();
        listAdapter = new StatisticsListAdapter(itemFactory);
        listAdapter.swapCursor(historyQuery.queryListEntries(definitionId, true));
        list.setAdapter(listAdapter);

        spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(cardio ? R.array.activity_statistics_cardio_modes : R.array.activity_statistics_strength_modes)));
        // With no sessions there is nothing to switch, so the spinner is hidden.
        spinner.setVisibility(graphAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        // A Spinner also reports its initial selection, so the graph gets mode 0 once this
        // listener is set.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The entry's position is the adapter's mode, so the resource arrays must list the
                // modes in the adapters' order.
                showMode(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** The hint on the mode spinner, which the player's page change shows. */
    @Override
    public ArrayList<Tooltip> getTooltips() {
        ArrayList<Tooltip> tooltips = new ArrayList<>();
        // Anchors the hint to the spinner under its own key.
        tooltips.add(new Tooltip("activity_player_statistics_view", getString(R.string.tooltip_activity_player_statistics_view), spinner, i.BOTTOM, true));
        return tooltips;
    }

    /** Shows the graph's bars in the given mode. */
    public void showMode(int mode) {
        // Every bar's value and height change with the mode, so all rows are rebound.
        graphAdapter.setMode(mode);
        graphAdapter.notifyDataSetChanged();
    }

    private void selectBar(int position) {
        // A full rebind also removes the highlight from the bar selected before.
        graphAdapter.selectedPosition = position;
        graphAdapter.setHighlighted(true);
        graphAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A tab page that was never shown loaded nothing.
        if (graphAdapter != null) {
            graphAdapter.swapCursor(null);
            listAdapter.swapCursor(null);
        }
    }

    /** The sessions of the exercise, one card a session, made by the item factory. */
    public static class StatisticsListAdapter extends CursorRecyclerAdapter {

        /**
         * Decides the item and holder types for the whole list.
         */
        private final BaseItemFactory itemFactory;

        public StatisticsListAdapter(BaseItemFactory itemFactory) {
            this.itemFactory = itemFactory;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_activity_statistics_list_item, parent, false);
            StatisticsViewHolder holder = itemFactory.createViewHolder(view);
            view.setOnClickListener(holder::onItemClick);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cursor is shared by all rows, so it must sit on this row before createItem reads
            // it; a new item is built on each bind.
            cursor.moveToPosition(position);
            StatisticsViewHolder statisticsViewHolder = (StatisticsViewHolder) holder;
            StatisticsItem item = itemFactory.createItem(cursor);
            // Day and month are set here for every factory; the holder's bind fills the rest.
            statisticsViewHolder.dayView.setText(item.getDay());
            statisticsViewHolder.monthView.setText(item.getMonth());
            statisticsViewHolder.bind(item);
        }
    }
}
