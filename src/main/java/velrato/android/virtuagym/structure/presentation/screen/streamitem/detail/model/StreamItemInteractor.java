/*
 * Gets the rows of the stream item screen: the item itself, then its comments. An item handed
 * in with the screen's intent is kept in preloadedItem and shown without loading.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Func1;
import velrato.android.common.structure.domain.model.message.MessageModel;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItemEntity;

public class StreamItemInteractor {

    @Inject public StreamItemRepository repository;
    public SelectableItem preloadedItem;

    @Inject
    public StreamItemInteractor() {
    }

    public static StreamItemEntity createItem(MessageModel content) {
        return new StreamItemEntity(content);
    }

    /** A loaded item to its rows: the item, then its comments, oldest first. */
    public static class ItemsMapper implements Func1<MessageModel, List<SelectableItem>> {

        public ItemsMapper(StreamItemInteractor interactor) {
        }

        @Override
        public List<SelectableItem> call(MessageModel item) {
            List<SelectableItem> items = new ArrayList<>();
            items.add(createItem(item));
            items.addAll(item.comments);
            return items;
        }
    }
}
