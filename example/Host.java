// The host's part, done under Robolectric: what the Tauri runtime and Android do to start the plugin,
// call its commands, deliver its events and run its services. RunScript drives it from a script.
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.webkit.WebView;

import app.tauri.annotation.Command;
import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import com.obtalio.TauriActivity;
import com.obtalio.mobiletts.MobileTtsPlugin;
import com.obtalio.mobiletts.TtsPlaybackService;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

public class Host {
  /**
   * Every name the constructor subscribes to; an event missing from this list is never recorded in
   * events.
   */
  public static final String[] EVENTS = {
    "mobile-tts-start", "mobile-tts-word", "mobile-tts-end", "mobile-tts-complete",
    "mobile-tts-error", "mobile-tts-audio-start", "mobile-tts-audio-starving",
    "mobile-tts-media-action", "mobile-tts-app-background"
  };

  public final TauriActivity activity;
  public final MobileTtsPlugin plugin;
  public final WebView webView;
  /** Every event the plugin triggered, as "name payload". */
  public final List<String> events = new ArrayList<>();
  /**
   * May be null, as PluginTestBase passes it; print then writes nothing.
   */
  private final PrintStream out;
  /**
   * Null whenever no service runs in this host; settle builds the service on the first started
   * intent and drops it after stopSelf.
   */
  private ServiceController<TtsPlaybackService> service;

