/*
 * Resource ids under the names that the home page views look them up by; each is the app's id.
 */
package velrato.library.ui.resources;

import velrato.android.virtuagym.pro.contrefitness.R;

public final class GeneratedResources {

    public static final class ViewIds {
        public static final int write_post = R.id.write_post;
        public static final int group_card = R.id.group_card;
        public static final int stream_header = R.id.stream_header;
        public static final int content_type_selector = R.id.content_type_selector;
        public static final int container = R.id.container;
        public static final int club_icon = R.id.club_icon;
        public static final int club_icon_background = R.id.club_icon_background;
        public static final int club_name = R.id.club_name;
        public static final int club_opening_hours = R.id.club_opening_hours;
        public static final int list = R.id.list;
    }
}
