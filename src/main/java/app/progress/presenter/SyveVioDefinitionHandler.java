package app.progress.presenter;

import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;

import app.unit.Timestamp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument function: the 1 passed to Lambda is its arity. Passing anything but a
 * SyveVioDefinition throws ClassCastException at the cast.
 */
public final class SyveVioDefinitionHandler extends Lambda implements Function1 {

    public SyveVioDefinitionHandler(ProgressCardPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    // Opens the value dialog for the definition and reloads the card when it is done.
    @Override
    public Object invoke(Object object) {
        SyveVioDefinition syveVioDefinition = (SyveVioDefinition) object;
        ReloadListener listener = new ReloadListener(presenter);
        SyveVioDialogPresenter dialogPresenter = presenter.syveVioDialogPresenter;
        // The dialog opens with the current time and with lastSyveVio, which is null before the
        // first load.
        dialogPresenter.showValueDialog(syveVioDefinition, presenter.lastSyveVio, Timestamp.Factory.now(), listener);
        return Unit.INSTANCE;
    }

    public final ProgressCardPresenter presenter;
}
