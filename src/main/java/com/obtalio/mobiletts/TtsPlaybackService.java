/*
 * A foreground service that keeps playback running and shows a media notification backed by a
 * MediaSession. onCreate publishes the service as the static instance, creates the notification
 * channel and the active session, and posts a plugin task. Each onStartCommand either stores title
 * and subtitle from a METADATA intent or marks the service as playing, then refreshes the session
 * and re-enters the foreground. setForeground is the activity-side entry: it starts the service
 * only when none exists, and otherwise toggles the playing state and the foreground. stopPlayback
 * leads to onDestroy, which clears instance and releases the session.
 */
package com.obtalio.mobiletts;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.IBinder;

import app.tts.MediaSessionCallback;
import app.tts.PluginTask;

/**
 * Foreground playback service: keeps the app playing in the background and shows the now-playing
 * notification with a media session whose buttons go to the plugin.
 */
public final class TtsPlaybackService extends Service {
  /**
   * Intents with this action carry "title" and "subtitle" extras; any other intent, including one
   * with no action, counts as a request to play.
   */
  public static final String ACTION_METADATA = "com.obtalio.mobiletts.action.METADATA";
  private static final String CHANNEL_ID = "mobile-tts-playback";
  private static final int NOTIFICATION_ID = 1;

  /**
   * Set in onCreate and cleared in onDestroy, so it is null whenever no created service exists;
   * volatile because readers may be on other threads.
   */
  public static volatile TtsPlaybackService instance;

  public String title;
  public String subtitle;
  private boolean playing;
  private MediaSession mediaSession;

  /** true: starts the service in the foreground; false: leaves the foreground, keeping the notification. */
  public static void setForeground(Activity activity, boolean foreground) {
    final TtsPlaybackService service = instance;
    // With no service, only a foreground request starts one; setForeground(activity, false) then
    // does nothing.
    if (service == null) {
      if (foreground) {
        D.a_2.j(activity, new Intent(activity, TtsPlaybackService.class));
      }
      return;
    }
    service.playing = foreground;
    service.updateMediaSession();
    if (foreground) {
      service.startForeground();
    } else {
      // STOP_FOREGROUND_DETACH leaves the notification posted, so updateNotification re-posts it
      // with playing false, which swaps the icon and clears the ongoing flag.
      service.stopForeground(STOP_FOREGROUND_DETACH);
      service.updateNotification();
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    getSystemService(NotificationManager.class).createNotificationChannel(
        new NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW));
    mediaSession = new MediaSession(this, "MobileTts");
    mediaSession.setCallback(new MediaSessionCallback());
    mediaSession.setActive(true);
    // Posted both here and in onDestroy, so the plugin side runs the same task when the service
    // appears and when it goes; it is skipped when no plugin instance exists.
    postWebViewSync();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && ACTION_METADATA.equals(intent.getAction())) {
      title = intent.getStringExtra("title");
      subtitle = intent.getStringExtra("subtitle");
    } else {
      playing = true;
    }
    updateMediaSession();
    startForeground();
    // START_NOT_STICKY: if the system kills the process, the service is not recreated until
    // someone starts it again.
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    // Cleared before the session is released, so setForeground no longer reaches a released
    // session and starts a new service instead.
    instance = null;
    mediaSession.release();
    postWebViewSync();
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public void updateMediaSession() {
    mediaSession.setMetadata(new MediaMetadata.Builder()
        .putString(MediaMetadata.METADATA_KEY_TITLE, title)
        .putString(MediaMetadata.METADATA_KEY_ARTIST, subtitle)
        .build());
    mediaSession.setPlaybackState(new PlaybackState.Builder()
        .setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE
            | PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_STOP)
        .setState(playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED,
            PlaybackState.PLAYBACK_POSITION_UNKNOWN, 1f)
        .build());
  }

  public void updateNotification() {
    getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, buildNotification());
  }

  /** Leaves the foreground, removes the notification and stops the service. */
  public void stopPlayback() {
    // The notification is removed first, then stopSelf leads to onDestroy.
    stopForeground(STOP_FOREGROUND_REMOVE);
    stopSelf();
  }

  private void startForeground() {
    startForeground(NOTIFICATION_ID, buildNotification(),
        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
  }

  private Notification buildNotification() {
    return new Notification.Builder(this, CHANNEL_ID)
        .setSmallIcon(playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
        .setContentTitle(title)
        .setContentText(subtitle)
        .setOngoing(playing)
        .setStyle(new Notification.MediaStyle().setMediaSession(mediaSession.getSessionToken()))
        .build();
  }

  private void postWebViewSync() {
    final MobileTtsPlugin plugin = MobileTtsPlugin.instance;
    if (plugin != null) {
      plugin.mainHandler.post(new PluginTask(plugin, 0));
    }
  }
}
