/*
 * File filter that accepts names which pass the prefix test k_2.G against the stored prefix and
 * end in .wav.
 */
package app.speech;

import java.io.File;
import java.io.FileFilter;

import S1.k_2;

import L1.d_2;

public final class WavFileFilter implements FileFilter {
    public final String prefix;

    public WavFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        String name = file.getName();
        d_2.d("getName(...)", name);
        if (k_2.G(name, this.prefix)) {
            // endsWith is case-sensitive, so names ending in .WAV are rejected.
            if (name.endsWith(".wav")) {
                return true;
            }
        }
        return false;
    }
}
