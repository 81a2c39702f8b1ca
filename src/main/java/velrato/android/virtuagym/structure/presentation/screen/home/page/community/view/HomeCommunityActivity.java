/*
 * The home page's community list, opened from the Home entry of the account menu.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.page.community.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import velrato.android.virtuagym.ui.BaseActivity;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.presenter.CommunityPresenter;

public class HomeCommunityActivity extends BaseActivity implements CommunityPresenter.CommunityView {

    @Inject
    public CommunityPresenter presenter;
    /**
     * Created with the activity, so the list gets its adapter before any data; rows appear when
     * the presenter calls showItems.
     */
    private final CommunityAdapter adapter = new CommunityAdapter();

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeCommunityActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);
        // Injection fills presenter, so it has to run before the presenter is used at the end of
        // onCreate.
        ComponentProvider.getComponent(this).inject(this);
        initToolbar();
        // The layout must hold a RecyclerView with this id, and it can be found only after
        // setContentView.
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The view is set before load because load shows the first rows through it synchronously.
        presenter.view = this;
        presenter.load();
    }

    @Override
    public void showItems(List<SelectableItem> items) {
        // Every call replaces all rows with the presenter's freshly built list.
        adapter.setItems(items);
    }
}
