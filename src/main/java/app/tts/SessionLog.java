/*
 * Keeps a JSON array of listening-session records in an AtomicFile, loaded once at construction
 * and rewritten whole after each append. appendSession copies the template, adds an id, timestamps
 * and listening seconds, appends the record and calls save. save skips writing when an existing
 * file could not be parsed, and it reports the outcome in writeFailed.
 */
package app.tts;

import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SessionLog {
	public final AtomicFile file;
	public final boolean keepExisting;
	public JSONArray sessions;
	public JSONObject template;
	public boolean writeFailed;

	public SessionLog(File file) {
		this.file = new AtomicFile(file);
		boolean keepExisting = false;
		JSONArray array;
		try {
			array = new JSONArray(new String(this.file.readFully(), X1.a_2.a));
		} catch (Exception e) {
			// An existing but unreadable log is never overwritten.
			keepExisting = file.exists();
			array = new JSONArray();
		}
		this.keepExisting = keepExisting;
		this.sessions = array;
	}

	public final synchronized void appendSession(long startedAt, long endedAt) {
		try {
			JSONObject template = this.template;
			// Until template is set no record is kept; an empty or reversed span is also dropped.
			if (template == null || endedAt <= startedAt) {
				return;
			}
			// Copying through toString leaves the template unchanged for later records.
			JSONObject record = new JSONObject(template.toString());
			record.put("id", UUID.randomUUID().toString());
			record.put("startedAt", startedAt);
			record.put("endedAt", endedAt);
			record.put("readingSeconds", 0);
			// For example, startedAt 1000 and endedAt 4500 give 3.5 seconds.
			record.put("listeningSeconds", (endedAt - startedAt) / 1000.0d);
			this.sessions.put(record);
			save();
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	public final void save() {
		AtomicFile atomicFile = this.file;
		if (this.keepExisting) {
			return;
		}
		FileOutputStream stream;
		try {
			stream = atomicFile.startWrite();
		} catch (Exception e) {
			this.writeFailed = true;
			return;
		}
		try {
			stream.write(this.sessions.toString().getBytes(X1.a_2.a));
			atomicFile.finishWrite(stream);
			// Only a finished write clears the flag.
			this.writeFailed = false;
		} catch (Exception e) {
			this.writeFailed = true;
			atomicFile.failWrite(stream);
		}
	}

	// Rethrows a checked exception (such as JSONException) without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
