/*
 * Feeds the client list to the RecyclerView. The fragment assigns the clients field and the click
 * listener directly. Each row is inflated into a CoachClientViewHolder, and binding fills in the
 * name, avatar and pro markers and routes taps to the listener.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.model.coach.client.ClientModel;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class CoachClientAdapter extends RecyclerView.Adapter {
    CoachClientViewHolder.ClientClickListener clickListener;
    /**
     * Starts as an empty immutable list, so the list shows zero rows until the fragment supplies
     * one.
     */
    List<ClientModel> clients = Collections.EMPTY_LIST;

    @Inject
    public CoachClientAdapter() {
        // Stable ids let the RecyclerView match rows across notifyDataSetChanged by client id, so
        // ids must be unique within the list.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.clients.size();
    }

    @Override
    public final long getItemId(int position) {
        return this.clients.get(position).id;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_coach_client_list_item, parent, false);
        CoachClientViewHolder.ClientClickListener clientClickListener = this.clickListener;
        return new CoachClientViewHolder(view, clientClickListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CoachClientViewHolder clientViewHolder = (CoachClientViewHolder) holder;
        final ClientModel client = (ClientModel) this.clients.get(position);
        clientViewHolder.mName.setText(client.firstName + " " + client.lastName);
        clientViewHolder.imageLoader.load(Virtuagym.getImageUrl("userpic/l", client.getAvatar())).circleCrop().into(clientViewHolder.mPicture);
        // A fresh listener per bind captures the client at this position, so a recycled row never
        // reports its previous client.
        clientViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clientViewHolder.clickListener.onClientClicked(client);
            }
        });
        // Both states are set because recycled holders keep the visibility of earlier rows.
        clientViewHolder.mProCircle.setVisibility(client.isPro ? View.VISIBLE : View.GONE);
        clientViewHolder.mProBadge.setVisibility(client.isPro ? View.VISIBLE : View.GONE);
    }
}
