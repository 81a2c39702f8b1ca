/*
 * Hands the measurements of NeoHealth devices to the callbacks registered at the time.
 */
package velrato.android.library.neohealth.domain.callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import velrato.android.library.neohealth.domain.model.onyx.measurement.NeoHealthMeasurement;

/**
 * One instance serves the whole app, so registrations made anywhere share the same list.
 */
@Singleton
public class NeoHealthCallbackRegistry {

    public interface Callback {
        void onMeasurement(NeoHealthMeasurement measurement);
    }

    /**
     * A copy-on-write list lets a callback register or unregister during dispatch, while the
     * running loop keeps the list as it was when it began.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    @Inject
    public NeoHealthCallbackRegistry() {
    }

    public void register(Callback callback) {
        // Duplicates are kept, so registering twice delivers each measurement twice; unregister
        // removes one occurrence.
        callbacks.add(callback);
    }

    public void unregister(Callback callback) {
        callbacks.remove(callback);
    }

    public void onMeasurement(NeoHealthMeasurement measurement) {
        // Callbacks run in registration order on the thread that called onMeasurement.
        for (Callback callback : callbacks) {
            callback.onMeasurement(measurement);
        }
    }
}
