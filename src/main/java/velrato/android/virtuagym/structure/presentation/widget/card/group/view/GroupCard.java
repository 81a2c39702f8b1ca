/*
 * A card that lists groups, one row each with the name and the member count.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.domain.model.group.Group;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.widget.card.group.presenter.GroupCardPresenter;

/**
 * Draws one clickable text row per group whenever the presenter sends groups, and sends taps back
 * to the presenter. The constructor injects the presenter and registers this card as its view.
 */
public class GroupCard extends LinearLayout implements GroupCardPresenter.CardView {

    @Inject public GroupCardPresenter presenter;

    public GroupCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ComponentProvider.getComponent(this).inject(this);
        presenter.view = this;
    }

    @Override
    public void setGroup(List<Group> groups) {
        // Each call replaces all rows, so an empty list leaves an empty card.
        removeAllViews();
        for (final Group group : groups) {
            TextView row = (TextView) RxExtensions.inflate(this, R.layout.view_group_card_item);
            // The member count picks the plural form and is also a format argument after the name;
            // for example, 1 member picks the singular form.
            row.setText(getResources().getQuantityString(R.plurals.group_card_row, group.memberCount,
                    group.name, group.memberCount));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row captures its own group, so a tap opens that row's group.
                    presenter.onGroupClicked(group);
                }
            });
            addView(row);
        }
    }
}
