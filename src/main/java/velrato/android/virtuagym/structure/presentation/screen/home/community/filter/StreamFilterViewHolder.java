/*
 * The stream filter row: a header whose tap opens the content type selector, and the selector,
 * whose choice goes to the presenter.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.community.filter;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import javax.inject.Inject;

import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.filter.presenter.StreamFilterPresenter;

public class StreamFilterViewHolder extends RecyclerView.ViewHolder implements StreamFilterPresenter.StreamFilterView {

    @Inject public StreamFilterPresenter presenter;

    /**
     * Injection runs in the constructor, with the component found through the row's view, so
     * presenter is set before any bind or tap reaches this holder.
     */
    public StreamFilterViewHolder(View itemView) {
        super(itemView);
        ComponentProvider.getComponent(itemView).inject(this);
    }

    /**
     * The selector is looked up from the row on every call rather than kept in a field; both the
     * item listener and the header tap go through it.
     */
    private AppCompatSpinner selector() {
        return (AppCompatSpinner) itemView.findViewById(R.id.content_type_selector);
    }

    /**
     * Must be called after creation for choices to reach the presenter; until then, picking an
     * option in the selector changes only the selector.
     */
    public void initContentTypeSelector() {
        selector().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.onFilterSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void showFilter(int position) {
        // If setting the selection makes the selector report it, the same position comes back
        // through onFilterSelected, and CommunityPresenter.filter drops a position equal to its
        // current one.
        selector().setSelection(position);
    }

    public static class HeaderClickListener implements View.OnClickListener {
        private final StreamFilterViewHolder holder;

        public HeaderClickListener(StreamFilterViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // performClick opens the selector's choices as if the selector itself had been tapped.
            holder.selector().performClick();
        }
    }
}
