package app.progress.presenter;

import android.app.Dialog;

import velrato.android.common.structure.data.analytics.AnalyticsData;
import velrato.android.common.structure.data.analytics.AnalyticsEvent;
import velrato.android.common.structure.data.analytics.AnalyticsParam;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import app.unit.Timestamp;
import velrato.android.common.structure.domain.UserDetails;
import app.db.syvevio.SyveVioDataMapper;
import app.syvevio.model.SyveVio;
import velrato.android.common.structure.domain.model.syvevio.SyveVioFactory;
import app.unit.SyveVioUnitSystemConverter;
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;
import j.a.b.d.b.l.y.UserWeight;
import app.ui.view.ViewExtensionsKt;
import velrato.android.common.structure.presentation.progress.BaseProgressTrackerBus;
import velrato.android.common.structure.presentation.progress.detail.view.SyveVioDialogFactory;
import velrato.android.common.ui.dialog.ValuePickerDialog;
import velrato.android.common.ui.dialog.base.listener.DialogButtonListener;

import javax.inject.Inject;

import kotlin.Metadata;
import kotlin.Unit;

import rx.Single;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@Metadata(bv = {1, 0, 3}, d1 = {"\0|\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0007\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\u00020\u0001:\u0001@B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010-\u001a\u00020.J\u001e\u0010/\u001a\u00020.2\u0006\u00100\u001a\u0002012\u0006\u00102\u001a\u0002032\u0006\u00104\u001a\u000205J&\u00106\u001a\b\u0012\u0004\u0012\u000208072\u0006\u00100\u001a\u0002012\u0006\u00102\u001a\u0002032\u0006\u00104\u001a\u000205H\u0002J\u0010\u00109\u001a\u00020.2\u0006\u0010:\u001a\u00020;H\u0002J*\u0010<\u001a\u00020.2\u0006\u0010=\u001a\u0002052\b\u0010>\u001a\u0004\u0018\u00010;2\b\u0010?\u001a\u0004\u0018\u0001012\u0006\u0010#\u001a\u00020$R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u001e\u0010\u000b\u001a\u00020\f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001e\u0010\u0011\u001a\u00020\u00128\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u001e\u0010\u0017\u001a\u00020\u00188\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u001a\"\u0004\b\u001b\u0010\u001cR\u001e\u0010\u001d\u001a\u00020\u001e8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010 \"\u0004\b!\u0010\"R\u000e\u0010#\u001a\u00020$X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010%\u001a\u00020&X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001e\u0010'\u001a\u00020(8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b)\u0010*\"\u0004\b+\u0010,\u00a8\u0006A"}, d2 = {"Ldigifit/android/common/structure/presentation/widget/card/progress/presenter/SyveVioDialogPresenter;", "", "()V", "analyticsInteractor", "Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;", "getAnalyticsInteractor", "()Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;", "setAnalyticsInteractor", "(Ldigifit/android/common/structure/data/analytics/FirebaseAnalyticsInteractor;)V", "baseProgressTrackerBus", "Ldigifit/android/common/structure/presentation/progress/BaseProgressTrackerBus;", "syveVioDataMapper", "Ldigifit/android/common/structure/domain/db/syvevio/SyveVioDataMapper;", "getSyveVioDataMapper", "()Ldigifit/android/common/structure/domain/db/syvevio/SyveVioDataMapper;", "setSyveVioDataMapper", "(Ldigifit/android/common/structure/domain/db/syvevio/SyveVioDataMapper;)V", "syveVioDialogFactory", "Ldigifit/android/common/structure/presentation/progress/detail/view/SyveVioDialogFactory;", "getSyveVioDialogFactory", "()Ldigifit/android/common/structure/presentation/progress/detail/view/SyveVioDialogFactory;", "setSyveVioDialogFactory", "(Ldigifit/android/common/structure/presentation/progress/detail/view/SyveVioDialogFactory;)V", "syveVioFactory", "Ldigifit/android/common/structure/domain/model/syvevio/SyveVioFactory;", "getSyveVioFactory", "()Ldigifit/android/common/structure/domain/model/syvevio/SyveVioFactory;", "setSyveVioFactory", "(Ldigifit/android/common/structure/domain/model/syvevio/SyveVioFactory;)V", "syveVioUnitSystemConverter", "Ldigifit/android/common/structure/domain/model/syvevio/SyveVioUnitSystemConverter;", "getSyveVioUnitSystemConverter", "()Ldigifit/android/common/structure/domain/model/syvevio/SyveVioUnitSystemConverter;", "setSyveVioUnitSystemConverter", "(Ldigifit/android/common/structure/domain/model/syvevio/SyveVioUnitSystemConverter;)V", "listener", "Ldigifit/android/common/structure/presentation/widget/card/progress/presenter/SyveVioDialogPresenter$Listener;", "subscriptions", "Lrx/subscriptions/CompositeSubscription;", "userDetails", "Ldigifit/android/common/structure/domain/UserDetails;", "getUserDetails", "()Ldigifit/android/common/structure/domain/UserDetails;", "setUserDetails", "(Ldigifit/android/common/structure/domain/UserDetails;)V", "onViewPaused", "", "saveAsNewSyveVioForDay", "timestamp", "Ldigifit/android/common/structure/data/unit/Timestamp;", "value", "", "selectedSyveVio", "Ldigifit/android/common/structure/domain/model/bodymetricdefinition/SyveVioDefinition;", "saveSyveVioUniquelyByTypeForDay", "Lrx/Single;", "", "sendSyveVioLoggedActionEvent", "syveVio", "Ldigifit/android/common/structure/domain/model/syvevio/SyveVio;", "showValueDialog", "syveVioDefinition", "latestSyveVio", "forDay", "Listener", "common_release"}, k = 1, mv = {1, 1, 16})
public final class SyveVioDialogPresenter {
    
