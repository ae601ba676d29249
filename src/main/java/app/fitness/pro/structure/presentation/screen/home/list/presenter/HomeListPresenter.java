/*
 * Refreshes the home list. It always has the view resume its cards. For a club id other than 0 it
 * loads the club's app settings and banners together, then shows the header, banners and tiles.
 * Both loads must succeed; if either fails, the view stops refreshing and shows the error. Each
 * load's subscription goes into one composite that the view can clear.
 */
package app.fitness.pro.structure.presentation.screen.home.list.presenter;

import java.util.List;

import kotlin.Pair;

import app.core.shared.lib.data.scheduler.RxSchedulers;
import app.home.custom.model.CustomHomeScreenClubInteractor;
import app.home.custom.model.CustomHomeScreenHeaderItem;
import rx.Single;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.domain.api.banner.jsonmodel.BannerJsonModel;
import velrato.android.common.structure.domain.api.clubsettings.jsonmodel.ClubAppSettingsJsonModel;
import velrato.android.common.structure.domain.api.clubsettings.jsonmodel.NavigationItemJsonModel;

/**
 * The home card list: reloads its cards and, for a member of a club, the club's custom home (the
 * header of the club's app settings, its banners and tiles). A club with neither a logo nor
 * tiles has no custom home and shows no header.
 */
public class HomeListPresenter {

    public CustomHomeScreenClubInteractor clubInteractor;
    public long clubId;
    public View view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public void refresh() {
        view.refreshCards();
        // A club id of 0 means the cards only: nothing is loaded and the refresh indicator stops
        // at once.
        if (clubId == 0L) {
            view.stopRefreshing();
            return;
        }
        Single<ClubAppSettingsJsonModel> settings = clubInteractor.tileRepository.retrieve(clubId);
        Single<List<BannerJsonModel>> banners = clubInteractor.bannerInteractor.retrieve(clubId);
        // zip waits for both results and pairs them, with the settings first. An error in either
        // one goes to the error handler instead.
        subscriptions.add(RxSchedulers.applySchedulers(Single.zip(settings, banners, Pair::new)).subscribe(loaded -> {
            view.hideError();
            show(loaded.getFirst(), loaded.getSecond());
            view.stopRefreshing();
        }, error -> {
            view.stopRefreshing();
            view.showError();
        }));
    }

    /**
     * Hides the error and loads nothing itself.
     */
    public void retry() {
        view.hideError();
    }

    private void show(ClubAppSettingsJsonModel settings, List<BannerJsonModel> banners) {
        List<NavigationItemJsonModel> tiles = clubInteractor.tileRepository.tiles(settings);
        // Whether the club has banners is recorded on the shared interactor before anything is
        // shown.
        clubInteractor.setHasBanners(!banners.isEmpty());
        // There is a custom home when the logo is non-empty or there is at least one tile; for
        // example, no logo with two tiles still shows the header.
        boolean customHome = (settings.home_screen_logo != null && !settings.home_screen_logo.isEmpty()) || !tiles.isEmpty();
        if (customHome) {
            // A missing background type becomes the empty string before fromType. A missing logo
            // also becomes empty, which the view takes as no logo.
            String type = settings.home_screen_background_type == null ? "" : settings.home_screen_background_type;
            view.showHeader(new CustomHomeScreenHeaderItem(settings.home_screen_logo == null ? "" : settings.home_screen_logo,
                    settings.home_screen_background, CustomHomeScreenHeaderItem.BackgroundType.Companion.fromType(type)),
                    clubInteractor.primaryColor.getColor());
        } else {
            view.hideHeader();
        }
        // Banners and tiles are shown even without a header, and an empty list clears what was
        // shown before.
        view.showBanners(banners);
        view.showTiles(tiles);
    }

    public interface View {
        void refreshCards();

        void stopRefreshing();

        void showError();

        void hideError();

        void showHeader(CustomHomeScreenHeaderItem header, int primaryColor);

        void hideHeader();

        void showBanners(List<BannerJsonModel> banners);

        void showTiles(List<NavigationItemJsonModel> tiles);
    }
}
