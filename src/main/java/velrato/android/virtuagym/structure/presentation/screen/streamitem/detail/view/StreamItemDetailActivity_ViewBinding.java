/*
 * Connects the views in the activity's layout to the activity's fields and sends taps on the send
 * button to onSendCommentButtonClicked. The constructor looks up each view by id and assigns it.
 * unbind reverses this by nulling the fields and removing the click listener, and it may run only
 * once.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velrato.android.common.structure.presentation.widget.image.BrandAwareImageView;
import velrato.android.common.structure.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;

import io.intercom.android.sdk.R;

public class StreamItemDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses it to detect a second call.
     */
    private StreamItemDetailActivity activity;
    /**
     * Kept so unbind can remove the listener from the same view.
     */
    private View sendCommentClickListenerView;

    @UiThread
    public StreamItemDetailActivity_ViewBinding(final StreamItemDetailActivity activity, View view) {
        this.activity = activity;
        // The lookup fails with an exception if the view is missing or has another type. The
        // quoted text names the field in that error.
        activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", BrandAwareToolbar.class);
        activity.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, velrato.android.virtuagym.pro.contrefitness.R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", BrandAwareSwipeRefreshLayout.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, velrato.android.virtuagym.pro.contrefitness.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        activity.mSendCommentContainer = Utils.findRequiredView(view, velrato.android.virtuagym.pro.contrefitness.R.id.send_comment_container, "field 'mSendCommentContainer'");
        activity.mSendCommentInput = Utils.findRequiredViewAsType(view, velrato.android.virtuagym.pro.contrefitness.R.id.send_comment_text, "field 'mSendCommentInput'", EditText.class);
        // The send button is both a bound field and a click target, so it is looked up once and
        // then cast.
        View view2 = Utils.findRequiredView(view, velrato.android.virtuagym.pro.contrefitness.R.id.send_comment_button, "field 'mSendCommentButton' and method 'onSendCommentButtonClicked'");
        activity.mSendCommentButton = Utils.castView(view2, velrato.android.virtuagym.pro.contrefitness.R.id.send_comment_button, "field 'mSendCommentButton'", BrandAwareImageView.class);
        sendCommentClickListenerView = view2;
        // A debounced listener turns a quick double tap into a single onSendCommentButtonClicked
        // call.
        sendCommentClickListenerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                activity.onSendCommentButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StreamItemDetailActivity activity = this.activity;
        // A second unbind throws instead of silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The activity reference is dropped first, which marks the binding as cleared before
            // the fields are nulled.
            this.activity = null;
            activity.mToolbar = null;
            activity.mSwipeRefreshLayout = null;
            activity.mRecyclerView = null;
            activity.mSendCommentContainer = null;
            activity.mSendCommentInput = null;
            activity.mSendCommentButton = null;
            // The listener is removed so the view no longer holds a reference to the activity.
            sendCommentClickListenerView.setOnClickListener(null);
            sendCommentClickListenerView = null;
        }
    }
}
