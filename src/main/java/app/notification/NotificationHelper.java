/*
 * Wraps single Android framework and java.nio calls in static helpers that forward their arguments
 * and return the framework result unchanged. The class keeps no state, and all of its members are
 * static, so it is used without instances. The channel helpers come in create/get pairs that share
 * a hard-coded channel id. A lookup therefore finds the channel built by its matching create
 * method once that channel has been registered with NotificationManager.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileAttribute;

/** Static wrappers around framework and java.nio calls. */
public abstract class NotificationHelper {

    public static void setAutofillImportant(TextInputLayout layout) {
        layout.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        // The value is written straight into the public field, with no check against the
        // Configuration color-mode masks.
        configuration.colorMode = colorMode;
    }

    public static void clipCanvasOut(Canvas canvas, RectF rect) {
        // Removes the rectangle from the clip region, so later drawing on this canvas skips that
        // area until the canvas state is restored.
        canvas.clipOutRect(rect);
    }

    public static void noOp() {}

    public static void applyFontVariation(TextPaint paint, String settings) {
        paint.setFontVariationSettings(settings);
    }

    public static Path createTempExternalFile(FileAttribute<?>[] attrs) throws IOException {
        // The file is created in the default temporary-file directory with a fixed prefix, and any
        // IOException reaches the caller.
        return Files.createTempFile("tika-external2-", "", attrs);
    }

    // The following methods only reference an enum constant and have no other effect.
    public static void touchAppendOption() {
        StandardOpenOption touch = StandardOpenOption.APPEND;
    }

    public static void touchCreateOption() {
        StandardOpenOption touch = StandardOpenOption.CREATE;
    }

    public static void touchTruncateOption() {
        StandardOpenOption touch = StandardOpenOption.TRUNCATE_EXISTING;
    }

    public static void touchNoFollowLinksOption() {
        LinkOption touch = LinkOption.NOFOLLOW_LINKS;
    }

    public static Intent registerNotExportedReceiver(
            Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from the app itself; the result is
        // the matching sticky broadcast, or null.
        return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static NotificationChannel createServiceChannel() {
        // Unlike the other create methods, both the id and the display name are fixed here.
        return new NotificationChannel(
                "大佬云", "SERVICE_CHANNEL", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel getServiceChannel(NotificationManager nm) {
        // Returns null until a channel with this id has been created.
        return nm.getNotificationChannel("大佬云");
    }

    public static NotificationChannel createFcmFallbackChannel(String channelName) {
        return new NotificationChannel(
                "fcm_fallback_notification_channel",
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getFcmFallbackChannel(NotificationManager nm) {
        return nm.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createAvailabilityChannel(String channelName) {
        return new NotificationChannel(
                "com.google.android.gms.availability",
                channelName,
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel getGmsAvailabilityChannel(NotificationManager nm) {
        return nm.getNotificationChannel("com.google.android.gms.availability");
    }
}
