/*
 * Connects a Tauri web view to two Android speech paths: JS commands drive either the platform
 * TextToSpeech engine (speak, pause, stop) or a PCM pipeline that plays streamed audio (the audio*
 * commands), and progress goes back to JS as triggered events. Each path has its own listening
 * tracker, and load wires both trackers to one reading-history log. JS reads that log through
 * audioPosition and trims it through setNowPlaying acknowledgements. load must run first: it
 * starts a 15-second timer that posts work to the main thread, resets the PCM cache and creates
 * the engine, whose onInit callback sets the ready flags. c undoes this, and e and f record the
 * foreground/background state that syncWebViewVisibility reads.
 */
package com.obtalio.mobiletts;

import E1.d_2;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;

import app.tauri.annotation.Command;
import app.tauri.annotation.TauriPlugin;
import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;
import app.tauri.plugin.Plugin;

import app.tts.AppendReference;
import app.tts.DeferredTask;
import app.tts.ListeningTracker;
import app.tts.PcmPipeline;
import app.tts.PluginTask;
import app.tts.SessionLog;
import app.tts.UtteranceListener;
import app.tts.WavChunk;

import app.tasks.MultiTask;

import com.obtalio.TauriActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TauriPlugin
public final class MobileTtsPlugin extends Plugin implements TextToSpeech.OnInitListener {
  /**
   * Set in load and cleared in c, so it is null before load and after c.
   */
  public static MobileTtsPlugin instance;

  public final Activity activity;
  /**
   * Every main-thread post in this class goes through this handler, which lets c drop them all
   * with one call.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  // ── Listening stats (TextToSpeech path) ───────────────────────────
  public final ListeningTracker listeningStats = new ListeningTracker();
  // Session key whose listening time is currently tracked.
  public volatile String activeSessionKey;

  // ── Reading history ─────────────────────────────────────────────
  public final SessionLog readingHistory;
  /**
   * A daemon timer (second argument true), so it does not keep the process alive. After c cancels
   * it, it accepts no new tasks.
   */
  public final Timer timer = new Timer("reading-history", true);

  public final PcmPipeline playback;

  // ── Background state ─────────────────────────────────────────────
  public boolean appInBackground = false;
  public boolean webViewResumed = false;

  // ── Native TextToSpeech ───────────────────────────────────────────
  public TextToSpeech tts;
  /**
   * Only utterance ids with this request id pass parseProgressKey. speak sets it and stop nulls
   * it, so callbacks that arrive after a stop are dropped.
   */
  public Integer pendingRequestId;
  public Integer currentRequestId;
  public String currentSessionKey;

  /**
   * Both flags stay false until onInit runs, so during engine start-up isAvailable reports false
   * and speak rejects. onInit then sets exactly one of them true.
   */
  public boolean ttsReady;
  public boolean ttsFailed;

  public MobileTtsPlugin(
      Activity activity) {
    super(activity);
    this.activity = activity;
    // History is stored in the app's internal files directory; the PCM cache lives under the data
    // directory.
    readingHistory = new SessionLog(
        new File(activity.getFilesDir(), "reading-history-playback.json"));
    playback = new PcmPipeline(this,
        new File(activity.getDataDir(), "tts-pipeline"));
  }

