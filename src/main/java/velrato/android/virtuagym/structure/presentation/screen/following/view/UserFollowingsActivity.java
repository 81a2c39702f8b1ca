/*
 * Shows the followings list for a group id taken from the launching intent, built on
 * UsersListActivity with its own title, empty-state text and an injected FollowingsPresenter.
 */
package velrato.android.virtuagym.structure.presentation.screen.following.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.following.presenter.FollowingsPresenter;
import velrato.android.virtuagym.structure.presentation.screen.userlist.presenter.UserListPresenter;
import velrato.android.virtuagym.structure.presentation.screen.userlist.view.UsersListActivity;

public class UserFollowingsActivity extends UsersListActivity implements FollowingsPresenter.View {
    @javax.inject.Inject public FollowingsPresenter presenter;

    /**
     * Builds the launch intent, putting the id under the extra key that getRemoteGroupId reads.
     */
    public static Intent newIntent(Context context, int i) {
        Intent intent = new Intent(context, UserFollowingsActivity.class);
        intent.putExtra("extra_remote_group_id", i);
        return intent;
    }

    @Override
    public final int getRemoteGroupId() {
        // An intent without the extra gives 0.
        return getIntent().getIntExtra("extra_remote_group_id", 0);
    }

    @Override
    protected final int getTitleResId() {
        return R.string.followings;
    }

    @Override
    protected final void initView() {
        this.mNoContentView.show();
        this.mNoContentView.setText(R.string.user_followings_no_content);
    }

    @Override
    protected final UserListPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills presenter, so it has to come before attach, and after super.onCreate so
        // that the base activity's own onCreate has already run.
        ComponentProvider.getComponent(this).inject(this);
        this.presenter.attach(this);
    }
}
