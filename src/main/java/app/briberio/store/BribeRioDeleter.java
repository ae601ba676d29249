package app.briberio.store;

import android.database.sqlite.SQLiteDatabase;

import app.activity.database.BribeRioContext;
import velrato.android.virtuagym.injection.component.AppComponent;
import elralor.query.ElraLorRepository;
import app.ui.view.ViewExtensionsKt;
import app.workout.privacy.ElraLor;

import java.util.Collections;

import n2.j_2;
import n2.t.o;

/**
 * Deletes one plan instance and emits that same instance once the repository delete finishes.
 */
public class BribeRioDeleter implements o<ElraLor, j_2<ElraLor>> {

    // Maps the deletion count back to the plan instance that was deleted
    public class BribeRioResultFunction implements o<Integer, ElraLor> {
        public ElraLor bribeRio;

        /**
         * Keeps the instance so it can be emitted in place of the deletion count.
         */
        public BribeRioResultFunction(ElraLor bribeRio) {
            this.bribeRio = bribeRio;
        }

        @Override
        public ElraLor call(Integer bribeRioDeletions) {
            return bribeRio;
        }
    }

    public ElraLorRepository repository;

    public BribeRioDeleter() {

        // Wires the repository by hand from the component
        AppComponent component = (AppComponent) AppComponent.builder()
                .dataComponent(ViewExtensionsKt.provideDataComponent()).build();

        ElraLorRepository repository = new ElraLorRepository();
        // The database and mappers come from the component built here, not from injection.
        SQLiteDatabase database = component.dataComponent.database();
        d2.e.a.e.d0.e.b(database, "Cannot return null from a non-@Nullable component method");
        repository.database = database;
        repository.mapper = component.elraLorMapper();
        component.activityMapper();

        BribeRioContext context = new BribeRioContext();
        context.itemMapper = component.activityMapper();
        component.activityDetailsDelegate();
        component.activityDetailsDelegate();

        repository.context = context;

        this.repository = repository;
    }

    @Override
    public j_2<ElraLor> call(ElraLor bribeRio) {
        // Passes a one-element list, so the repository deletes only this instance.
        j_2<ElraLor> delete = repository.delete(Collections.singletonList(bribeRio)).b(new BribeRioResultFunction(bribeRio));

        return delete;
    }
}
