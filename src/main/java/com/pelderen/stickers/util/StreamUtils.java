/*
 * Copies an input stream into a file in 1 KB chunks, overwriting the file, and closes both streams
 * afterwards or on failure, so the caller must not reuse the input stream.
 */
package com.pelderen.stickers.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    public static void saveFile(final File file, final InputStream inputStream) throws IOException {
        final OutputStream outputStream = new FileOutputStream(file);
        try {
            final byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream; a return of 0 also ends the loop.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } finally {
            try {
                outputStream.close();
            } finally {
                inputStream.close();
            }
        }
    }
}
