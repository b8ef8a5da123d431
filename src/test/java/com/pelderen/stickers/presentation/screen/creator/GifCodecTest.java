package com.pelderen.stickers.presentation.screen.creator;

import android.graphics.Bitmap;

import com.pelderen.stickers.AppTestRunner;
import com.pelderen.stickers.presentation.screen.creator.decoder.GifDecoder;
import com.pelderen.stickers.presentation.screen.creator.encoder.HistogramGifEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifCodecTest {

    private static final int R = 0xFFFF0000, G = 0xFF00FF00, B = 0xFF0000FF, K = 0xFF000000;

    /** Encoder output (a looping GIF89a, stream closed) decodes back to the same frames and delays. */
    @Test public void encodedFramesDecodeBack() throws Exception {
        int[] first = new int[40 * 30];
        int[] second = new int[40 * 30];
        for (int i = 0; i < first.length; i++) {
            first[i] = i % 40 < 10 ? R : i / 40 < 15 ? B : 0xFFFFFFFF;
            second[i] = i % 3 == 0 ? G : K;
        }
        final boolean[] closed = {false};
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            @Override public void close() {
                closed[0] = true;
            }
        };
        HistogramGifEncoder encoder = new HistogramGifEncoder();
        assertTrue(encoder.start(out));
        encoder.addFrame(bitmap(first, 40, Bitmap.Config.RGB_565), 7);
        encoder.addFrame(bitmap(second, 40, Bitmap.Config.RGB_565), 25);
        encoder.finish();
        assertTrue(closed[0]);
        String text = new String(out.toByteArray(), "ISO-8859-1");
        assertTrue(text.startsWith("GIF89a"));
        assertTrue(text.contains("NETSCAPE2.0\u0003\u0001\u0000\u0000"));

        GifDecoder decoder = new GifDecoder();
        decoder.read(out.toByteArray());
        assertEquals(2, decoder.getFrameCount());
        decoder.advance();
        assertEquals(70, decoder.getNextDelay());
        assertArrayEquals(first, pixels(decoder.getNextFrame()));
        decoder.advance();
        assertEquals(250, decoder.getNextDelay());
        assertArrayEquals(second, pixels(decoder.getNextFrame()));
    }

    /** Past 256 colours the palette keeps the most frequent ones; the rest map to palette colours. */
    @Test public void histogramPaletteKeepsTheFrequentColours() throws Exception {
        int[] colours = new int[32 * 32];
        for (int i = 0; i < colours.length; i++) {
            colours[i] = i % 32 < 16 ? 0xFF336699 : 0xFF000000 | (i * 37 % 256) << 16 | (i % 256) << 8 | i / 4;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HistogramGifEncoder encoder = new HistogramGifEncoder();
        encoder.start(out);
        encoder.addFrame(bitmap(colours, 32, Bitmap.Config.ARGB_8888), 10);
        encoder.finish();

        GifDecoder decoder = new GifDecoder();
        decoder.read(out.toByteArray());
        decoder.advance();
        int[] decoded = pixels(decoder.getNextFrame());
        Set<Integer> distinct = new HashSet<>();
        for (int i = 0; i < decoded.length; i++) {
            if (i % 32 < 16) assertEquals(0xFF336699, decoded[i]);
            distinct.add(decoded[i]);
        }
        assertTrue(distinct.size() <= 256);
    }

    /** Interlaced rows come in four passes (every 8th from 0, from 4, every 4th from 2, odd rows). */
    @Test public void interlacedRowsLandInPlace() throws Exception {
        int[] table = new int[16];
        for (int i = 0; i < 16; i++) table[i] = 0x101010 * i;
        int[] stored = {0, 8, 4, 2, 6, 1, 3, 5, 7, 9};
        int[] indices = new int[20];
        for (int row = 0; row < 10; row++) {
            indices[row * 2] = indices[row * 2 + 1] = stored[row];
        }
        GifDecoder decoder = new GifDecoder();
        decoder.read(new GifBytes("GIF87a", 2, 10, null, 0).image(0, 0, 2, 10, true, table, indices).end());
        decoder.advance();
        Bitmap frame = decoder.getNextFrame();
        for (int y = 0; y < 10; y++) {
            assertEquals(0xFF000000 | table[y], frame.getPixel(0, y));
            assertEquals(0xFF000000 | table[y], frame.getPixel(1, y));
        }
    }

    /** Transparent pixels show the frame below; disposal 1 keeps, 2 clears to background, 3 restores. */
    @Test public void transparencyAndDisposal() throws Exception {
        GifDecoder decoder = new GifDecoder();
        decoder.read(fourFrames());

        decoder.advance();
        assertArrayEquals(screen(), pixels(decoder.getNextFrame()));
        decoder.advance();
        assertArrayEquals(screen(5, G, 6, R, 9, G, 10, G), pixels(decoder.getNextFrame()));
        decoder.advance();
        assertArrayEquals(screen(0, B), pixels(decoder.getNextFrame()));
        decoder.advance();
        assertArrayEquals(screen(0, K, 15, G), pixels(decoder.getNextFrame()));
    }

    /**
     * Right after read the index is -1; setFrameIndex takes -1..count-1 and the next advance lands
     * one further; advance wraps and redraws from a clean screen; zero and tiny delays get 100 ms;
     * each frame is a new bitmap of its own.
     */
    @Test public void frameIndexWrapAndDelays() throws Exception {
        GifDecoder decoder = new GifDecoder();
        decoder.read(fourFrames());
        assertEquals(-1, decoder.getCurrentFrameIndex());
        assertFalse(decoder.setFrameIndex(-2));
        assertFalse(decoder.setFrameIndex(4));

        int[] delays = new int[4];
        for (int i = 0; i < 4; i++) {
            assertTrue(decoder.advance());
            delays[i] = decoder.getNextDelay();
        }
        assertArrayEquals(new int[] {100, 50, 100, 100}, delays);
        Bitmap last = decoder.getNextFrame();
        decoder.advance();
        assertEquals(0, decoder.getCurrentFrameIndex());
        Bitmap first = decoder.getNextFrame();
        assertNotSame(last, first);
        assertArrayEquals(screen(), pixels(first));

        first.recycle();
        assertTrue(decoder.setFrameIndex(1));
        decoder.advance();
        assertEquals(2, decoder.getCurrentFrameIndex());
        assertArrayEquals(screen(0, B), pixels(decoder.getNextFrame()));
    }

    /** Not a GIF fails the read (the editor then has nothing loaded); a cut stream keeps whole frames. */
    @Test public void badInput() throws Exception {
        try {
            new GifDecoder().read("<html>not found</html>".getBytes("US-ASCII"));
            fail();
        } catch (IOException expected) {
        }
        byte[] whole = fourFrames();
        GifDecoder decoder = new GifDecoder();
        decoder.read(Arrays.copyOf(whole, whole.length - 8));
        assertEquals(3, decoder.getFrameCount());
    }

    /**
     * 4x4, global table red, green, blue, black, background black.
     * 0: all red, keep. 1: 2x2 at (1,1) green with a transparent pixel, restore previous.
     * 2: blue at (0,0), clear to background. 3: green at (3,3). Delays 0, 5, 1, 10 (1/100 s).
     */
    private static byte[] fourFrames() {
        return new GifBytes("GIF89a", 4, 4, new int[] {0xFF0000, 0x00FF00, 0x0000FF, 0x000000}, 3)
                .control(1, 0, -1).image(0, 0, 4, 4, false, null, new int[16])
                .control(3, 5, 3).image(1, 1, 2, 2, false, null, 1, 3, 1, 1)
                .control(2, 1, -1).image(0, 0, 1, 1, false, null, 2)
                .control(0, 10, -1).image(3, 3, 1, 1, false, null, 1)
                .end();
    }

    /** A red 4x4 screen with the given (index, colour) pairs changed. */
    private static int[] screen(int... changes) {
        int[] screen = new int[16];
        Arrays.fill(screen, R);
        for (int i = 0; i < changes.length; i += 2) screen[changes[i]] = changes[i + 1];
        return screen;
    }

    private static Bitmap bitmap(int[] colours, int width, Bitmap.Config config) {
        return Bitmap.createBitmap(colours, width, colours.length / width, Bitmap.Config.ARGB_8888)
                .copy(config, false);
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** Hand-made GIF streams; its LZW sends a clear code before every pixel, which keeps it short. */
    private static final class GifBytes {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        GifBytes(String version, int width, int height, int[] globalTable, int background) {
            ascii(version);
            word(width);
            word(height);
            out.write(globalTable == null ? 0 : 0x80 | tableBits(globalTable) - 1);
            out.write(background);
            out.write(0);
            table(globalTable);
        }

        GifBytes control(int dispose, int delay, int transparent) {
            out.write(0x21);
            out.write(0xF9);
            out.write(4);
            out.write(dispose << 2 | (transparent >= 0 ? 1 : 0));
            word(delay);
            out.write(Math.max(transparent, 0));
            out.write(0);
            return this;
        }

        GifBytes image(int x, int y, int width, int height, boolean interlace, int[] localTable, int... indices) {
            out.write(0x2C);
            word(x);
            word(y);
            word(width);
            word(height);
            out.write((localTable == null ? 0 : 0x80 | tableBits(localTable) - 1) | (interlace ? 0x40 : 0));
            table(localTable);
            int minCodeSize = 2;
            while (max(indices) >= 1 << minCodeSize) minCodeSize++;
            out.write(minCodeSize);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            int clear = 1 << minCodeSize, bits = 0, datum = 0;
            int[] codes = new int[indices.length * 2 + 1];
            for (int i = 0; i < indices.length; i++) {
                codes[i * 2] = clear;
                codes[i * 2 + 1] = indices[i];
            }
            codes[codes.length - 1] = clear + 1;
            for (int code : codes) {
                datum |= code << bits;
                bits += minCodeSize + 1;
                while (bits >= 8) {
                    data.write(datum & 0xFF);
                    datum >>= 8;
                    bits -= 8;
                }
            }
            if (bits > 0) data.write(datum);
            byte[] bytes = data.toByteArray();
            for (int i = 0; i < bytes.length; i += 255) {
                int n = Math.min(255, bytes.length - i);
                out.write(n);
                out.write(bytes, i, n);
            }
            out.write(0);
            return this;
        }

        byte[] end() {
            out.write(0x3B);
            return out.toByteArray();
        }

        private static int tableBits(int[] table) {
            int bits = 1;
            while (1 << bits < table.length) bits++;
            return bits;
        }

        private void table(int[] table) {
            if (table == null) return;
            for (int i = 0; i < 1 << tableBits(table); i++) {
                int rgb = i < table.length ? table[i] : 0;
                out.write(rgb >> 16 & 0xFF);
                out.write(rgb >> 8 & 0xFF);
                out.write(rgb & 0xFF);
            }
        }

        private static int max(int[] values) {
            int max = 0;
            for (int v : values) max = Math.max(max, v);
            return max;
        }

        private void word(int value) {
            out.write(value & 0xFF);
            out.write(value >> 8 & 0xFF);
        }

        private void ascii(String text) {
            for (char c : text.toCharArray()) out.write(c);
        }
    }
}
