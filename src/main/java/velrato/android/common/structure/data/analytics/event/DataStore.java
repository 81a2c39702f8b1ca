/*
 * The analytics store: tracked events wait here for the analytics service, which is not part of
 * this app.
 */
package velrato.android.common.structure.data.analytics.event;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DataStore {

    public final List<AnalyticsEvent> events = new ArrayList<>();

    @Inject
    public DataStore() {
    }

    public synchronized void track(AnalyticsEvent event) {
        events.add(event);
    }
}
