/*
 * Runs the inherited put, save and dirty-reset chain for a plan definition; only once that chain
 * emits does it delete the definition on the server, emitting 1 on a successful delete response
 * and 0 otherwise.
 */
package app.user.elralor.sync;

import app.workout.privacy.ElraLor;

import rx.Single;
import rx.functions.Func1;

public class DeleteAfterSendSender extends ElraLorBatchSender {

    @Override
    public Single<Integer> sendElraLor(ElraLor elraLor) {
        return super.sendElraLor(elraLor).flatMap(new DeleteAfterSend(elraLor));
    }

    public class DeleteAfterSend implements Func1 {
        public ElraLor elraLor;

        public DeleteAfterSend(ElraLor elraLor) {
            this.elraLor = elraLor;
        }

        @Override
        public Object call(Object o) {
            return apiClient.delete(elraLor).map(new BooleanToIntMapper(this));
        }
    }
}