  @Override
  public void load(WebView webView) {
    instance = this;
    this.webView = webView;

    // Forward listening sessions of both paths to the reading history.
    listeningStats.listener = new AppendReference(0, readingHistory);
    playback.listeningTracker.listener = new AppendReference(0, readingHistory);
    // Runs on the timer thread and only posts to the main handler, so the posted task runs on the
    // main thread: first after 15 s, then every 15 s.
    timer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        mainHandler.post(new DeferredTask(0, MobileTtsPlugin.this));
      }
    }, 15000, 15000);

    // Reset the PCM playback cache.
    synchronized (playback.lock) {
      // Taken under the pipeline lock, the same lock audioSessionStart holds while it replaces the
      // track.
      playback.resetCache();
    }

    // Initialize native TextToSpeech
    tts = new TextToSpeech(activity.getApplicationContext(), this);
  }

  @Override
  public void c() {
    // This drops the pending PluginTasks posted by f and any queued history checkpoints.
    mainHandler.removeCallbacksAndMessages(null);
    // Once this is null, syncWebViewVisibility returns immediately.
    this.webView = null;
    timer.cancel();
    listeningStats.start(false);
    instance = null;
    playback.stop();
    if (tts != null) {
      tts.stop();
      tts.shutdown();
      tts = null;
    }
    ttsReady = false;
    // The service is read once into a local, so a concurrent change of the static field cannot
    // make the null check and the call see different values.
    final TtsPlaybackService service = TtsPlaybackService.instance;
    if (service != null) {
      service.stopPlayback();
    }
  }

  // ── App lifecycle (background mode) ───────────────────────────────

  @Override
  public void e(TauriActivity activity) {
    // Resetting webViewResumed lets syncWebViewVisibility resume the web view again on the next
    // background period.
    appInBackground = false;
    webViewResumed = false;
    JSObject event = new JSObject();
    event.put("background", false);
    trigger("mobile-tts-app-background", event);
  }

  @Override
  public void f(TauriActivity activity) {
    appInBackground = true;

    JSObject event = new JSObject();
    event.put("background", true);
    trigger("mobile-tts-app-background", event);

    // Two staggered posts, 300 ms and 1500 ms after the background event.
    mainHandler.postDelayed(new PluginTask(this, 1), 300);
    mainHandler.postDelayed(new PluginTask(this, 2), 1500);
  }

  // ── TextToSpeech commands ─────────────────────────────────────────

  @Command
  public void isAvailable(final Invoke invoke) {
    final JSObject response = new JSObject();
    response.put("available", ttsReady && !ttsFailed);
    invoke.resolve(response);
  }

  @Command
  public void speak(final Invoke invoke) {
    if (tts == null || !ttsReady || ttsFailed) {
      invoke.reject("Android text-to-speech is not available");
      return;
    }

    final SpeakArgs args = invoke.parseArgs(SpeakArgs.class);
    final List<String> sentences = new ArrayList<>();
    final List<Integer> sentenceIndexes = new ArrayList<>();
    // position advances for every input sentence, blank ones included, so indexes match the
    // caller's numbering.
    int position = args.getStartIndex();
    for (String sentence : args.getSentences()) {
      // Trim Unicode whitespace and space characters from both ends.
      int start = 0;
      int end = sentence.length() - 1;
      boolean startFound = false;
      while (start <= end) {
        final char c = sentence.charAt(startFound ? end : start);
        final boolean blank = Character.isWhitespace(c) || Character.isSpaceChar(c);
        if (!startFound) {
          if (!blank) {
            startFound = true;
          } else {
            start++;
          }
        } else {
          if (!blank) {
            break;
          }
          end--;
        }
      }
      // When start has passed end this is substring(start, start), an empty string, so no index
      // error is raised.
      final String trimmed = sentence.substring(start, end + 1);
      if (trimmed.length() > 0) {
        sentences.add(trimmed);
        sentenceIndexes.add(position);
      }
      position++;
    }
    if (sentences.isEmpty()) {
      invoke.reject("No text to read");
      return;
    }
    // Halts any previous batch before queueing this one.
    tts.stop();
    listeningStats.start(false);
    // Example: requestId 7, startIndex 3, sentences ["A", " ", "B"] keep "A" at 3 and "B" at 5, so
    // the utterance ids are "7:3" and "7:5" and the session key is "7:5".
    pendingRequestId = args.getRequestId();
    currentRequestId = args.getRequestId();
    final float volume = Math.max(0f, Math.min(1f, args.getVolume()));
    // Rate is held to [1, 2]: 0.5 becomes 1 and 3 becomes 2. Volume is held to [0, 1] on the line
    // above.
    final float rate = Math.max(1f, Math.min(2f, args.getRate()));
    tts.setSpeechRate(rate);
    // Session key "<requestId>:<lastSentenceIndex>" for this batch.
    currentSessionKey = args.getRequestId() + ":" + sentenceIndexes.get(sentences.size() - 1);
    int index = 0;
    for (String sentence : sentences) {
      // Each kept sentence keeps its own position from startIndex, so a dropped blank sentence
      // shifts none of the following ones.
      final String utteranceId = args.getRequestId() + ":" + sentenceIndexes.get(index);
      final Bundle params = new Bundle();
      params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
      // Only the first sentence flushes the engine queue; every later one is appended behind it.
      tts.speak(
          sentence,
          index == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD,
          params,
          utteranceId);
      index++;
    }
    // Keeps the playback service in the foreground while the engine speaks. pause and stop drop it
    // back.
    TtsPlaybackService.setForeground(activity, true);
    invoke.resolve();
  }

  @Command
  public void pause(final Invoke invoke) {
    listeningStats.start(false);
    if (tts != null) {
      tts.stop();
    }
    TtsPlaybackService.setForeground(activity, false);
    invoke.resolve();
  }

  @Command
  public void resume(final Invoke invoke) {
    // Resolves without touching the engine.
    invoke.resolve();
  }

  @Command
  public void stop(final Invoke invoke) {
    listeningStats.start(false);
    if (tts != null) {
      tts.stop();
    }
    // With pendingRequestId null, parseProgressKey rejects every later utterance id.
    pendingRequestId = null;
    currentRequestId = null;
    currentSessionKey = null;
    TtsPlaybackService.setForeground(activity, false);
    invoke.resolve();
  }

  @Command
  public void remove_listener(final Invoke invoke) {
    removeListener(invoke);
  }

  @Override
  public void onInit(int status) {
    ttsReady = status == TextToSpeech.SUCCESS;
    ttsFailed = !ttsReady;
    if (!ttsReady || tts == null) {
      return;
    }
    // Falls back to US English when the default locale lacks voice data or is unsupported.
    int languageStatus = tts.setLanguage(Locale.getDefault());
    if (languageStatus == TextToSpeech.LANG_MISSING_DATA
        || languageStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
      tts.setLanguage(Locale.US);
    }
    // Registered only after a successful init, so progress callbacks never run on a failed engine.
    tts.setOnUtteranceProgressListener(new UtteranceListener(this));
  }

  public JSObject parseProgressKey(String key) {
    // Utterance ids are "<requestId>:<sentenceIndex>".
    String[] parts = key.split(":", -1);
    // The limit -1 keeps empty fields, so "7:" gives two parts and fails the number check, while
    // "7:3:1" gives three parts and is rejected here.
    if (parts.length != 2) {
      return null;
    }
    Integer requestId = parseIntOrNull(parts[0]);
    if (requestId == null) { return null; }
    Integer sentenceIndex = parseIntOrNull(parts[1]);
    if (sentenceIndex == null) { return null; }
    // Reject stale utterance ids from previous sessions.
    if (pendingRequestId == null || requestId.intValue() != pendingRequestId.intValue()) {
      return null;
    }
    final JSObject object = new JSObject();
    object.put("requestId", requestId.intValue());
    object.put("sentenceIndex", sentenceIndex.intValue());
    return object;
  }

  private static Integer parseIntOrNull(String value) {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  public void clearSessionKey(String sessionKey) {
    // Only the tracked key stops tracking. Objects.equals also matches when both keys are null.
    if (!Objects.equals(activeSessionKey, sessionKey)) {
      return;
    }
    listeningStats.start(false);
    activeSessionKey = null;
  }

  /**
   * Reports a media-session action to the JS side. "pause" also halts both playback
   * paths and adds the PCM position when a sentence is known.
   */
  public void handleMediaAction(String action) {
    final JSObject event = new JSObject();
    event.put("action", action);
    if (action.equals("pause")) {
      listeningStats.start(false);
      if (tts != null) {
        tts.stop();
      }
      playback.pause();
      final d_2 position = playback.currentPosition();
      final Integer sentenceIndex = (Integer) position.d;
      final double positionSeconds = ((Number) position.e).doubleValue();
      // The sentence index and seconds are added only when the pipeline reports a sentence;
      // otherwise the event carries just the action.
      if (sentenceIndex != null) {
        event.put("sentenceIndex", sentenceIndex.intValue());
        event.put("positionSeconds", positionSeconds);
      }
      TtsPlaybackService.setForeground(activity, false);
    }
    trigger("mobile-tts-media-action", event);
  }

  @Command
  public void setNowPlaying(final Invoke invoke) throws JSONException {
    final SetNowPlayingArgs args = invoke.parseArgs(SetNowPlayingArgs.class);

    // Drop acknowledged reading-history entries and persist the rest.
    final String[] historyAck = args.getHistoryAck();
    // Acknowledgement mode: when historyAck is present, the call only prunes history, skips the
    // metadata update and returns early.
    if (historyAck != null) {
      final List<String> ackIds = Arrays.asList(historyAck);
      synchronized (readingHistory) {
        // Duplicate ids collapse in the set, and kept entries stay in their original order.
        final Set<String> ackedIds = new LinkedHashSet<>(ackIds);
        final JSONArray remaining = new JSONArray();
        final int length = readingHistory.sessions.length();
        for (int i = 0; i < length; i++) {
          final JSONObject entry = readingHistory.sessions.getJSONObject(i);
          if (!ackedIds.contains(entry.getString("id"))) {
            remaining.put(entry);
          }
        }
        readingHistory.sessions = remaining;
        readingHistory.save();
      }
      invoke.resolve();
      return;
    }

    // Poll both listening trackers before the history context changes.
    listeningStats.getDailySeconds();
    playback.listeningTracker.getDailySeconds();

    // Set reading history context
    final String historyContext = args.getHistoryContext();
    synchronized (readingHistory) {
      JSONObject context = null;
      if (historyContext != null) {
        try {
          // A missing or unparsable context leaves context null, which clears the previous
          // template.
          context = new JSONObject(historyContext);
        } catch (Exception ignored) {
        }
      }
      readingHistory.template = context;
    }

    // Update native notification metadata
    final String title = args.getTitle();
    final String subtitle = args.getSubtitle();
    final TtsPlaybackService service = TtsPlaybackService.instance;
    // A running service is updated in place; otherwise the metadata travels in an intent that
    // starts the service.
    if (service != null) {
      service.title = title;
      service.subtitle = subtitle;
      service.updateMediaSession();
      service.updateNotification();
    } else {
      final Intent intent = new Intent(activity, TtsPlaybackService.class)
          .setAction(TtsPlaybackService.ACTION_METADATA)
          .putExtra("title", title)
          .putExtra("subtitle", subtitle);
      // On API 26 and later the intent goes through D.a_2.j instead of startService.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        D.a_2.j(activity, intent);
      } else {
        activity.startService(intent);
      }
    }

    invoke.resolve();
  }

  private static void mergeDaily(Map<String, Double> target, String day, double seconds) {
    final Double existing = target.get(day);
    // A missing day counts as 0: adding 12.5 to a day that holds 30.0 stores 42.5.
    target.put(day, (existing != null ? existing : 0) + seconds);
  }

  // ── PCM streaming audio path ─────────────────────────────────────

  /** Starts a new PCM playback session, discarding any previous track and cache. */
  @Command
  public void audioSessionStart(final Invoke invoke) {
    final AudioSessionStartArgs args = invoke.parseArgs(AudioSessionStartArgs.class);
    final PcmPipeline pipeline = playback;
    final int requestId = args.getRequestId();
    synchronized (pipeline.lock) {
      // Stopping first discards the previous track and thread. requestId is assigned before the
      // new player thread starts, so that thread sees the new id.
      pipeline.stop();
      pipeline.cacheDir.mkdirs();
      pipeline.requestId = requestId;
      (pipeline.playerThread = new Thread(new MultiTask(3, pipeline), "demoapp-pcm-player")).start();
    }
    TtsPlaybackService.setForeground(activity, true);
    invoke.resolve();
  }

  @Command
  public void audioPause(final Invoke invoke) {
    playback.pause();
    TtsPlaybackService.setForeground(activity, false);
    invoke.resolve();
  }

  @Command
  public void audioResume(final Invoke invoke) {
    final PcmPipeline pipeline = playback;
    // Cleared before the lock is taken, so it is false even when no track exists.
    pipeline.paused = false;
    d_2 started;
    synchronized (pipeline.lock) {
      final AudioTrack track = pipeline.track;
      started = null;
      if (track != null) {
        final WavChunk chunk = pipeline.currentChunk;
        if (chunk != null) {
          track.play();
          pipeline.listeningTracker.start(true);
          // Head position is in frames. Example: 48000 frames at 24000 Hz gives 2.0 seconds.
          final double positionSeconds = (double) track.getPlaybackHeadPosition() / chunk.sampleRate;
          started = new d_2(chunk.sentenceIndex, positionSeconds);
        }
      }
    }
    // The start event is sent only when both a track and a current chunk existed, and it is
    // triggered outside the lock.
    if (started != null) {
      final int sentenceIndex = ((Number) started.d).intValue();
      final double positionSeconds = ((Number) started.e).doubleValue();
      final JSObject event = new JSObject();
      event.put("requestId", pipeline.requestId);
      event.put("sentenceIndex", sentenceIndex);
      event.put("positionSeconds", positionSeconds);
      pipeline.plugin.trigger("mobile-tts-audio-start", event);
    }
    TtsPlaybackService.setForeground(activity, true);
    invoke.resolve();
  }

  @Command
  public void audioStop(final Invoke invoke) {
    playback.stop();
    final TtsPlaybackService service = TtsPlaybackService.instance;
    if (service != null) {
      service.stopPlayback();
    }
    invoke.resolve();
  }

  @Command
  public void audioSetVolume(final Invoke invoke) {
    final AudioSetVolumeArgs args = invoke.parseArgs(AudioSetVolumeArgs.class);
    final PcmPipeline pipeline = playback;
    final float volume = args.getVolume();
    synchronized (pipeline.lock) {
      // Clamped to [0, 1] and stored on the pipeline as well as applied to the current track; 1.4
      // becomes 1.0.
      pipeline.volume = Math.max(0f, Math.min(1f, volume));
      final AudioTrack track = pipeline.track;
      if (track != null) {
        track.setVolume(pipeline.volume);
      }
    }
    invoke.resolve();
  }

  @Command
  public void audioPosition(final Invoke invoke)
      throws JSONException {
    final JSObject response = new JSObject();
    d_2 position = playback.currentPosition();
    Integer sentenceIndex = (Integer) position.d;
    response.put("positionSeconds", ((Number) position.e).doubleValue());
    if (sentenceIndex != null) {
      response.put("sentenceIndex", sentenceIndex.intValue());
    }
    {
      // Starts from a copy of the TTS totals so the tracker's map is not changed. PCM seconds for
      // the same day are then added, and new PCM days come after the TTS days.
      Map<String, Double> mergedDaily = new LinkedHashMap<>(listeningStats.getDailySeconds());
      Map<String, Double> pcmDaily = playback.listeningTracker.getDailySeconds();
      for (Map.Entry<String, Double> e : pcmDaily.entrySet()) mergeDaily(mergedDaily, e.getKey(), e.getValue());
      final JSObject dailyObj = new JSObject();
      for (Map.Entry<String, Double> e : mergedDaily.entrySet()) {
        dailyObj.put(e.getKey(), e.getValue().doubleValue());
      }
      response.put("listeningSecondsByDay", dailyObj);
    }
    String historySegments;
    synchronized (readingHistory) {
      // At most the first 200 history entries are reported.
      final JSONArray segments = new JSONArray();
      // Capped at 200, so a longer log reports only its oldest-stored first entries.
      final int count = Math.min(readingHistory.sessions.length(), 200);
      for (int i = 0; i < count; i++) {
        segments.put(readingHistory.sessions.getJSONObject(i));
      }
      historySegments = segments.toString();
    }
    response.put("historySegments", historySegments);
    boolean historyOk = false;
    synchronized (readingHistory) {
      // historyError is true when either keepExisting or writeFailed is set on the log.
      if (!readingHistory.keepExisting && !readingHistory.writeFailed) {
        historyOk = true;
      }
    }
    response.put("historyError", !historyOk);
    invoke.resolve(response);
  }

  public WebView webView;

  public void syncWebViewVisibility() {
    WebView wv = webView;
    if (wv == null) return;

    // True only while the app is in the background and the playback service exists.
    final boolean shouldDetach = appInBackground
        && TtsPlaybackService.instance != null;

    // The web view is resumed and marked visible once per background period, guarded by
    // webViewResumed.
    if (shouldDetach && !webViewResumed) {
      wv.onResume();
      wv.dispatchWindowVisibilityChanged(View.VISIBLE);
      webViewResumed = true;
    } else if (!shouldDetach && webViewResumed
        && appInBackground) {
      // Runs when the service has gone away during the background period: the web view is hidden
      // and paused again.
      wv.dispatchWindowVisibilityChanged(View.GONE);
      wv.onPause();
      webViewResumed = false;
    }
  }
}
