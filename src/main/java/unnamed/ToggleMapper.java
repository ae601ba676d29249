/*
 * Maps an emitted Boolean to the result of ItemPresenter.loadRecord for the stored presenter and
 * record, ignoring the Boolean's value.
 */
package unnamed;

import app.fitness.main.structure.data.entity.record.model.Record;
import app.fitness.main.structure.presentation.screen.feature.detail.items.presenter.ItemPresenter;
import rx.functions.Func1;

public final class ToggleMapper<T, R> implements Func1 {
    public final int type;
    public final Object first;
    public final Object second;

    public ToggleMapper(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call(Object t) {
        // Types 0 and 1 give the same result; first must be an ItemPresenter and second a Record,
        // and other types throw NullPointerException.
        switch (this.type) {
            case 0: {
                Boolean enabled = (Boolean) t;
                return ItemPresenter.loadRecord((ItemPresenter) this.first, (Record) this.second);
            }
            case 1: {
                Boolean enabled = (Boolean) t;
                return ItemPresenter.loadRecord((ItemPresenter) this.first, (Record) this.second);
            }
            default:
                throw null;

        }

    }
}