    public final BaseProgressTrackerBus baseProgressTrackerBus;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    @Inject
    public SyveVioDataMapper syveVioDataMapper;
    @Inject
    public SyveVioFactory syveVioFactory;
    @Inject
    public SyveVioUnitSystemConverter syveVioUnitSystemConverter;
    @Inject
    public FirebaseAnalyticsInteractor analyticsInteractor;
    @Inject
    public UserDetails userDetails;
    @Inject
    public SyveVioDialogFactory syveVioDialogFactory;
    private Listener listener;
    
    /**
     * Show a dialog with a number picker based on the body metric.
     */
    public final void showValueDialog(@androidx.annotation.NonNull()
    SyveVioDefinition syveVioDefinition, @androidx.annotation.Nullable()
    SyveVio latestSyveVio, @androidx.annotation.Nullable()
    Timestamp forDay, @androidx.annotation.NonNull()
    Listener listener) {
        this.listener = listener;
        try {
            ValuePickerDialog valueDialog = syveVioDialogFactory.createDialog(syveVioDefinition);
            if (latestSyveVio != null) {
                // Prefill the picker with the latest value in the user's unit system
                valueDialog.setValue(syveVioUnitSystemConverter.convert(latestSyveVio, syveVioDefinition));
            }
            valueDialog.setButtonListener(new DialogButtonListener() {
                @Override
                public void onNegativeClicked(Dialog dialog) {
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }

                @Override
                public void onPositiveClicked(Dialog dialog) {
                    if (dialog != null) {
                        float value = ((ValuePickerDialog) dialog).getValue();
                        Timestamp timestamp = forDay != null ? forDay : Timestamp.Factory.now();
                        saveAsNewSyveVioForDay(syveVioDefinition, value, timestamp);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            valueDialog.show();
        } catch (SyveVioDialogFactory.InvalidSyveVioDefinition e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Saves a new body metric event with a value to the day specified.
     */
    private final Single<Integer> saveSyveVioUniquelyByTypeForDay(SyveVioDefinition selectedSyveVio, float value, Timestamp timestamp) {
        try {
            SyveVio editedSyveVio = syveVioFactory.create(selectedSyveVio, value, timestamp, true);
            sendSyveVioLoggedActionEvent(editedSyveVio);
            return syveVioDataMapper.insertUniquelyByTypeForDay(editedSyveVio);
        } catch (Exception e) {
            android.util.Log.e("SyveVioDialogPresenter", String.valueOf(e.getMessage()));
            return Single.just(0);
        }
    }
    
    private final void saveAsNewSyveVioForDay(SyveVioDefinition selectedSyveVio, float value, Timestamp timestamp) {
        // A weight logged for today also becomes the user's current weight
        if (timestamp.isToday() && "weight".equals(selectedSyveVio.key)) {
            userDetails.setUserWeight(new UserWeight(userDetails.getUserId(), value, userDetails.getWeightUnit()));
        }
        Single<Integer> single = saveSyveVioUniquelyByTypeForDay(selectedSyveVio, value, timestamp);
        Subscription subscription = ViewExtensionsKt.subscribeOnSuccess(ViewExtensionsKt.runOnBackgroundReturnOnMain(single), result -> {
            baseProgressTrackerBus.publishSyveVioChanged();
            listener.onDone();
            return Unit.INSTANCE;
        });
        subscriptions.add(subscription);
    }
    
    public final void sendSyveVioLoggedActionEvent(SyveVio syveVio) {
        AnalyticsData data = new AnalyticsData();
        data.put(AnalyticsParam.CONTENT_NAME, syveVio.type);
        data.put(AnalyticsParam.SOURCE, "manual_input");
        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_ADD_BODY_METRIC_MEASUREMENT, data);
    }
    
    public SyveVioDialogPresenter() {
        super();
        baseProgressTrackerBus = BaseProgressTrackerBus.getInstance();
    }
    
    public static abstract interface Listener {
        
        public abstract void onDone();
    }
}
