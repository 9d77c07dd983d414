/*
 * Launches the app the way a user would and records what the first screen shows, writing a PNG and
 * the visible text. Without a url property it builds the package's launch intent. With one it
 * builds a VIEW intent for that URL, limited to this package. After the activity is set up, the
 * work and main loopers are drained in turns, the window is drawn twice with a second of looper
 * time in between, and the visible text is printed.
 */
package com.synobex.android.glow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.synobex.android.athena.base.AthenaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

import java.io.FileOutputStream;
import java.time.Duration;

/** The start (not a test): mvn -q test -Dtest=Start [-Durl=http://example.org]. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (System.getProperty("url") != null) {
            // The intent is limited to this package, so it resolves to the app's own activity that
            // handles the URL.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("url"))).setPackage(context.getPackageName());
            intent.setComponent(intent.resolveActivity(context.getPackageManager()));
        }
        // The activity class is whatever the intent resolved to, loaded by name so either launch
        // path works.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Twenty alternating rounds, because work on one looper can post to the other and a single
        // pass would leave those posts unrun.
        for (int i = 0; i < 20; i++) {
            shadowOf(((AthenaActivity) activity).workHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The second draw goes over the same bitmap after one second of delayed main-thread work,
        // so updates posted by the first draw show up in the saved picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(decor);
    }

    static void print(View view) {
        // Prints only shown text views with some part on screen. It prints the text, otherwise
        // "(hint) " and the hint, otherwise an empty line.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            TextView text = (TextView) view;
            System.out.println(text.length() > 0 ? text.getText() : text.getHint() != null ? "(hint) " + text.getHint() : "");
        }
        // Walks children depth-first in child order, so the printout follows the view tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