  /** Builds the activity, loads the plugin on a WebView and lets TextToSpeech's init succeed. */
  public Host(PrintStream out) {
    this.out = out;
    // setup() drives the activity through create, start and resume, so the plugin sees a running
    // activity.
    activity = Robolectric.buildActivity(TauriActivity.class).setup().get();
    plugin = new MobileTtsPlugin(activity);
    for (String event : EVENTS) {
      // Listeners are added before load, so events triggered during and after load are captured.
      plugin.addListener(event, 1, payload -> record(event + " " + payload));
    }
    webView = new WebView(activity);
    plugin.load(webView);
    // plugin.tts must exist here; the shadow's stored init listener is called with SUCCESS, as the
    // engine would once ready.
    shadowOf(plugin.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
  }

  private void record(String event) {
    // Locked because events also arrive from the PCM player thread, and events(name) reads the
    // list while it grows.
    synchronized (events) {
      events.add(event);
    }
    print("event " + event);
  }

  private void print(String line) {
    if (out != null) {
      out.println(line);
    }
  }

  /**
   * Returns the payloads, in order, of entries named exactly name: "mobile-tts-end {…}" gives
   * "{…}", and the trailing space stops "mobile-tts-audio" from matching "mobile-tts-audio-start".
   */
  public List<String> events(String name) {
    final List<String> found = new ArrayList<>();
    synchronized (events) {
      for (String event : events) {
        if (event.startsWith(name + " ")) {
          found.add(event.substring(name.length() + 1));
        }
      }
    }
    return found;
  }

  /** Calls the @Command method of that name, as the Tauri runtime does. */
  public Invoke invoke(String command, String args) throws Exception {
    final Invoke invoke = new Invoke(args);
    // getMethods sees only public methods, and the first one with a matching name and @Command is
    // called.
    for (Method method : MobileTtsPlugin.class.getMethods()) {
      if (method.getName().equals(command) && method.isAnnotationPresent(Command.class)) {
        try {
          method.invoke(plugin, invoke);
        } catch (InvocationTargetException e) {
          // The plugin's own exception is rethrown, not the reflection wrapper.
          throw (Exception) e.getCause();
        }
        // Settling before the result is printed lets posted work and service starts caused by the
        // command run first.
        settle();
        print(invoke.error != null ? "reject " + command + " " + invoke.error
            : "resolve " + command + (invoke.result != null ? " " + invoke.result : ""));
        return invoke;
      }
    }
    throw new IllegalArgumentException("no command " + command);
  }

  /** Runs what the main looper has due and starts or stops the service as Android would. */
  public void settle() {
    // Idling first runs posted code that may queue service-start intents.
    shadowOf(Looper.getMainLooper()).idle();
    Intent intent;
    // Each recorded start intent is delivered in turn: the first builds and creates the service,
    // later ones reuse it.
    while ((intent = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
      if (service == null) {
        service = Robolectric.buildService(TtsPlaybackService.class, intent).create();
      }
      service.withIntent(intent).startCommand(0, 1);
    }
    // Mirrors Android: a service that called stopSelf is destroyed, and the next start builds a
    // new one.
    if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
      service.destroy();
      service = null;
    }
    // A second idle runs whatever onStartCommand or onDestroy posted.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets time pass: real time for the player thread, Robolectric's clock for the rest. */
  public void waitMs(long millis) throws InterruptedException {
    // Steps of 10 ms, so millis rounds up: waitMs(15) takes two steps, or 20 ms; waitMs(0) does
    // nothing.
    for (long waited = 0; waited < millis; waited += 10) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      settle();
    }
  }

  /** Writes a 16-bit mono WAV chunk into the plugin's tts-pipeline folder, as the app's other side does. */
  public void writeWav(int seq, int sentenceIndex, int sampleRate, int millis) throws Exception {
    // Bytes of 16-bit mono samples: 16000 Hz for 200 ms gives 3200 frames, or 6400 bytes, after
    // the 44-byte header.
    final int dataSize = sampleRate * millis / 1000 * 2;
    final ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
    // Standard RIFF header: chunk size 36 + data, a 16-byte fmt chunk, PCM format 1, one channel,
    // byte rate rate × 2, block align 2, 16 bits, then the data size.
    wav.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16)
        .putShort((short) 1).putShort((short) 1).putInt(sampleRate).putInt(sampleRate * 2)
        .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataSize);
    final File dir = new File(activity.getDataDir(), "tts-pipeline");
    final File part = new File(dir, "part");
    // The folder must already exist, or Files.write throws; the body stays zero, which is silence.
    Files.write(part.toPath(), wav.array());
    // Written under "part" and then renamed, so a .wav name appears only once the file is
    // complete; seq 1 and sentence 5 give "000001_5.wav".
    part.renameTo(new File(dir, String.format("%06d_%d.wav", seq, sentenceIndex)));
  }

  /** Fires a callback of the engine on the listener the plugin registered. */
  public void engine(String callback, String utteranceId, int... numbers) {
    final UtteranceProgressListener listener =
        shadowOf(plugin.tts).getUtteranceProgressListener();
    switch (callback) {
      case "start" -> listener.onStart(utteranceId);
      case "done" -> listener.onDone(utteranceId);
      // Reported as interrupted.
      case "stop" -> listener.onStop(utteranceId, true);
      case "error" -> {
        // With a code, the two-argument onError is used; otherwise the single-argument form.
        if (numbers.length > 0) {
          listener.onError(utteranceId, numbers[0]);
        } else {
          listener.onError(utteranceId);
        }
      }
      // Needs three numbers (start, end, frame); fewer throw ArrayIndexOutOfBoundsException.
      case "range" -> listener.onRangeStart(utteranceId, numbers[0], numbers[1], numbers[2]);
      default -> throw new IllegalArgumentException(callback);
    }
  }

  /** Presses a media-session button through the callback the playback service registered. */
  public void media(String button) {
    // Requires a created service; the session's private mCallback holds a wrapper whose own
    // mCallback is the callback the service set.
    final MediaSession session = ReflectionHelpers.getField(TtsPlaybackService.instance, "mediaSession");
    final MediaSession.Callback callback =
        ReflectionHelpers.getField(ReflectionHelpers.getField(session, "mCallback"), "mCallback");
    switch (button) {
      case "play" -> callback.onPlay();
      case "pause" -> callback.onPause();
      case "stop" -> callback.onStop();
      default -> throw new IllegalArgumentException(button);
    }
  }

  /** Runs one script step. */
  public void step(String line) throws Exception {
    // At most three words, so an invoke's JSON keeps its spaces: "invoke speak {\"a\": 1}" gives
    // the whole object as words[2].
    final String[] words = line.trim().split("\\s+", 3);
    // A blank line splits to a single empty word, so blank and # lines are skipped.
    if (words[0].isEmpty() || words[0].startsWith("#")) {
      return;
    }
    print("> " + line.trim());
    switch (words[0]) {
      case "invoke" -> invoke(words[1], words.length > 2 ? words[2] : "{}");
      case "background" -> plugin.f(activity);
      case "foreground" -> plugin.e(activity);
      case "destroy" -> plugin.c();
      case "wav" -> {
        // Split again with no limit because several numbers follow: "wav 0 4 16000 200" is seq 0,
        // sentence 4, 16000 Hz, 200 ms.
        final String[] n = line.trim().split("\\s+");
        writeWav(Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3]),
            Integer.parseInt(n[4]));
      }
      case "engine" -> {
        final String[] n = line.trim().split("\\s+");
        // Numbers after the callback and utterance id: "engine range 1:0 0 4 0" gives [0, 4, 0].
        final int[] numbers = new int[n.length - 3];
        for (int i = 0; i < numbers.length; i++) {
          numbers[i] = Integer.parseInt(n[i + 3]);
        }
        engine(n[1], n[2], numbers);
      }
      case "media" -> media(words[1]);
      case "wait" -> waitMs(Long.parseLong(words[1]));
      default -> throw new IllegalArgumentException("unknown step: " + line);
    }
    // Every step ends with a settle, so the next step sees its posted work and service changes.
    settle();
  }
}
