/*
 * Enter and exit animations of a screen change.
 */
package velrato.android.common.structure.presentation.transition;

import velrato.android.virtuagym.pro.contrefitness.R;

/**
 * Each constant pairs two animation resource ids. enterAnim is for the incoming screen and
 * exitAnim for the outgoing one.
 */
public enum ActivityTransition {
    PUSH_IN_FROM_RIGHT(R.anim.push_in_from_right, R.anim.push_out_to_left),
    /**
     * Its exit animation pushes the leaving screen out to the right, the opposite side from
     * PUSH_IN_FROM_RIGHT's exit.
     */
    PUSH_OUT_FROM_RIGHT(R.anim.push_in_from_background_right, R.anim.push_out_to_right);

    private final int enterAnim;
    private final int exitAnim;

    ActivityTransition(int enterAnim, int exitAnim) {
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
