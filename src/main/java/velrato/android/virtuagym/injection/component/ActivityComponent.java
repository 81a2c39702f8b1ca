/*
 * Injects a screen and the views and fragments inside it.
 */
package velrato.android.virtuagym.injection.component;

import dagger.Component;
import velrato.android.common.structure.injection.ApplicationComponent;
import velrato.android.virtuagym.injection.ActivityScope;
import velrato.android.virtuagym.injection.module.ActivityModule;
import velrato.android.virtuagym.structure.presentation.launch.LaunchActivity;
import velrato.android.virtuagym.structure.presentation.screen.followers.view.UserFollowersActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailHeaderItemViewHolder;
import velrato.android.virtuagym.structure.presentation.screen.following.view.UserFollowingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.likers.stream.view.StreamItemLikersActivity;
import velrato.android.virtuagym.structure.presentation.screen.likers.user.view.UserLikersActivity;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.CommentViewHolder;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.userlist.view.UserListItemViewHolder;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(LaunchActivity activity);

    void inject(StreamItemDetailActivity activity);

    void inject(CommentViewHolder holder);

    void inject(UserLikersActivity activity);

    void inject(StreamItemLikersActivity activity);

    void inject(UserFollowersActivity activity);

    void inject(UserFollowingsActivity activity);

    void inject(UserListItemViewHolder holder);

    void inject(GroupDetailActivity activity);

    void inject(GroupDetailHeaderItemViewHolder holder);
}
