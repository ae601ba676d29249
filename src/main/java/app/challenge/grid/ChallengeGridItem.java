/*
 * Wraps a single Challenge as a list item whose id is the challenge's id and whose view type is
 * the same constant for every instance; equality, hashing and text form all follow the wrapped
 * challenge.
 */
package app.challenge.grid;

import velrato.android.common.structure.presentation.adapter.ListItem;
import app.android.fitness.structure.domain.model.challenge.Challenge;
import kotlin.jvm.internal.Intrinsics;

public final class ChallengeGridItem implements ListItem {
    public final Challenge challenge;

    public ChallengeGridItem(Challenge challenge) {
        // A null challenge is rejected here, so the field is never null afterwards.
        if (challenge == null) {
            Intrinsics.checkParameterIsNotNull(null, "challenge");
            throw null;
        }
        this.challenge = challenge;
    }

    @Override
    public long getItemId() {
        return challenge.id;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChallengeGridItem) {
                ChallengeGridItem other = (ChallengeGridItem) o;
                // Two distinct items are equal when their challenges are equal, which matches
                // hashCode below.
                if (Intrinsics.areEqual(challenge, other.challenge)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Challenge challenge = this.challenge;
        return challenge != null ? challenge.hashCode() : 0;
    }

    public String toString() {
        return new StringBuilder("ChallengeGridItem(challenge=").append(challenge).append(")").toString();
    }
}
