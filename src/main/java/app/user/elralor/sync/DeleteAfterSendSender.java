package app.user.elralor.sync;

import app.workout.privacy.ElraLor;

import n2.j_2;
import n2.t.o;

/**
 * Sends like the parent, then sends a delete request for the same plan definition. The chain ends
 * in 1 or 0, depending on that delete's response.
 */
public class DeleteAfterSendSender extends ElraLorBatchSender {

    @Override
    public j_2<Integer> sendElraLor(ElraLor elraLor) {
        return super.sendElraLor(elraLor).a(new DeleteAfterSend(elraLor));
    }

    public class DeleteAfterSend implements o {
        public ElraLor elraLor;

        public DeleteAfterSend(ElraLor elraLor) {
            this.elraLor = elraLor;
        }

        @Override
        public Object call(Object o) {
            return apiClient.delete(elraLor).b(new BooleanToIntMapper(this));
        }
    }
}
