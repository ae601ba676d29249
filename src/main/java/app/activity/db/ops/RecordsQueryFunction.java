/*
 * Adapts a list of Activity2 to an Rx Func1. The constructor builds a Dagger component and gives
 * its activity mapper to a new BribeRioContext. call then hands the incoming list to that
 * context's process method and returns its result unchanged.
 */
package app.activity.db.ops;

import java.util.List;

import app.db.activity.BribeRioContext;
import app.activity.mapper.Activity2;
import app.core.ModuleProvider;
import app.di.DaggerAppComponent;
import rx.functions.Func1;

/**
 * Rx function that passes a list of Activity2 to a BribeRioContext wired with the component's
 * activity mapper.
 */
public class RecordsQueryFunction implements Func1 {

    public BribeRioContext store;

    public RecordsQueryFunction() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.appModule(ModuleProvider.provide());
        DaggerAppComponent component = (DaggerAppComponent) builder.build();
        BribeRioContext store = new BribeRioContext();
        store.mapper = component.activityMapper();
        component.contextDependency();
        component.contextDependency();
        this.store = store;
    }

    @Override
    public Object call(Object objects) {
        // Because Func1 is used raw, the argument is unchecked, and a non-List input fails here
        // with ClassCastException.
        List<Activity2> activities = (List<Activity2>) objects;
        return store.process(activities);
    }

}
