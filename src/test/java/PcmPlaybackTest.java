/*
 * Tests of the PCM path: WAV chunks in the cache folder play in sequence order, bad files are
 * skipped, a starving event follows ten seconds without audio, and pause and resume act on the
 * AudioTrack. audioStop ends the player, the cache and the service; the volume is clamped; and
 * audioPosition reports sentence, seconds, listening time by day and history.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import app.tauri.plugin.JSObject;

import com.obtalio.mobiletts.TtsPlaybackService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class PcmPlaybackTest extends PluginTestBase {
  private static final String START = "mobile-tts-audio-start";

  private void startSession() throws Exception {
    // Every audio-start event in these tests carries this requestId 2.
    call("audioSessionStart", "{\"requestId\":2}");
  }

  @Test
  public void playsChunksInSequenceOrder() throws Exception {
    startSession();
    // Written out of order: sequence 0 with sentence 4 still plays before sequence 1 with sentence
    // 5.
    host.writeWav(1, 5, 16000, 200);
    host.writeWav(0, 4, 16000, 200);
    await(() -> host.events(START).size() == 2);
    assertEquals(List.of("{\"requestId\":2,\"sentenceIndex\":4,\"positionSeconds\":0}",
        "{\"requestId\":2,\"sentenceIndex\":5,\"positionSeconds\":0}"), host.events(START));
    // Played chunks are deleted, and the service is still running once the folder is empty.
    await(() -> plugin.playback.cacheDir.list().length == 0);
    assertTrue(TtsPlaybackService.instance != null);
  }

  @Test
  public void skipsBadWavFiles() throws Exception {
    // Three bad files: a 44-byte header with no samples, a sample rate of 0, and a sentence index
    // that is not a number.
    final String[] names = {"000000_1.wav", "000000_1.wav", "000000_x.wav"};
    final int[] sizes = {44, 100, 100};
    final int[] rates = {16000, 0, 16000};
    for (int i = 0; i < names.length; i++) {
      startSession();
      final byte[] wav = new byte[sizes[i]];
      // Offsets 24–25 hold the low two bytes of the little-endian WAV sample-rate field.
      wav[24] = (byte) rates[i];
      wav[25] = (byte) (rates[i] >> 8);
      Files.write(new File(plugin.playback.cacheDir, names[i]).toPath(), wav);
      host.waitMs(200);
      assertTrue(names[i], host.events(START).isEmpty());
      assertNull(plugin.playback.currentChunk);
    }
  }

  @Test
  public void warnsOfStarvingAfterTenSeconds() throws Exception {
    advance(20_000);
    startSession();
    host.waitMs(100);
    // After 9 s on the clock no starving event has come; one more second reaches the ten-second
    // mark and brings exactly one, with the requestId.
    advance(9000);
    host.waitMs(100);
    assertTrue(host.events("mobile-tts-audio-starving").isEmpty());
    advance(1000);
    await(() -> !host.events("mobile-tts-audio-starving").isEmpty());
    assertEquals(List.of("{\"requestId\":2}"), host.events("mobile-tts-audio-starving"));
  }

  @Test
  public void pauseAndResumeActOnTheTrack() throws Exception {
    startSession();
    host.writeWav(0, 3, 16000, 400);
    awaitPlayed(1);
    call("audioPause", "{}");
    // audioPause pauses the live track and audioResume plays it again; resume sends a second
    // audio-start, reporting 0.4 s because the 400 ms chunk had played through.
    assertEquals(AudioTrack.PLAYSTATE_PAUSED, plugin.playback.track.getPlayState());
    call("audioResume", "{}");
    assertEquals(AudioTrack.PLAYSTATE_PLAYING, plugin.playback.track.getPlayState());
    assertEquals("{\"requestId\":2,\"sentenceIndex\":3,\"positionSeconds\":0.4}",
        host.events(START).get(1));
  }

  @Test
  public void stopEndsPlayerCacheAndService() throws Exception {
    startSession();
    host.writeWav(1, 1, 16000, 100);
    // audioStop with a chunk waiting ends the player thread, deletes the cache folder and, after
    // the settle inside invoke, the service.
    call("audioStop", "{}");
    assertNull(plugin.playback.playerThread);
    assertFalse(plugin.playback.cacheDir.exists());
    assertNull(TtsPlaybackService.instance);
  }

  @Test
  public void setVolumeClamps() throws Exception {
    // A volume of 1.5 is stored as 1.
    call("audioSetVolume", "{\"volume\":1.5}");
    assertEquals(1f, plugin.playback.volume, 0f);
  }

  @Test
  public void positionReportsSentenceSecondsAndListeningOfBothPaths() throws Exception {
    call("speak", "{\"requestId\":1,\"sentences\":[\"One.\"]}");
    host.engine("start", "1:0");
    advance(2000);
    host.engine("done", "1:0");
    startSession();
    // 8000 Hz for 500 ms gives 4000 frames, and 4000 / 8000 is the 0.5 s position asserted below.
    host.writeWav(0, 6, 8000, 500);
    awaitPlayed(1);
    call("audioPause", "{}");
    call("audioResume", "{}");
    advance(3000);
    final JSObject position = call("audioPosition", "{}");
    assertEquals(6, position.getInt("sentenceIndex"));
    assertEquals(0.5, position.getDouble("positionSeconds"), 0.001);
    final JSObject days = new JSObject(position.getJSONObject("listeningSecondsByDay").toString());
    double total = 0;
    for (String day : (Iterable<String>) days::keys) {
      total += days.getDouble(day);
    }
    // 2 s of speech plus 3 s on the clock after resume add up to about 5 s over all days; history
    // stays empty because no template was set.
    assertEquals(5.0, total, 0.2);
    assertEquals("[]", position.getString("historySegments"));
    assertFalse(position.getBoolean("historyError"));
  }
}
