/*
 * Tests of reading history: listening spans from both paths become stored sessions every fifteen
 * seconds and on stop, and the tracker splits time at UTC midnight. Nothing is recorded without a
 * template or for an empty span, an unreadable history file is left untouched and reported, and
 * audioPosition lists at most 200 entries.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;
import app.tts.ListeningTracker;

import com.obtalio.mobiletts.MobileTtsPlugin;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class HistoryTest extends PluginTestBase {
  @Test
  public void spansOfBothPathsAreRecordedEveryFifteenSecondsAndOnStop() throws Exception {
    // historyContext is a JSON string inside the JSON arguments, so the escaped form sets a
    // template with bookId "b".
    call("setNowPlaying", "{\"historyContext\":\"{\\\"bookId\\\":\\\"b\\\"}\"}");
    call("speak", "{\"requestId\":1,\"sentences\":[\"One.\"]}");
    host.engine("start", "1:0");
    // Both the speech engine's start and the PCM tracker mark listening, and each path yields its
    // own session of 2.0 s after 2000 ms on the clock.
    plugin.playback.listeningTracker.start(true);
    advance(2000);
    final JSONArray sessions = plugin.readingHistory.sessions;
    // The periodic write runs outside the test thread, so the test polls for up to 100 × 200 ms of
    // real time, settling the host each round.
    for (int i = 0; i < 100 && sessions.length() < 2; i++) {
      Thread.sleep(200);
      host.settle();
    }
    assertEquals(2, sessions.length());
    for (int i = 0; i < 2; i++) {
      assertEquals("b", sessions.getJSONObject(i).getString("bookId"));
      assertEquals(2.0, sessions.getJSONObject(i).getDouble("listeningSeconds"), 0);
    }
    advance(1000);
    call("stop", "{}");
    assertEquals(1.0, sessions.getJSONObject(2).getDouble("listeningSeconds"), 0);
    // A new plugin on the same activity reads three sessions back, which shows that they were
    // written to disk.
    assertEquals(3, new MobileTtsPlugin(host.activity).readingHistory.sessions.length());
  }

  @Test
  public void trackerSplitsAtUtcMidnightAndIgnoresBackwardTime() {
    final ListeningTracker tracker = new ListeningTracker();
    // processedUpTo lies one second before the first UTC midnight and checkpoint lies 2000 ms
    // back, so the 2 s split as 1.0 on 1970-01-01 and 1.0 on 1970-01-02.
    tracker.processedUpTo = 86_399_000L;
    tracker.checkpoint = SystemClock.elapsedRealtime() - 2000;
    assertEquals(Map.of("1970-01-01", 1.0, "1970-01-02", 1.0), tracker.getDailySeconds());
    // A checkpoint in the future adds no time: the map is unchanged and processedUpTo stays at
    // 86,401,000.
    tracker.checkpoint = SystemClock.elapsedRealtime() + 5000;
    assertEquals(Map.of("1970-01-01", 1.0, "1970-01-02", 1.0), tracker.getDailySeconds());
    assertEquals(86_401_000L, tracker.processedUpTo);
  }

  @Test
  public void nothingIsRecordedWithoutTemplateOrForEmptySpans() throws Exception {
    // The first append has no template yet; the second has a template but an empty 5000–5000 span.
    plugin.readingHistory.appendSession(0, 5000);
    plugin.readingHistory.template = new JSONObject();
    plugin.readingHistory.appendSession(5000, 5000);
    assertEquals(0, plugin.readingHistory.sessions.length());
  }

  @Test
  public void unreadableHistoryIsNeverOverwrittenAndReportedAsError() throws Exception {
    final File file = new File(host.activity.getFilesDir(), "reading-history-playback.json");
    Files.writeString(file.toPath(), "{broken");
    final MobileTtsPlugin broken = new MobileTtsPlugin(host.activity);
    broken.readingHistory.template = new JSONObject();
    broken.readingHistory.appendSession(0, 1000);
    // The broken file keeps its bytes after the append, and audioPosition reports historyError.
    assertEquals("{broken", Files.readString(file.toPath()));
    final Invoke invoke = new Invoke("{}");
    broken.audioPosition(invoke);
    assertTrue(invoke.result.getBoolean("historyError"));
  }

  @Test
  public void positionReportsTheFirst200HistoryEntries() throws Exception {
    plugin.readingHistory.template = new JSONObject();
    // 201 one-millisecond spans with startedAt i; only the first 200 come back, the last with
    // startedAt 199.
    for (int i = 0; i < 201; i++) {
      plugin.readingHistory.appendSession(i, i + 1);
    }
    final JSObject position = call("audioPosition", "{}");
    final JSONArray segments = new JSONArray(position.getString("historySegments"));
    assertEquals(200, segments.length());
    assertEquals(199, segments.getJSONObject(199).getLong("startedAt"));
  }
}
