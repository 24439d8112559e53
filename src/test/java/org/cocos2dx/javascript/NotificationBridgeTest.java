/*
 * Robolectric tests of NotificationBridge, which builds a notification through chained setters and
 * posts it with `showNotification`. The channel id is the tag as a string. Tag 0 gets a silent
 * low-importance channel, while tag 1 gets default importance with the default notification sound.
 * A null intent creates neither channel nor notification, and an unparseable colour fails at once
 * in `setColor`.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationBridgeTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of this manager records the channels and notifications the bridge
     * posts.
     */
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);

    @Test
    public void aTaggedNotificationIsPostedOnADefaultChannelWithSound() {
        new NotificationBridge(context, 1)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Your energy is full")
                .setContentText("Come back and play")
                .setColor("#FF0000")
                .showNotification(new Intent("play"), 1);

        NotificationChannel channel = manager.getNotificationChannel("1");
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, channel.getSound());

        // Looked up under id 0 with no tag, although the channel is "1". The tag travels instead
        // as the content intent's "tag" extra, as checked below.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("1", notification.getChannelId());
        assertEquals("Your energy is full", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back and play", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // "#FF0000" must be parsed to `Color.RED`.
        assertEquals(Color.RED, notification.color);
        assertEquals(1, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("tag", -1));
        assertTrue(notification.contentIntent.isImmutable());
    }

    @Test
    public void tagZeroGetsASilentLowImportanceChannel() {
        new NotificationBridge(context, 0).setIcon(android.R.drawable.ic_dialog_info).showNotification(new Intent("play"), 0);

        NotificationChannel channel = manager.getNotificationChannel("0");
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertNull(channel.getSound());
        assertEquals("0", shadowOf(manager).getNotification(0).getChannelId());
    }

    @Test
    public void aNullIntentPostsNothing() {
        new NotificationBridge(context, 1).setIcon(android.R.drawable.ic_dialog_info).showNotification(null, 1);

        // Checked before any channel is made: nothing is posted and channel "1" does not exist.
        assertEquals(0, shadowOf(manager).size());
        assertNull(manager.getNotificationChannel("1"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aColourThatCannotBeParsedFails() {
        // "sunset" is no colour `Color.parseColor` knows, so the setter throws before anything is
        // shown.
        new NotificationBridge(context, 1).setColor("sunset");
    }
}
