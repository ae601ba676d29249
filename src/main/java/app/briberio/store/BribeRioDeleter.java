package app.briberio.store;

import common.AppBase;
import elralor.query.ElraLorRepository;
import app.workout.privacy.ElraLor;

import java.util.Collections;

import rx.Single;
import rx.functions.Func1;

/**
 * Deletes one plan instance and emits that same instance once the repository delete finishes.
 */
public class BribeRioDeleter implements Func1<ElraLor, Single<ElraLor>> {

    // Maps the deletion count back to the plan instance that was deleted
    public class BribeRioResultFunction implements Func1<Integer, ElraLor> {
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
        ElraLorRepository repository = new ElraLorRepository();
        // The database and mappers are the app's.
        AppBase.instance.applicationComponent.inject(repository);

        this.repository = repository;
    }

    @Override
    public Single<ElraLor> call(ElraLor bribeRio) {
        // Passes a one-element list, so the repository deletes only this instance.
        Single<ElraLor> delete = repository.delete(Collections.singletonList(bribeRio)).map(new BribeRioResultFunction(bribeRio));

        return delete;
    }
}
