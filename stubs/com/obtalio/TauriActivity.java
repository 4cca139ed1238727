// Stand-in for the app's Tauri activity, which the Tauri runtime hands to the plugin's lifecycle hooks.
package com.obtalio;

import android.app.Activity;

public class TauriActivity extends Activity {
}
