/*
 * Starts the local server on the sample folder, finds the launcher through the package manager
 * rather than naming an activity, and runs it through create, start and resume. It waits for the
 * first page's list to get an adapter, lets one more second of looper time pass, walks the view
 * tree for visible text and draws the root view into a bitmap. Native graphics mode is needed so
 * the drawing produces real pixels.
 */
package com.dalvovo.fifalivescore;

import static com.dalvovo.fifalivescore.StubServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test: runs the launcher activity under Robolectric on the stand-in server's
 * sample data (stubs/data), prints the words on the screen and saves target/screen.png.
 * Run: STUB_TODAY=2018-06-16 mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // getenv gives null when STUB_TODAY is unset, and no date is then passed to the server; if
        // a server already runs in this JVM, start returns at once and the sample folder is not
        // used.
        StubServer.start(new File("stubs/data"), System.getenv("STUB_TODAY"));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and this line would then throw.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ListView today = activity.findViewById(R.id.recycler_view);
        // The adapter is set only after the matches reply has been handled, so its presence means
        // the first page has data.
        await(() -> today.getAdapter() != null);
        // One more second of looper time lets work posted after the data arrives, such as ad
        // loading, finish before capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = activity.getWindow().getDecorView();
        print(screen);
        // setup has laid out the decor view, so its width and height are non-zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /** Prints the text of each view that shows on the screen, in layout order. */
    private static void print(View view) {
        // A view clipped away entirely, such as a pager page off screen, gives no visible rect;
        // returning here skips its whole subtree too.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped so blank labels print no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
