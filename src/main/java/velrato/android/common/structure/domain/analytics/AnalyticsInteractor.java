/*
 * Hands the screens' analytics events to the analytics store.
 */
package velrato.android.common.structure.domain.analytics;

import javax.inject.Inject;

import velrato.android.common.structure.data.analytics.event.AnalyticsEvent;
import velrato.android.common.structure.data.analytics.event.DataStore;

/**
 * Events pass through unchanged to DataStore, which appends them to its in-memory list under a
 * lock; no device or user properties are added here.
 */
public class AnalyticsInteractor {

    private final DataStore dataStore;

    @Inject
    public AnalyticsInteractor(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    public void track(AnalyticsEvent event) {
        dataStore.track(event);
    }
}
