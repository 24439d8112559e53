/*
 * Wraps one Android notification builder behind a chainable API: the platform builder plus a
 * notification channel on API 26 and later, or the compat builder below that. The constructor
 * picks the builder, each setter writes to whichever builder exists, and showNotification attaches
 * a launch intent and posts the result. Callers construct, chain setters, then call
 * showNotification, which is where the channel is registered.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

public class NotificationBridge {

    /**
     * Exactly one of the two builders is non-null, chosen by SDK level in the constructor;
     * mChannel is set only alongside mBuilder.
     */
    private Notification.Builder mBuilder = null;
    private NotificationCompat.Builder mCompatBuilder = null;
    private Context mContext = null;
    private NotificationChannel mChannel = null;

    /**
     * A non-zero tag gives default sound; on API 26+ the tag, as a string, also names the channel,
     * so tag 3 gives channel "3" at default importance with the system sound, while tag 0 gives
     * channel "0" at low importance with no sound.
     */
    public NotificationBridge(Context context, int tag){
        mContext = context;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mCompatBuilder = new NotificationCompat.Builder(context);
            if(tag != 0)
                mCompatBuilder.setDefaults(Notification.DEFAULT_SOUND);
            mCompatBuilder.setAutoCancel(true);
        } else {
            // 8.0及以上版本的Builder初始化方式
            mBuilder = new Notification.Builder(context, "" + tag);
            // 以下设置Builder
            mBuilder.setAutoCancel(true);
            // On API 26+ the channel decides sound, so this default is overridden for tag 0.
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);

            if(tag != 0) {
                mChannel = new NotificationChannel("" + tag, "notice", NotificationManager.IMPORTANCE_DEFAULT);

                // 设置channel的属性
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            } else {
                mChannel = new NotificationChannel("" + tag, "notice", NotificationManager.IMPORTANCE_LOW);

                // 设置channel的属性
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                mChannel.setSound(null, null);
            }
        }
    }

    public NotificationBridge setIcon(int res){
        if(mCompatBuilder != null) {
            mCompatBuilder.setSmallIcon(res);
        }
        if(mBuilder != null){
            mBuilder.setSmallIcon(res);
        }
        return this;
    }

    public NotificationBridge setLargeIcon(Context context, int res){
        if(mCompatBuilder != null) {
            mCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), res));
        }
        if(mBuilder != null){
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), res));
        }
        return this;
    }

    /**
     * Color.parseColor takes forms such as "#FF8800" and throws IllegalArgumentException on
     * strings it cannot parse.
     */
    public NotificationBridge setColor(String clr){
        if(mCompatBuilder != null) {
            mCompatBuilder.setColor(Color.parseColor(clr));
        }
        if(mBuilder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mBuilder.setColor(Color.parseColor(clr));
        }
        return this;
    }

    public NotificationBridge setContentTitle(String title){
        if(mCompatBuilder != null) {
            mCompatBuilder.setContentTitle(title);
        }
        if(mBuilder != null){
            mBuilder.setContentTitle(title);
        }
        return this;
    }

    public NotificationBridge setContentText(String text){
        if(mCompatBuilder != null) {
            mCompatBuilder.setContentText(text);
        }
        if(mBuilder != null){
            mBuilder.setContentText(text);
        }
        return this;
    }

    /**
     * The tag here only becomes the "tag" extra for the opened activity and need not match the
     * constructor's tag.
     */
    public void showNotification(Intent intent, int tag){
        if(intent == null) return;

        intent.putExtra("tag", tag);
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent from an earlier
        // call is reused with its extras replaced.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Same level split as the constructor, so the builder used here is the one that was
            // created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setContentIntent(pendingIntent);
                // The channel must be registered before notify on API 26+, or the notification is
                // not shown.
                manager.createNotificationChannel(mChannel);
                // Id 0 is used every time, so each call replaces the notification already shown.
                manager.notify(0, mBuilder.build());
            } else {
                mCompatBuilder.setContentIntent(pendingIntent);
                manager.notify(0, mCompatBuilder.build());
            }
        }
    }
}
