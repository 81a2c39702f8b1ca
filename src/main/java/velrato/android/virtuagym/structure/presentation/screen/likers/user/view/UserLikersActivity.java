/*
 * Lists the users who liked content tied to one remote group id, on top of the shared user-list
 * screen. The id travels as an Intent extra set by createIntent. The presenter reads it through
 * getRemoteGroupId once onCreate has injected the presenter and attached this view.
 */
package velrato.android.virtuagym.structure.presentation.screen.likers.user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.likers.user.presenter.UserLikersPresenter;
import velrato.android.virtuagym.structure.presentation.screen.userlist.presenter.UserListPresenter;
import velrato.android.virtuagym.structure.presentation.screen.userlist.view.UsersListActivity;

import velrato.android.virtuagym.injection.ComponentProvider;

public class UserLikersActivity extends UsersListActivity implements UserLikersPresenter.View {

    /**
     * Null until onCreate injects it, so nothing may use it before injection.
     */
    @javax.inject.Inject public UserLikersPresenter presenter;

    public static Intent createIntent(Context context, int remoteGroupId) {
        Intent intent = new Intent(context, UserLikersActivity.class);
        intent.putExtra("extra_remote_group_id", remoteGroupId);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter has to be injected before attach; reversing the two lines would call
        // attach on a null field.
        ComponentProvider.getComponent(this).inject(this);
        presenter.attach(this);
    }

    @Override protected final UserListPresenter getPresenter() {
        return presenter;
    }

    /**
     * Yields 0 if the activity was started without the extra that createIntent sets.
     */
    @Override public final int getRemoteGroupId() {
        return getIntent().getIntExtra("extra_remote_group_id", 0);
    }

    @Override protected final void initView() {
        mNoContentView.reset();
        mNoContentView.setText(R.string.user_likers_no_content);
    }

    @Override protected final int getTitleResId() {
        return R.string.likes;
    }
}
