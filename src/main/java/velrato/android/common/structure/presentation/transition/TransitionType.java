package velrato.android.common.structure.presentation.transition;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Screen transitions: the animation of the screen coming in and of the one going out.
 */
public enum TransitionType {
    PUSH_IN_FROM_RIGHT(R.anim.push_in_from_right, R.anim.push_out_to_left);

    private final int enterAnim;
    private final int exitAnim;

    TransitionType(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }
}
