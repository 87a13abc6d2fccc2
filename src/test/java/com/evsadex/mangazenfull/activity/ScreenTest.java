package com.evsadex.mangazenfull.activity;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evsadex.mangazenfull.R;

import contentapi.ContentApi;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts screens as Android does, against the content API stand-in of stubs/api, which the
 * JVM's proxy settings point the app's URLs at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    private static ContentApi api;

    @BeforeClass
    public static void startApi() throws Exception {
        if (api == null) {
            api = new ContentApi("stubs/api/content.json", 0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.getPort()));
    }

    /** Starts the screen with extras given as name, value, name, value... */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(intent, screen);
    }

    static <T extends Activity> T start(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, as the app's tasks finish. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Runs the task with the API out of reach, so that every request fails. */
    static void withoutApi(ThrowingRunnable task) throws Throwable {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            task.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Types the text into the screen's search bar. */
    static void search(Activity activity, String text) {
        ((EditText) ((ViewGroup) activity.findViewById(R.id.searchView)).getChildAt(1)).setText(text);
    }

    /** Lays the list out and clicks the item at the position. */
    static void click(RecyclerView recyclerView, int position) {
        recyclerView.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
