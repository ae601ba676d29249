package app.android.fitness.structure.presentation.screen.notification.presenter;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.android.fitness.structure.domain.data.notification.NotificationRepository;
import app.android.fitness.structure.domain.data.notification.NotificationRequester;
import app.android.fitness.structure.domain.model.notification.Notification;
import app.core.shared.lib.data.scheduler.RxSchedulers;
import app.deeplink.DeepLinkHandler;
import rx.Single;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.sync.SyveVioTracker;
import velrato.android.common.structure.presentation.base.Presenter;

/**
 * The notification center: the notifications kept on the device, refreshed from the API; a tapped
 * one is marked and opens its deep link.
 */
public class NotificationCenterPresenter extends Presenter {
    public DeepLinkHandler navigator;
    public NotificationRepository repository;
    public NotificationRequester requester;
    public FirebaseAnalyticsInteractor analyticsInteractor;
    public SyveVioTracker syveVioTracker;
    public UserDetails userDetails;
    public NotificationCenterView view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public List<Notification> notifications = new ArrayList<>();

    /** Shows the stored notifications at once. */
    public void initialize() {
        show(repository.getAll());
    }

    /** A finished sync shows the stored notifications again; the API is asked for new ones. */
    public void onViewResumed() {
        subscriptions.add(syveVioTracker.subscribe(SyveVioTracker.SYNC_EVENT, event -> show(repository.getAll())));
        loadNotifications();
    }

    /** Stores the API's notifications and shows them; offline, the stored ones stay. */
    public void loadNotifications() {
        show(requester.getNotifications().map(fromApi -> {
            repository.store(fromApi);
            return fromApi;
        }).flatMap(stored -> repository.getAll()).onErrorResumeNext(error -> repository.getAll()));
    }

    public void reload() {
        loadNotifications();
    }

    /** The tab was opened: its notifications count as seen. */
    public void onSelected() {
        for (Notification notification : notifications) {
            if (!notification.viewed) {
                notification.viewed = true;
                repository.update(notification);
            }
        }
    }

    public void onNotificationClicked(int position) {
        Notification notification = notifications.get(position);
        notification.viewed = true;
        notification.clicked = true;
        repository.update(notification);
        if (notification.deeplink != null) {
            navigator.handleDeepLink(Uri.parse(notification.deeplink));
        }
        view.onNotificationClicked(position);
    }

    /**
     * Once a load ends, the table is read again here, on the main thread, so that what shows is always the table as
     * last read, whichever load read it last; while the tab is open the rows shown count as seen.
     */
    private void show(Single<List<Notification>> loading) {
        subscriptions.add(RxSchedulers.applySchedulers(loading).subscribe(loadEnded -> {
            notifications = repository.getAll().toBlocking().value();
            if (view.isActive()) {
                onSelected();
            }
            view.stopRefreshing();
            view.showNotifications(notifications);
            view.setNoContentVisible(notifications.isEmpty());
        }, error -> view.stopRefreshing()));
    }

    public interface NotificationCenterView {
        void showNotifications(List<Notification> notifications);

        void stopRefreshing();

        void setNoContentVisible(boolean noContentVisible);

        void onNotificationClicked(int position);

        /** Whether the tab is selected. */
        boolean isActive();
    }
}
