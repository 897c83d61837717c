/*
 * Builds and posts notifications based on a `Channel` description. On API 26 and above,
 * `createChannel` registers a NotificationChannel that carries the vibration, light and sound
 * settings. Below API 26, `Builder.build` applies those same `Channel` settings to each
 * notification instead. `Builder` first stores content fields, then `build` copies them into one
 * NotificationCompat.Builder, and `showNotification` posts the result. On API 26 and above, the
 * channel should be created before posting, because notifications only reference the channel by
 * its id.
 */
package com.evsario.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;

public class NotificationUtils
{
  /**
   * Sentinel for "not set", used for icons and light color; as a color it equals opaque white
   * (0xFFFFFFFF), which therefore cannot be chosen as a light color.
   */
  public static final int EMPTY_INT = -1;
  public static final Uri DEFAULT_SOUND_URI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

  /**
   * Android vibration patterns alternate off and on starting with a delay: wait 300 ms, vibrate
   * 200 ms, wait 300 ms, vibrate 200 ms.
   */
  private static final long[] VIBRATE_PATTERN = new long[]{300, 200, 300, 200};

  public static void createChannel(Channel channel)
  {
    createChannel(channel.channelId, channel.channelName, channel.enableVibration, channel.soundUri, channel.colorLight);
  }

  public static void createChannel(String channelId, String channelName, boolean enableVibration,
                                   Uri soundUri, @ColorInt int colorLight)
  {
    // Below API 26 this does nothing; the settings are applied per notification in `build`.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      // Android keeps the vibration, light and sound settings of a channel id once it exists, so
      // calling again with the same id does not change them.
      NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
      channel.enableVibration(enableVibration);
      if (enableVibration)
      {
        channel.setVibrationPattern(VIBRATE_PATTERN);
      }

      channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

      // EMPTY_INT turns lights off; any other value becomes the light color.
      if (colorLight != EMPTY_INT)
      {
        channel.enableLights(true);
        channel.setLightColor(colorLight);
      }
      else
      {
        channel.enableLights(false);
      }

      if (soundUri != null)
      {
        // A null URI leaves the channel's default sound; otherwise the sound is played with alarm
        // usage attributes.
        channel.setSound(soundUri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
      }
      getNotificationManager().createNotificationChannel(channel);
    }
  }

  public static NotificationManager getNotificationManager()
  {
    return Android.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /**
   * The context is passed to the underlying NotificationCompat.Builder.
   */
  public static Builder newNotification(Context context, Channel channel)
  {
    return new Builder(context, channel);
  }

  public static class Builder
  {
    String title;
    String text;
    String ticker;
    boolean autoCancel;
    boolean showWhen;
    int smallIcon = EMPTY_INT;
    int largeIcon = EMPTY_INT;
    PendingIntent pendingIntent;

    Context ctx;
    Channel channel;
    /**
     * Created with the channel id in the constructor; the `getBuilder` caller can add options that
     * `build` leaves alone, since `build` always overwrites title, text, ticker, showWhen and
     * autoCancel, but sets icons and the content intent only when they are set here.
     */
    NotificationCompat.Builder builder;

    public Builder(Context ctx, Channel channel)
    {
      this.ctx = ctx;
      this.channel = channel;
      builder = new NotificationCompat.Builder(this.ctx, channel.channelId);
    }

    public Builder setTitle(String title)
    {
      this.title = title;
      return this;
    }

    public Builder setText(String text)
    {
      this.text = text;
      return this;
    }

    public Builder setTicker(String ticker)
    {
      this.ticker = ticker;
      return this;
    }

    public Builder setTitle(@StringRes int title)
    {
      // The resource is resolved to text right away rather than at `build` time.
      this.title = ResUtil.getString(title);
      return this;
    }

    public Builder setText(@StringRes int text)
    {
      this.text = ResUtil.getString(text);
      return this;
    }

    public Builder setTicker(@StringRes int ticker)
    {
      this.ticker = ResUtil.getString(ticker);
      return this;
    }

    public Builder setAutoCancel(boolean autoCancel)
    {
      this.autoCancel = autoCancel;
      return this;
    }

    public Builder setShowWhen(boolean showWhen)
    {
      this.showWhen = showWhen;
      return this;
    }

    public Builder setSmallIcon(@DrawableRes int smallIcon)
    {
      this.smallIcon = smallIcon;
      return this;
    }

    public Builder setLargeIcon(@DrawableRes int largeIcon)
    {
      this.largeIcon = largeIcon;
      return this;
    }

    public Builder setPendingIntent(PendingIntent pendingIntent)
    {
      this.pendingIntent = pendingIntent;
      return this;
    }


    public NotificationCompat.Builder getBuilder()
    {
      return builder;
    }

    public Notification build()
    {
      builder
          .setContentTitle(title)
          .setContentText(text)
          .setTicker(ticker)
          .setShowWhen(showWhen);

      // These per-notification settings stand in for channel settings on versions without
      // channels.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
      {
        if (channel.enableVibration)
          builder.setVibrate(VIBRATE_PATTERN);

        if (channel.colorLight != EMPTY_INT)
        {
          // LED blinks 3000 ms on and 3000 ms off.
          int LED_ON = 3000;
          int LED_OFF = LED_ON;
          builder.setLights(channel.colorLight, LED_ON, LED_OFF);
        }
        if (channel.soundUri != null)
        {
          builder.setSound(channel.soundUri);
        }
      }

      builder.setAutoCancel(autoCancel);

      // A small icon left at EMPTY_INT is skipped, so any small icon must then come through
      // `getBuilder`.
      if (smallIcon != EMPTY_INT)
      {
        builder.setSmallIcon(smallIcon);
      }

      if (largeIcon != EMPTY_INT)
      {
        // The large icon resource is turned into a Bitmap each time `build` runs.
        builder.setLargeIcon(ResUtil.getBitmap(largeIcon));
      }

      if (pendingIntent != null)
      {
        builder.setContentIntent(pendingIntent);
      }

      // `build` can be called again; each call reapplies the stored fields to the same
      // NotificationCompat.Builder.
      return builder.build();
    }

    public void showNotification(int msgId)
    {
      // Posting with a msgId already in use replaces that notification.
      getNotificationManager().notify(msgId, build());
    }

  }


  /**
   * Public mutable settings, read by `createChannel` and again by every `build` call.
   */
  public static class Channel
  {
    public String channelId;
    public String channelName;
    public boolean enableVibration;
    public Uri soundUri;
    /**
     * EMPTY_INT here means no light.
     */
    @ColorInt
    public int colorLight; // LED light

    public Channel(String channelId, String channelName, boolean enableVibration, Uri soundUri, int colorLight)
    {
      this.channelId = channelId;
      this.channelName = channelName;
      this.enableVibration = enableVibration;
      this.soundUri = soundUri;
      this.colorLight = colorLight;
    }
  }

}
