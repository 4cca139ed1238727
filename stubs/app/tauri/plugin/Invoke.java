// Stand-in for the Tauri runtime's Invoke: one command call, made by the host from the command's
// JSON args, that records the outcome (resolve or reject) for the host.
package app.tauri.plugin;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONException;

public class Invoke {
  private static final ObjectMapper MAPPER =
      new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  private final String args;
  public boolean resolved;
  public JSObject result;
  public String error;

  public Invoke(String args) {
    this.args = args;
  }

  public JSObject getArgs() {
    try {
      return new JSObject(args);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public <T> T parseArgs(Class<T> type) {
    try {
      return MAPPER.readValue(args, type);
    } catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
  }

  public void resolve() {
    resolve(null);
  }

  public void resolve(JSObject data) {
    resolved = true;
    result = data;
  }

  public void reject(String message) {
    error = message;
  }
}
