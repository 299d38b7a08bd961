/*
 * Exercises the static wrappers in NotificationHelper under Robolectric. The tests cover channel
 * registration and lookup through the framework NotificationManager, receiver registration that
 * returns a sticky intent, temp-file creation with POSIX attributes, setters applied to a view, a
 * Configuration and a TextPaint, and canvas clipping checked against real pixels. The tests share
 * nothing but the application context, so any of them can run alone.
 */
package app.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.text.TextPaint;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    /**
     * Robolectric supplies this application before each test, and every system service and
     * broadcast below goes through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void channelsAreFoundOnceRegistered() {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        // The channels are registered first because the getters below are expected to find them in
        // this manager.
        nm.createNotificationChannel(NotificationHelper.createServiceChannel());
        nm.createNotificationChannel(NotificationHelper.createFcmFallbackChannel("Fallback"));
        nm.createNotificationChannel(NotificationHelper.createAvailabilityChannel("Gms"));
        assertChannel(NotificationHelper.getServiceChannel(nm), "大佬云", "SERVICE_CHANNEL",
                NotificationManager.IMPORTANCE_LOW);
        assertChannel(NotificationHelper.getFcmFallbackChannel(nm),
                "fcm_fallback_notification_channel", "Fallback", NotificationManager.IMPORTANCE_DEFAULT);
        assertChannel(NotificationHelper.getGmsAvailabilityChannel(nm),
                "com.google.android.gms.availability", "Gms", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Compares id, display name and importance in turn; a null channel fails with a
     * NullPointerException rather than an assertion message.
     */
    private static void assertChannel(NotificationChannel channel, String id, String name, int importance) {
        assertEquals(id, channel.getId());
        assertEquals(name, channel.getName());
        assertEquals(importance, channel.getImportance());
    }

    @Test
    public void receiverGetsMatchingAndStickyIntents() {
        List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getAction());
            }
        };
        // No sticky intent matches PING yet, so registration returns null.
        assertNull(NotificationHelper.registerNotExportedReceiver(
                context, receiver, new IntentFilter("PING")));
        context.sendBroadcast(new Intent("OTHER"));
        context.sendBroadcast(new Intent("PING"));
        // Broadcasts are delivered on the main looper, so without idling it the list would still
        // be empty. OTHER does not match the filter, so only PING is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("PING"), received);
        // The sticky intent is sent before the second registration, so that call hands it back as
        // the current sticky value.
        context.sendStickyBroadcast(new Intent("STICKY"));
        Intent sticky = NotificationHelper.registerNotExportedReceiver(
                context, receiver, new IntentFilter("STICKY"));
        assertEquals("STICKY", sticky.getAction());
    }

    @Test
    public void tempFileHasPrefixAndAttributes() throws Exception {
        // Owner read-only; the file can still be deleted at the end because deletion depends on
        // the directory's permissions, not the file's.
        String mode = "r--------";
        Path file = NotificationHelper.createTempExternalFile(new FileAttribute<?>[] {
                PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString(mode))});
        assertTrue(file.getFileName().toString().startsWith("tika-external2-"));
        // Reading the permissions back needs a POSIX file system and throws
        // UnsupportedOperationException elsewhere.
        assertEquals(mode, PosixFilePermissions.toString(Files.getPosixFilePermissions(file)));
        Files.delete(file);
    }

    @Test
    public void wrappersApply() {
        TextInputLayout layout = new TextInputLayout(context);
        NotificationHelper.setAutofillImportant(layout);
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_YES, layout.getImportantForAutofill());
        Configuration configuration = new Configuration();
        NotificationHelper.setColorMode(configuration, Configuration.COLOR_MODE_HDR_YES);
        assertEquals(Configuration.COLOR_MODE_HDR_YES, configuration.colorMode);
        TextPaint paint = new TextPaint();
        NotificationHelper.applyFontVariation(paint, "'wght' 700");
        assertEquals("'wght' 700", paint.getFontVariationSettings());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clipCanvasOutLeavesRectUnpainted() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The clip must be applied before drawing because it only affects later draw calls.
        NotificationHelper.clipCanvasOut(canvas, new RectF(2, 2, 5, 5));
        canvas.drawColor(Color.RED);
        // Pixel (3,3) lies inside the rect from 2 to 5, so it keeps the bitmap's initial
        // transparent value, while (7,7) lies outside it and turns red.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(3, 3));
        assertEquals(Color.RED, bitmap.getPixel(7, 7));
    }
}
