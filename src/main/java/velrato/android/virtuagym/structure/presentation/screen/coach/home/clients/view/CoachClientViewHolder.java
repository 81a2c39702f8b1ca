/*
 * Holds the views of one client row and the listener used to report taps. The constructor binds
 * the row's views and then injects the image loader from the component reachable through the row
 * view. onBindViewHolder relies on both.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import velrato.android.common.structure.presentation.image.ImageLoader;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.model.coach.client.ClientModel;

public class CoachClientViewHolder extends RecyclerView.ViewHolder {
    @Inject public ImageLoader imageLoader;
    @BindView(R.id.pro_circle) ImageView mProCircle;
    @BindView(R.id.pro_badge) ImageView mProBadge;
    @BindView(R.id.coach_client_name) TextView mName;
    @BindView(R.id.member_picture) ImageView mPicture;
    /**
     * Copied from the adapter when the holder is created, so it keeps whatever listener the
     * adapter held at that moment.
     */
    ClientClickListener clickListener;

    public interface ClientClickListener {
        void onClientClicked(ClientModel clientModel);
    }

    public CoachClientViewHolder(View itemView, ClientClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        ButterKnife.bind(this, this.itemView);
        ComponentProvider.getComponent(this.itemView).inject(this);
    }
}
