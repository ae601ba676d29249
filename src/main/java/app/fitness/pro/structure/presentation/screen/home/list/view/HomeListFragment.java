/*
 * Home's first tab, acting as the view of HomeListPresenter. onCreate injects the presenter and
 * registers the fragment, and onCreateView keeps the containers it fills and wires the pull
 * gesture and the error view to refresh listeners. Nothing loads until the tab has been selected
 * once; from then on every resume reloads, and every pause clears the presenter's subscriptions.
 * Header, banners and tiles are rebuilt on each load, and a banner or tile with a link opens it
 * through the deep link handler.
 */
package app.fitness.pro.structure.presentation.screen.home.list.view;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.activity.cardio.data.ComponentProvider;
import app.deeplink.DeepLinkHandler;
import app.fitness.pro.structure.presentation.screen.home.list.presenter.HomeListPresenter;
import app.home.custom.model.CustomHomeScreenHeaderItem;
import app.home.page.BottomNavItemView;
import unnamed.PresenterRefreshActionListener;
import velrato.android.common.structure.domain.api.banner.jsonmodel.BannerJsonModel;
import velrato.android.common.structure.domain.api.clubsettings.jsonmodel.NavigationItemJsonModel;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;
import velrato.android.common.structure.presentation.widget.card.base.BaseCardView;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Home's first tab: the club's custom home (header, banners, tiles) above the home cards. A pull
 * refreshes it; after a failed load a tap on the error retries.
 */
public class HomeListFragment extends Fragment implements HomeListPresenter.View, BottomNavItemView {

    public HomeListPresenter presenter;
    public DeepLinkHandler deepLinkHandler;
    public ImageLoader imageLoader;

    private SwipeRefreshLayout refreshLayout;
    private View header;
    private LinearLayout banners;
    private LinearLayout tiles;
    private LinearLayout cards;
    private View error;
    private boolean selected;

    /**
     * Returns the injected presenter, which is null before onCreate.
     */
    public static HomeListPresenter accessPresenter(HomeListFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) ComponentProvider.getComponent(this)).inject(this);
        presenter.view = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_list, container, false);
        refreshLayout = root.findViewById(R.id.home_list_refresh);
        header = root.findViewById(R.id.home_list_header);
        banners = root.findViewById(R.id.home_list_banners);
        tiles = root.findViewById(R.id.home_list_tiles);
        cards = root.findViewById(R.id.home_list_cards);
        error = root.findViewById(R.id.home_list_error);
        // The pull and the error tap use the same listener class, told apart by its first
        // argument.
        refreshLayout.setOnRefreshListener(() -> new PresenterRefreshActionListener<Void>(0, this).call(null));
        error.setOnClickListener(view -> new PresenterRefreshActionListener<Void>(1, this).call(null));
        return root;
    }

    /** The list loads once home has drawn its pages, and again each time home comes back. */
    @Override
    public void onPageSelected() {
        // Sets the flag that lets onResume reload, and loads right away.
        selected = true;
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first selection, a resume loads nothing.
        if (selected) {
            presenter.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing on pause drops pending loads, so no result reaches the view while it is paused.
        presenter.subscriptions.clear();
    }

    @Override
    public void refreshCards() {
        for (int i = 0; i < cards.getChildCount(); i++) {
            // Only card views that are attached are resumed; other children are left alone.
            if (cards.getChildAt(i) instanceof BaseCardView && cards.getChildAt(i).isAttachedToWindow()) {
                ((BaseCardView) cards.getChildAt(i)).resume();
            }
        }
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        error.setVisibility(View.GONE);
    }

    @Override
    public void showHeader(CustomHomeScreenHeaderItem item, int primaryColor) {
        header.setVisibility(View.VISIBLE);
        ImageView background = header.findViewById(R.id.home_list_header_background);
        // The previous image is dropped first, so a header shown again with a colour background
        // shows no old picture.
        background.setImageDrawable(null);
        // A COLOR background uses the club's primary colour, and every other type clears to
        // transparent.
        background.setBackgroundColor(item.getType() == CustomHomeScreenHeaderItem.BackgroundType.COLOR ? primaryColor : Color.TRANSPARENT);
        // An image background without a URL leaves the header transparent.
        if (item.getType() == CustomHomeScreenHeaderItem.BackgroundType.IMAGE && item.getBackgroundUrl() != null) {
            imageLoader.load(item.getBackgroundUrl()).fit().into(background);
        }
        // The presenter passes an empty string for a missing logo, so an empty string means no
        // load, and the logo view keeps what it showed before.
        if (!item.getLogoUrl().isEmpty()) {
            imageLoader.load(item.getLogoUrl()).into(header.findViewById(R.id.home_list_logo));
        }
    }

    @Override
    public void hideHeader() {
        header.setVisibility(View.GONE);
    }

    @Override
    public void showBanners(List<BannerJsonModel> items) {
        banners.removeAllViews();
        for (BannerJsonModel banner : items) {
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_home_list_tile, banners, false);
            view.setText(banner.title);
            // app_link wins when it is non-empty, otherwise link is used; for example, an empty
            // app_link with a web link opens the web link through the deep link handler.
            String link = banner.app_link != null && !banner.app_link.isEmpty() ? banner.app_link : banner.link;
            // A banner without any link is still shown but does nothing when tapped.
            if (link != null && !link.isEmpty()) {
                view.setOnClickListener(clicked -> deepLinkHandler.handleDeepLink(Uri.parse(link)));
            }
            banners.addView(view);
        }
    }

    @Override
    public void showTiles(List<NavigationItemJsonModel> items) {
        tiles.removeAllViews();
        for (NavigationItemJsonModel tile : items) {
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_home_list_tile, tiles, false);
            view.setText(tile.home_screen_label);
            if (tile.item_background_color != null) {
                // parseColor throws IllegalArgumentException on a colour string it cannot read.
                // The catch keeps one bad tile from ending the whole list.
                try {
                    view.setBackgroundColor(Color.parseColor(tile.item_background_color));
                } catch (IllegalArgumentException unknownColor) {
                    // the tile keeps its own background
                }
            }
            // Only a non-empty Android link makes the tile tappable.
            if (tile.android_link != null && !tile.android_link.isEmpty()) {
                view.setOnClickListener(clicked -> deepLinkHandler.handleDeepLink(Uri.parse(tile.android_link)));
            }
            tiles.addView(view);
        }
    }
}
