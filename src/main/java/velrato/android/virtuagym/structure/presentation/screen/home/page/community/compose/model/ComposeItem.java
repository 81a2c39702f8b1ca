/*
 * The row of the community list where the user starts a post.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.page.community.compose.model;

import velrato.android.common.structure.presentation.adapter.SelectableItem;

public class ComposeItem implements SelectableItem {
}
