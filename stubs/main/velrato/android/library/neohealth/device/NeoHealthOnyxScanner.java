/*
 * Stand-in for the NeoHealth Onyx body scale and the Bluetooth scan that finds it: a device, not
 * rebuilt here. While a scanner is started, a reading the scale takes (weighIn) reaches the
 * callbacks registered with the NeoHealth callback registry.
 */
package velrato.android.library.neohealth.device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

import velrato.android.library.neohealth.domain.callback.NeoHealthCallbackRegistry;
import velrato.android.library.neohealth.domain.model.onyx.measurement.NeoHealthMeasurement;

public class NeoHealthOnyxScanner {

    private static final List<NeoHealthOnyxScanner> scanning = new CopyOnWriteArrayList<>();
    private final NeoHealthCallbackRegistry registry;

    @Inject
    public NeoHealthOnyxScanner(NeoHealthCallbackRegistry registry) {
        this.registry = registry;
    }

    public void start() {
        scanning.add(this);
    }

    public void stop() {
        scanning.remove(this);
    }

    /** Someone steps on the scale: each scanner that is started receives the reading. */
    public static void weighIn(NeoHealthMeasurement measurement) {
        for (NeoHealthOnyxScanner scanner : scanning) {
            scanner.registry.onMeasurement(measurement);
        }
    }
}
