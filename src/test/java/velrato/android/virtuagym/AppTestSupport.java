package velrato.android.virtuagym;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import platform.StubServer;
import velrato.android.common.AppConfig;
import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.preferences.PreferenceStore;

/** Shared steps of the app's tests. */
public final class AppTestSupport {

    /** Starts the server stand-in with the data and points the app's server setting at it. */
    public static StubServer startServer(String dataJson) throws Exception {
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), dataJson.getBytes(StandardCharsets.UTF_8));
        StubServer server = new StubServer(0, data).start();
        CommonApplication.prefs.putString(AppConfig.Server.KEY_BASE_URL, server.baseUrl());
        return server;
    }

    public static void logIn(int userId) {
        CommonApplication.prefs.putInt(PreferenceStore.KEY_USER_ID, userId);
    }

    /** Lets work on the io threads finish and its results reach the main thread. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
