/*
 * Looks up the four views of a client row by id and stores them in a CoachClientViewHolder; unbind
 * clears them again.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velrato.android.virtuagym.pro.contrefitness.R;

public class CoachClientViewHolder_ViewBinding implements Unbinder {
    private CoachClientViewHolder target;

    @UiThread
    public CoachClientViewHolder_ViewBinding(CoachClientViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the row layout or has a different view
        // type, so a layout change surfaces when a holder is created rather than at bind time.
        target.mProCircle = Utils.findRequiredViewAsType(source, R.id.pro_circle, "field 'mProCircle'", ImageView.class);
        target.mProBadge = Utils.findRequiredViewAsType(source, R.id.pro_badge, "field 'mProBadge'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.coach_client_name, "field 'mName'", TextView.class);
        target.mPicture = Utils.findRequiredViewAsType(source, R.id.member_picture, "field 'mPicture'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoachClientViewHolder target = this.target;
        // Calling unbind twice is an error; target is cleared first so the check catches it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mProCircle = null;
        target.mProBadge = null;
        target.mName = null;
        target.mPicture = null;
    }
}
