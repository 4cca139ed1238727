import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import com.obtalio.mobiletts.MobileTtsPlugin;
import com.obtalio.mobiletts.TtsPlaybackService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the plugin in its host (example/Host) for each test and tears it down after. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
  protected Host host;
  protected MobileTtsPlugin plugin;

  @Before
  public void startHost() {
    host = new Host(null);
    plugin = host.plugin;
  }

  @After
  public void stopHost() {
    plugin.c();
    host.settle();
    TtsPlaybackService.instance = null;
  }

  /** Calls a command that must resolve, and returns its result. */
  protected JSObject call(String command, String args) throws Exception {
    final Invoke invoke = host.invoke(command, args);
    assertNull(invoke.error);
    assertTrue(invoke.resolved);
    return invoke.result;
  }

  /** Moves Robolectric's clock (SystemClock) on, running what falls due. */
  protected void advance(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  protected void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      host.waitMs(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  /**
   * Waits in real time, with Robolectric's clock held, until the player thread has started this
   * many chunks and played the last through.
   */
  protected void awaitPlayed(int starts) throws InterruptedException {
    for (int i = 0; i < 500; i++) {
      synchronized (plugin.playback.lock) {
        if (host.events("mobile-tts-audio-start").size() == starts
            && plugin.playback.listeningTracker.checkpoint == null) {
          return;
        }
      }
      Thread.sleep(10);
    }
    throw new AssertionError("chunk not played");
  }
}
