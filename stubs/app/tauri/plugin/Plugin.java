// Stand-in for the Tauri runtime's Plugin base class: lifecycle hooks that do nothing themselves,
// and the event listeners (JS channels) that the host registers and trigger feeds.
package app.tauri.plugin;

import android.app.Activity;
import android.webkit.WebView;

import com.obtalio.TauriActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class Plugin {
  private final Map<String, Map<Long, Consumer<JSObject>>> listeners = new LinkedHashMap<>();

  public Plugin(Activity activity) {
  }

  public void load(WebView webView) {
  }

  /** Destroy. */
  public void c() {
  }

  /** Foreground. */
  public void e(TauriActivity activity) {
  }

  /** Background. */
  public void f(TauriActivity activity) {
  }

  /** The host registers the JS channel that receives an event. */
  public synchronized void addListener(String event, long channelId, Consumer<JSObject> listener) {
    listeners.computeIfAbsent(event, k -> new LinkedHashMap<>()).put(channelId, listener);
  }

  public void trigger(String event, JSObject payload) {
    final List<Consumer<JSObject>> targets;
    synchronized (this) {
      Map<Long, Consumer<JSObject>> channels = listeners.get(event);
      targets = channels == null ? List.of() : new ArrayList<>(channels.values());
    }
    for (Consumer<JSObject> listener : targets) {
      listener.accept(payload);
    }
  }

  public void removeListener(Invoke invoke) {
    JSObject args = invoke.getArgs();
    synchronized (this) {
      Map<Long, Consumer<JSObject>> channels = listeners.get(args.optString("event"));
      if (channels != null) {
        channels.remove(args.optLong("channelId"));
      }
    }
    invoke.resolve();
  }
}
