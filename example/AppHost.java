/*
 * Starts the app as a phone would, with Robolectric as its host: the server stand-in on a
 * loopback port with the server setting pointed at it, the signed-in user of the data file's
 * "session" (preference entries), then the launcher activity. Each activity that a screen starts
 * is started in turn, and what each screen shows is printed.
 * With -Dlink=<uri> it opens that link after the app's start has run (and synced), as a phone hands
 * a link to the app.
 * Run: mvn -B test -Dtest=AppHost [-Ddata=stubs/server/data.json] [-Dlink=contrefitness://app/fitness/calendar]
 */

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import platform.StubServer;
import velrato.android.common.AppConfig;
import velrato.android.common.CommonApplication;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.virtuagym.pro.contrefitness.R;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(0,
                new File(System.getProperty("data", "stubs/server/data.json"))).start();
        CommonApplication.prefs.putString(AppConfig.Server.KEY_BASE_URL, server.baseUrl());
        for (Map.Entry<String, JsonElement> entry : server.data.getAsJsonObject("session").entrySet()) {
            JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
            if (value.isBoolean()) {
                CommonApplication.prefs.putBoolean(entry.getKey(), value.getAsBoolean());
            } else if (value.isNumber()) {
                CommonApplication.prefs.putInt(entry.getKey(), value.getAsInt());
            } else {
                CommonApplication.prefs.putString(entry.getKey(), value.getAsString());
            }
        }
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        if (System.getProperty("link") != null) {
            // A link reaches an app that was opened before: its start has synced the server's data.
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            settle();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("link"))).setPackage(packageName);
        }
        for (int screens = 0; intent != null && screens < 10; screens++) {
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0);
            if (target == null) {
                System.out.println("-> opens " + intent.getAction() + " " + intent.getExtras());
                break;
            }
            Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            System.out.println("== " + type.getSimpleName() + " ==");
            print(activity.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog:");
                print(dialog.getWindow().getDecorView(), "    ");
            }
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    /** Lets work on background threads finish and its results reach the screen. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ImageView && view.getTag(R.id.image_request) != null) {
            System.out.println(indent + "[image " + ((ImageRequest) view.getTag(R.id.image_request)).url + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
