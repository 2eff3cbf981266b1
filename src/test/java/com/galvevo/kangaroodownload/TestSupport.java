/*
 * Helpers the Robolectric tests share. startServer binds StubServer to the port in the app's
 * server_url, and the caller owns the returned server and must stop it. openFromMine walks
 * MainActivity's mine tab to an entry and builds the activity that entry started. waitUntil
 * alternates real sleeps with fake-clock idling so answers from real threads get delivered, and
 * latestToast reads a toast's message view. All of them run the main looper, so call them from the
 * test thread.
 */
package com.galvevo.kangaroodownload;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.galvevo.kangaroodownload.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests share: the stand-in server on the port of the app's setting, waiting on the main
 * looper while real threads answer, and the text of utilcode's toast.
 */
public final class TestSupport {

    public static HttpServer startServer() throws IOException {
        // A url without an explicit port gives -1 here, and binding then fails. A server still
        // running on the port makes a second start throw a BindException.
        return StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    /**
     * Starts the app, taps 我的 and then its entry, and starts the activity that the entry asked for.
     */
    public static <T extends Activity> T openFromMine(int entry, Class<T> activityClass) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        // Lets what the tab click posted run before the entry is looked up in the view tree.
        shadowOf(getMainLooper()).idle();
        main.findViewById(entry).performClick();
        // Lets a start the entry posted reach the shadow's record before it is read.
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Assert.assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * Runs the main looper, its clock kept with real time, until done holds.
     */
    public static void waitUntil(BooleanSupplier done) {
        // The deadline is on the real clock. Each round sleeps about 20 ms, so roughly 1500 rounds
        // pass before the timeout.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Moving the fake clock by the same 20 ms keeps delayed messages, such as those posted
            // by callbacks from server threads, due at about the real pace.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static String latestToast() {
        // Idles first so that a toast posted to the main looper has been shown.
        shadowOf(getMainLooper()).idle();
        // With no toast shown, getLatestToast gives null and this line throws. The text is read
        // from the view's android.R.id.message TextView.
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }
}
