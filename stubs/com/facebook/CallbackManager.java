package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the social SDK's login callback manager (the social login can't run here): no
 * social login is started, so no result of an activity belongs to it.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
