package app.activity.player.page.presenter;

import rx.functions.Action1;

/**
 * Hands each activity that the cardio panel publishes to the save handler.
 */
public final class CardioDataSaveSubscriber implements Action1<Object> {
    public final ActivityInfoSaveHandler saveHandler;

    public CardioDataSaveSubscriber(ActivityInfoSaveHandler saveHandler) {
        this.saveHandler = saveHandler;
    }

    @Override
    public void call(Object activityInfo) {
        saveHandler.invoke(activityInfo);
    }
}
