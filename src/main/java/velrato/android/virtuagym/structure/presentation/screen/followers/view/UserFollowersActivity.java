/*
 * Shows the followers list for one group by reusing the UsersListActivity screen with a followers
 * title and empty-state text, and supplies its injected FollowersPresenter as the list presenter.
 */
package velrato.android.virtuagym.structure.presentation.screen.followers.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.followers.presenter.FollowersPresenter;
import velrato.android.virtuagym.structure.presentation.screen.userlist.presenter.UserListPresenter;
import velrato.android.virtuagym.structure.presentation.screen.userlist.view.UsersListActivity;

public class UserFollowersActivity extends UsersListActivity implements FollowersPresenter.View {
    @javax.inject.Inject public FollowersPresenter presenter;

    /**
     * The group id is stored under the same extra key that getRemoteGroupId reads back.
     */
    public static Intent newIntent(Context context, int i) {
        Intent intent = new Intent(context, UserFollowersActivity.class);
        intent.putExtra("extra_remote_group_id", i);
        return intent;
    }

    @Override
    public final int getRemoteGroupId() {
        // Yields 0 if the intent was not built by newIntent and lacks the extra.
        return getIntent().getIntExtra("extra_remote_group_id", 0);
    }

    @Override
    protected final int getTitleResId() {
        return R.string.followers;
    }

    @Override
    protected final void initView() {
        this.mNoContentView.show();
        this.mNoContentView.setText(R.string.user_followers_no_content);
    }

    @Override
    protected final UserListPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is never assigned in this class, so injection must run before attach;
        // otherwise attach would be called on null.
        ComponentProvider.getComponent(this).inject(this);
        this.presenter.attach(this);
    }
}
