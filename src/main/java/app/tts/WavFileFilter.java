/*
 * File filter that accepts a file when its name passes m_2.P against prefix and ends with ".wav".
 */
package app.tts;

import X1.m_2;

import java.io.File;
import java.io.FileFilter;

public final class WavFileFilter implements FileFilter {
    public final String prefix;

    public WavFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        String name = file.getName();
        if (!m_2.P(name, this.prefix)) {
            return false;
        }
        // The check is case-sensitive, so ".WAV" is rejected.
        return name.endsWith(".wav");
    }
}
