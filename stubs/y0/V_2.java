// Stand-in for a support library's helper class (shrunk name y0.V_2): read a file's bytes, range check, font metadata read (plain).
package y0;

import java.io.File;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.file.Files;

public final class V_2 {
    public static byte[] w(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    public static void d(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    // Reads the font metadata list from the buffer; plain.
    public static Object v(MappedByteBuffer buffer) {
        return null;
    }
}
