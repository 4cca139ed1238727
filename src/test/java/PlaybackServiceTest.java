/*
 * Tests of the playback service and media session: now-playing data reaches the service, the
 * notification and the history template; history acks remove sessions; media buttons become action
 * events; and background state and teardown affect the WebView, the timer, the engine, the player
 * and the service. Each test drives the plugin through commands and Host helpers, then checks
 * shadows and static instances.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import app.tts.DeferredTask;

import com.obtalio.mobiletts.MobileTtsPlugin;
import com.obtalio.mobiletts.TtsPlaybackService;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

public class PlaybackServiceTest extends PluginTestBase {
  private static final String ACTION = "mobile-tts-media-action";

  private Notification notification() {
    // Id 1 is the NOTIFICATION_ID the service posts under.
    return shadowOf(host.activity.getSystemService(NotificationManager.class)).getNotification(1);
  }

  @Test
  public void nowPlayingReachesTheServiceNotificationAndHistoryTemplate() throws Exception {
    call("setNowPlaying", "{\"title\":\"Book\",\"subtitle\":\"Ch. 1\",\"historyContext\":\"{\\\"bookId\\\":\\\"b\\\"}\"}");
    assertEquals("Book", TtsPlaybackService.instance.title);
    assertEquals("Ch. 1", notification().extras.getString(Notification.EXTRA_TEXT));
    assertEquals("b", plugin.readingHistory.template.getString("bookId"));
    // Text that is not JSON in historyContext clears the template.
    call("setNowPlaying", "{\"title\":\"Next\",\"historyContext\":\"not json\"}");
    assertEquals("Next", notification().extras.getString(Notification.EXTRA_TITLE));
    assertNull(plugin.readingHistory.template);
  }

  @Test
  public void historyAckDropsEntriesAndKeepsOrder() throws Exception {
    call("setNowPlaying", "{\"historyContext\":\"{}\"}");
    for (int i = 1; i <= 3; i++) {
      // Three sessions with spans of 0–1000, 0–2000 and 0–3000 ms, each given its own id.
      plugin.readingHistory.appendSession(0, i * 1000L);
    }
    final JSONArray sessions = plugin.readingHistory.sessions;
    final String first = sessions.getJSONObject(0).getString("id");
    final String third = sessions.getJSONObject(2).getString("id");
    // The ack removes the second id and ignores the unknown one; a new plugin reads the first and
    // third back in their order.
    call("setNowPlaying", "{\"title\":\"kept\",\"historyAck\":[\""
        + sessions.getJSONObject(1).getString("id") + "\",\"unknown\"]}");
    final JSONArray kept = new MobileTtsPlugin(host.activity).readingHistory.sessions;
    assertEquals(2, kept.length());
    assertEquals(first, kept.getJSONObject(0).getString("id"));
    assertEquals(third, kept.getJSONObject(1).getString("id"));
    assertEquals(null, TtsPlaybackService.instance.title);
  }

  @Test
  public void mediaButtonsBecomeActionsAndPauseHaltsBothPaths() throws Exception {
    call("setNowPlaying", "{\"title\":\"Book\"}");
    // With nothing playing, each button gives just an action event, in the order pressed.
    host.media("play");
    host.media("stop");
    host.media("pause");
    assertEquals(List.of("{\"action\":\"play\"}", "{\"action\":\"stop\"}", "{\"action\":\"pause\"}"),
        host.events(ACTION));
    call("audioSessionStart", "{\"requestId\":3}");
    call("speak", "{\"requestId\":1,\"sentences\":[\"One.\"]}");
    host.writeWav(0, 2, 16000, 250);
    awaitPlayed(1);
    // During PCM playback, pause reports sentence 2 and 0.25 s for the 250 ms chunk, and it pauses
    // the player and stops the speech engine.
    host.media("pause");
    assertEquals("{\"action\":\"pause\",\"sentenceIndex\":2,\"positionSeconds\":0.25}",
        host.events(ACTION).get(3));
    assertTrue(plugin.playback.paused);
    assertTrue(shadowOf(plugin.tts).isStopped());
  }

  @Test
  public void backgroundKeepsWebViewAliveWhileServiceRuns() throws Exception {
    call("setNowPlaying", "{\"title\":\"Book\"}");
    plugin.f(host.activity);
    // While the service runs, the WebView has been resumed and not paused; once audioStop ends the
    // service, it is paused.
    advance(300);
    assertTrue(shadowOf(host.webView).wasOnResumeCalled());
    assertFalse(shadowOf(host.webView).wasOnPauseCalled());
    call("audioStop", "{}");
    assertTrue(shadowOf(host.webView).wasOnPauseCalled());
    plugin.e(host.activity);
    // The app-background events come in order, true then false.
    assertEquals(List.of("{\"background\":true}", "{\"background\":false}"),
        host.events("mobile-tts-app-background"));
  }

  @Test
  public void teardownStopsTimerEnginePlayerAndService() throws Exception {
    call("audioSessionStart", "{\"requestId\":3}");
    // After c and a settle, scheduling on the timer throws, the engine and the player thread are
    // null, and both static instances are null.
    plugin.c();
    host.settle();
    assertThrows(IllegalStateException.class,
        () -> plugin.timer.schedule(new DeferredTask(0, plugin), 1));
    assertNull(plugin.tts);
    assertNull(plugin.playback.playerThread);
    assertNull(TtsPlaybackService.instance);
    assertNull(MobileTtsPlugin.instance);
  }
}
