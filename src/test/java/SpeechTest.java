/*
 * Drives the speech plugin through the shared test base: commands go in through call or
 * host.invoke, and the tests check the TextToSpeech shadow, the events the host recorded and the
 * listening statistics.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

public class SpeechTest extends PluginTestBase {
  /**
   * Engine callbacks for this request carry utterance ids of the form requestId:sentenceIndex,
   * such as 1:0.
   */
  private static final String TWO = "{\"requestId\":1,\"sentences\":[\"One.\",\"Two.\"]}";

  @Test
  public void availableOnlyAfterInitSucceeded() throws Exception {
    assertTrue(call("isAvailable", "{}").getBoolean("available"));
    // An ERROR init status should turn availability off and make speak reject.
    plugin.onInit(TextToSpeech.ERROR);
    assertFalse(call("isAvailable", "{}").getBoolean("available"));
    assertEquals("Android text-to-speech is not available", host.invoke("speak", TWO).error);
  }

  @Test
  public void speakTrimsDropsBlanksNumbersAndClamps() throws Exception {
    // Surrounding no-break spaces and tabs are expected to be stripped and the blank second
    // sentence dropped.
    call("speak", "{\"requestId\":7,\"startIndex\":3,\"volume\":2,\"rate\":0.5,"
        + "\"sentences\":[\" \u00a0One. \\t\",\"  \",\"Two\"]}");
    assertEquals(List.of("One.", "Two"), shadowOf(plugin.tts).getSpokenTextList());
    assertEquals(1f, ShadowTextToSpeech.getLastParams()
        .getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0f);
    // TextToSpeech stores the speech rate times 100 in its private mParams, so 100 means 1.0 was
    // set for the requested 0.5.
    final Bundle params = ReflectionHelpers.getField(plugin.tts, "mParams");
    assertEquals(100, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
    // Indices count the dropped blank and add startIndex 3: One. at 0 gives 3, Two at 2 gives 5.
    assertEquals(List.of("{\"requestId\":7,\"sentenceIndex\":3}", "{\"requestId\":7,\"sentenceIndex\":5}"),
        host.events("mobile-tts-start"));
    assertEquals(2, host.events("mobile-tts-end").size());
    assertEquals(List.of("{\"requestId\":7}"), host.events("mobile-tts-complete"));
    assertEquals("No text to read",
        host.invoke("speak", "{\"requestId\":8,\"sentences\":[\" \",\"\"]}").error);
  }

  @Test
  public void engineCallbacksBecomeEventsAndStaleIdsAreIgnored() throws Exception {
    call("speak", TWO);
    host.events.clear();
    host.engine("range", "1:0", 4, 2, 0);
    host.engine("error", "1:1", -3);
    host.engine("error", "1:0");
    // Another request, a non-numeric or missing index or an extra part must all be ignored.
    for (String stale : new String[] {"2:0", "1:x", "1", "1:0:0"}) {
      host.engine("start", stale);
      host.engine("done", stale);
    }
    assertEquals(List.of(
        "mobile-tts-word {\"requestId\":1,\"sentenceIndex\":0,\"charStart\":4,\"charLength\":0}",
        "mobile-tts-error {\"requestId\":1,\"sentenceIndex\":1,\"error\":\"Text-to-speech failed with code -3\"}",
        "mobile-tts-error {\"requestId\":1,\"sentenceIndex\":0,\"error\":\"Text-to-speech failed\"}"),
        host.events);
  }

  @Test
  public void pauseAndStopHaltTheEngineAndTheListeningTime() throws Exception {
    for (String command : new String[] {"pause", "stop"}) {
      call("speak", TWO);
      host.engine("start", "1:0");
      advance(2000);
      call(command, "{}");
      assertTrue(shadowOf(plugin.tts).isStopped());
      advance(5000);
    }
    final double total = plugin.listeningStats.getDailySeconds().values().stream()
        .mapToDouble(v -> (Double) v).sum();
    // Two rounds of 2000 ms speaking give 4 seconds; the 5000 ms after each pause or stop must not
    // count.
    assertEquals(4.0, total, 0.001);
    call("resume", "{}");
  }

  @Test
  public void removedListenerGetsNoMoreEvents() throws Exception {
    call("remove_listener", "{\"event\":\"mobile-tts-app-background\",\"channelId\":1}");
    // Triggers the background hook after its only listener was removed.
    plugin.f(host.activity);
    assertTrue(host.events("mobile-tts-app-background").isEmpty());
  }
}
