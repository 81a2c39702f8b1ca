package velrato.android.virtuagym;

import android.database.Cursor;
import android.os.Looper;

import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import platform.StubServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import velrato.android.common.AppConfig;
import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.common.structure.injection.CommonInjector;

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

    /** The rows of the query on the app database: columns joined by "/", rows by " ". */
    public static String query(String sql, String... args) {
        Cursor cursor = CommonInjector.applicationComponent.databaseHelper().getReadableDatabase().rawQuery(sql, args);
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                rows.append(i == 0 ? " " : "/").append(cursor.getString(i));
            }
        }
        cursor.close();
        return rows.toString().trim();
    }

    /** Holds the work given to Schedulers.io() until release, so a test can act while it is pending. */
    public static TestScheduler holdIo() {
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        return io;
    }

    /** Runs the held io work, gives later work the io threads again and settles. */
    public static void release(TestScheduler io) {
        RxJavaHooks.reset();
        io.triggerActions();
        settle();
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
