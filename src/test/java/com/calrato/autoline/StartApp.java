package com.calrato.autoline;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * Starts the replacement server (stubs/server) on a free loopback port, then the app the way a launcher would: the MAIN/LAUNCHER activity of AndroidManifest.xml (or
 * -Dapp.activity=...), runs it under Robolectric for a moment, follows the activities it starts
 * (a splash screen opening the main screen), writes a screenshot and prints the texts on screen.
 * Excluded from the normal test run (see the surefire excludes in pom.xml).
 *
 * <pre>
 *   mvn -q test -Dtest=StartApp                    # screenshot: target/app.png
 *   mvn -q test -Dtest=StartApp -Dapp.activity=com.calrato.autoline.MainActivity \
 *       -Dapp.wait=3000 -Dapp.screenshot=target/other.png
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    static {
        Backend.start();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent;
        String requested = System.getProperty("app.activity", "");
        if (requested.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity in AndroidManifest.xml", intent);
        } else {
            intent = new Intent().setClassName(context, requested);
        }

        Activity activity = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            ComponentName component = resolve(context, intent);
            if (component == null) {
                System.out.println("  (not followed: " + intent + ")");
                break;
            }
            System.out.println((hop == 0 ? "Starting " : "which started ") + component.flattenToShortString());
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            runFor(Long.getLong("app.wait", 1500));
            intent = shadowOf(activity).getNextStartedActivity();
        }

        File png = Screens.write(activity, new File(System.getProperty("app.screenshot", "target/app.png")));
        System.out.println("Screenshot: " + png.getAbsolutePath());
        printTexts(activity.getWindow().getDecorView(), "  ");
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("Popup:");
            printTexts(popup.getContentView(), "  ");
        }
    }

    private static ComponentName resolve(Context context, Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent();
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Lets background work (Glide, network, Rx) finish while the main looper's clock moves on. */
    private static void runFor(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }

    /** Also startable without surefire, e.g. mvn -q test-compile exec:java -Dexec.classpathScope=test ... */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
