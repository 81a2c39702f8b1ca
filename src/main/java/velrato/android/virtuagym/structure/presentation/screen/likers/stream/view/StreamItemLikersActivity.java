/*
 * Shows the users who liked one stream item, either a message or a social update, by reusing the
 * shared user-list screen. Callers get the launch Intent from the static factories, which store
 * the item's type and id as extras. After injection and attach in onCreate, the presenter reads
 * them back through getEntityId and getEntityType, the View methods this activity implements.
 */
package velrato.android.virtuagym.structure.presentation.screen.likers.stream.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.likers.stream.presenter.StreamItemLikersPresenter;
import velrato.android.virtuagym.structure.presentation.screen.userlist.presenter.UserListPresenter;
import velrato.android.virtuagym.structure.presentation.screen.userlist.view.UsersListActivity;

import velrato.android.virtuagym.injection.ComponentProvider;

public class StreamItemLikersActivity extends UsersListActivity implements StreamItemLikersPresenter.View {
    /**
     * Filled by the injector in onCreate, not by a constructor, so it is null before that call.
     */
    @javax.inject.Inject public StreamItemLikersPresenter presenter;

    public enum EntityType {
        MESSAGE, SOCIAL_UPDATE
    }


    /**
     * Kept private so every Intent carries both extras; each public factory fixes one EntityType.
     */
    private static Intent createIntent(Context context, EntityType entityType, int entityId) {
        Intent intent = new Intent(context, StreamItemLikersActivity.class);
        intent.putExtra("extra_entity_type", entityType);
        intent.putExtra("extra_entity_id", entityId);
        return intent;
    }

    public static Intent createMessageIntent(Context context, int entityId) {
        return createIntent(context, EntityType.MESSAGE, entityId);
    }

    public static Intent createSocialUpdateIntent(Context context, int entityId) {
        return createIntent(context, EntityType.SOCIAL_UPDATE, entityId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before attach, because presenter stays null until the component
        // fills it; attach then hands this activity to the presenter as its View.
        ComponentProvider.getComponent(this).inject(this);
        presenter.attach(this);
    }

    @Override
    protected final UserListPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected final void initView() {
        mNoContentView.reset();
        mNoContentView.setText(R.string.likers_no_content);
    }

    @Override
    protected final int getTitleResId() {
        return R.string.social_people_that_like_this;
    }

    @Override
    public final int getEntityId() {
        // Returns 0 when the extra is absent, for example when the activity was started without
        // one of the factories.
        return getIntent().getIntExtra("extra_entity_id", 0);
    }

    @Override
    public final EntityType getEntityType() {
        // Returns null when the extra is missing; the cast relies on createIntent having stored an
        // EntityType under this key.
        return (EntityType) getIntent().getSerializableExtra("extra_entity_type");
    }
}
