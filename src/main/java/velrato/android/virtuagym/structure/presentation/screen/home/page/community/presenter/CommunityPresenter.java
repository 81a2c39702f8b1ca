/*
 * Fills the home page's community list: the compose row, the user's groups under their sub
 * header, then the stream filter row and the posts of the stream of the chosen kind. The filter
 * positions follow the order of the filter options: all posts, messages, social updates.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.page.community.presenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import velrato.android.common.structure.domain.model.group.Group;
import velrato.android.common.structure.domain.model.message.MessageModel;
import velrato.android.common.structure.domain.user.UserProvider;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.injection.ActivityScope;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.compose.model.ComposeItem;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.filter.model.StreamFilterItem;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.groups.model.GroupsItem;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.model.CommunityRequester;
import velrato.android.virtuagym.structure.presentation.subheader.SubHeaderItem;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItemEntity;

@ActivityScope
public class CommunityPresenter {

    public interface CommunityView {
        void showItems(List<SelectableItem> items);
    }

    /**
     * Must be set before load, because load calls show at once and show writes to the view without
     * a check.
     */
    public CommunityView view;
    private final CommunityRequester requester;
    private final UserProvider userProvider;
    private final ResourceRetriever resources;
    /**
     * Both lists start empty, so the first show, before any response, still yields the compose row
     * and the filter row.
     */
    private List<Group> groups = new ArrayList<>();
    private List<MessageModel> stream = new ArrayList<>();
    /**
     * Position of the chosen filter option; it stays 0 until filter is called with another
     * position.
     */
    private int filter;

    @Inject
    public CommunityPresenter(CommunityRequester requester, UserProvider userProvider, ResourceRetriever resources) {
        this.requester = requester;
        this.userProvider = userProvider;
        this.resources = resources;
    }

    public void load() {
        // Shows the rows that need no data right away; each response then rebuilds the whole list,
        // so the two requests may finish in either order.
        show();
        RxExtensions.subscribe(RxExtensions.applySchedulers(requester.loadGroups(userProvider.getUserId())),
                new Action1<List<Group>>() {
                    @Override
                    public void call(List<Group> groups) {
                        // CommunityPresenter.this is needed because the parameter shadows the
                        // field of the same name.
                        CommunityPresenter.this.groups = groups;
                        show();
                    }
                });
        RxExtensions.subscribe(RxExtensions.applySchedulers(requester.loadStream()), new Action1<List<MessageModel>>() {
            @Override
            public void call(List<MessageModel> stream) {
                CommunityPresenter.this.stream = stream;
                show();
            }
        });
    }

    /** Shows the posts of the kind at the filter position; the kind already shown is kept as it is. */
    public void filter(int position) {
        // Skips the rebuild when the position is the current one, so a repeated report of the same
        // choice does not redraw the list.
        if (position != filter) {
            filter = position;
            show();
        }
    }

    /**
     * Rebuilds every row from the stored groups, stream and filter and hands the new list to the
     * view; no rows are kept between calls.
     */
    private void show() {
        List<SelectableItem> items = new ArrayList<>();
        items.add(new ComposeItem());
        // With no groups, both the sub header and the groups card are left out.
        if (!groups.isEmpty()) {
            items.add(new SubHeaderItem(resources.getString(R.string.community_my_groups)));
            items.add(new GroupsItem(groups));
        }
        items.add(new StreamFilterItem(filter));
        for (MessageModel post : stream) {
            // Position 0 keeps every post and position 1 keeps posts whose isMessage is true; any
            // other position keeps the rest, so for filter 2 the check is isMessage == false and
            // only social updates pass.
            if (filter == 0 || post.isMessage == (filter == 1)) {
                items.add(new StreamItemEntity(post));
            }
        }
        view.showItems(items);
    }
}
