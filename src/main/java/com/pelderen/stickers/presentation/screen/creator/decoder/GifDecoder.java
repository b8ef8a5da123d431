package com.pelderen.stickers.presentation.screen.creator.decoder;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decodes a GIF87a/89a into frames and composites them on the logical screen one at a time.
 * The frame pointer starts at -1: advance() moves it (wrapping after the last frame) and
 * getNextFrame() renders the frame it points at. The render thread and the encode task may share
 * one decoder, so every method that touches the pointer or the canvas is synchronized.
 */
public class GifDecoder {

    /**
     * Frames with a delay below this (in ms) are shown for DEFAULT_DELAY, as browsers do, so a
     * zero delay never makes a busy loop.
     */
    private static final int MIN_DELAY = 20;
    private static final int DEFAULT_DELAY = 100;

    private static final int MAX_CODES = 4096;

    private static class Frame {
        int x, y, width, height;
        boolean interlace;
        boolean transparent;
        int transparentIndex;
        int dispose;
        int delay;
        int[] colorTable;
        int lzwCodeSize;
        byte[] data;
    }

    private final List<Frame> frames = new ArrayList<>();
    private int width;
    private int height;
    private int[] globalColorTable;
    private int backgroundIndex;

    private byte[] in;
    private int pos;

    private int framePointer = -1;
    // The canvas holds the composite of frames 0..lastRendered.
    private int[] canvas;
    private int[] previousCanvas;
    private int lastRendered = -1;

    /**
     * Parses the whole stream. Throws when it is not a GIF or holds no image; a stream cut short
     * keeps the frames read before the cut.
     */
    public synchronized void read(byte[] bytes) throws IOException {
        frames.clear();
        in = bytes;
        pos = 0;
        framePointer = -1;
        lastRendered = -1;

        String header = bytes != null && bytes.length >= 6 ? new String(bytes, 0, 6, "US-ASCII") : "";
        if (!header.equals("GIF87a") && !header.equals("GIF89a")) {
            throw new IOException("Not a GIF file");
        }
        pos = 6;
        try {
            width = readShort();
            height = readShort();
            int packed = readByte();
            backgroundIndex = readByte();
            pos++; // pixel aspect ratio
            globalColorTable = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : null;
            readContents();
        } catch (ArrayIndexOutOfBoundsException e) {
            // Truncated stream: the frames completed so far are kept.
        }
        in = null;

        if (frames.isEmpty() || width <= 0 || height <= 0) {
            throw new IOException("GIF holds no image");
        }
        canvas = new int[width * height];
        previousCanvas = new int[width * height];
    }

    private void readContents() {
        Frame control = new Frame();
        while (true) {
            int code = readByte();
            if (code == 0x21) {
                int label = readByte();
                if (label == 0xF9) {
                    readByte(); // block size, always 4
                    int packed = readByte();
                    control.dispose = (packed >> 2) & 7;
                    control.transparent = (packed & 1) != 0;
                    control.delay = readShort() * 10;
                    control.transparentIndex = readByte();
                    readByte(); // block terminator
                } else {
                    skipSubBlocks();
                }
            } else if (code == 0x2C) {
                Frame frame = control;
                frame.x = readShort();
                frame.y = readShort();
                frame.width = readShort();
                frame.height = readShort();
                int packed = readByte();
                frame.interlace = (packed & 0x40) != 0;
                frame.colorTable = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalColorTable;
                frame.lzwCodeSize = readByte();
                frame.data = readSubBlocks();
                if (frame.delay < MIN_DELAY) frame.delay = DEFAULT_DELAY;
                frames.add(frame);
                control = new Frame();
            } else {
                return; // 0x3B trailer, or anything unknown ends the stream
            }
        }
    }

    private int readByte() {
        return in[pos++] & 0xFF;
    }

    private int readShort() {
        return readByte() | (readByte() << 8);
    }

    /**
     * Always 256 entries so that any index is in range; entries past the stored ones are black.
     */
    private int[] readColorTable(int size) {
        int[] table = new int[256];
        Arrays.fill(table, 0xFF000000);
        for (int i = 0; i < size; i++) {
            table[i] = 0xFF000000 | (readByte() << 16) | (readByte() << 8) | readByte();
        }
        return table;
    }

    private void skipSubBlocks() {
        int size;
        while ((size = readByte()) > 0) pos += size;
    }

    private byte[] readSubBlocks() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size;
        while ((size = readByte()) > 0) {
            out.write(in, pos, Math.min(size, in.length - pos));
            pos += size;
        }
        return out.toByteArray();
    }

    public synchronized int getFrameCount() {
        return frames.size();
    }

    public synchronized int getCurrentFrameIndex() {
        return framePointer;
    }

    /**
     * Accepts -1 (before the first frame, which also clears the canvas) up to the last index.
     */
    public synchronized boolean setFrameIndex(int index) {
        if (index < -1 || index >= frames.size()) return false;
        framePointer = index;
        if (index == -1) lastRendered = -1;
        return true;
    }

    /**
     * Moves to the next frame, back to 0 after the last one. False only when there is no frame.
     */
    public synchronized boolean advance() {
        if (frames.isEmpty()) return false;
        framePointer = (framePointer + 1) % frames.size();
        return true;
    }

    /**
     * Delay of the current frame in ms.
     */
    public synchronized int getNextDelay() {
        if (frames.isEmpty()) return 0;
        return frames.get(Math.max(framePointer, 0)).delay;
    }

    /**
     * A new ARGB_8888 bitmap of the whole logical screen with the current frame composited over
     * the ones before it. The caller owns it.
     */
    public synchronized Bitmap getNextFrame() {
        int target = Math.max(framePointer, 0);
        if (target <= lastRendered) lastRendered = -1;
        if (lastRendered == -1) Arrays.fill(canvas, 0);
        for (int i = lastRendered + 1; i <= target; i++) {
            if (i > 0) dispose(frames.get(i - 1));
            Frame frame = frames.get(i);
            if (frame.dispose == 3) System.arraycopy(canvas, 0, previousCanvas, 0, canvas.length);
            draw(frame);
            lastRendered = i;
        }
        return Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Disposal 2 clears the frame's area to the background colour (to transparent when the frame
     * has transparency or there is no global table), 3 restores the canvas saved before the frame
     * was drawn; 0 and 1 leave it.
     */
    private void dispose(Frame frame) {
        if (frame.dispose == 2) {
            int fill = frame.transparent || globalColorTable == null ? 0 : globalColorTable[backgroundIndex];
            for (int y = Math.max(frame.y, 0); y < Math.min(frame.y + frame.height, height); y++) {
                int from = y * width + Math.max(frame.x, 0);
                int to = y * width + Math.min(frame.x + frame.width, width);
                if (from < to) Arrays.fill(canvas, from, to, fill);
            }
        } else if (frame.dispose == 3) {
            System.arraycopy(previousCanvas, 0, canvas, 0, canvas.length);
        }
    }

    private void draw(Frame frame) {
        int[] table = frame.colorTable;
        if (table == null) return;
        byte[] indices = new byte[frame.width * frame.height];
        int count = decodeLzw(frame, indices);

        int pass = 0, step = 8, line = 0;
        for (int row = 0; row < frame.height; row++) {
            int y = row;
            if (frame.interlace) {
                while (line >= frame.height && pass < 3) {
                    pass++;
                    // Passes: every 8th row from 0, every 8th from 4, every 4th from 2, every 2nd from 1.
                    line = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                    step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
                }
                y = line;
                line += step;
            }
            y += frame.y;
            if (y < 0 || y >= height) continue;
            for (int col = 0; col < frame.width; col++) {
                int i = row * frame.width + col;
                if (i >= count) return;
                int x = frame.x + col;
                int index = indices[i] & 0xFF;
                if (x < 0 || x >= width || (frame.transparent && index == frame.transparentIndex)) continue;
                canvas[y * width + x] = table[index];
            }
        }
    }

    /**
     * Variable-length-code LZW as GIF uses it. Returns how many pixel indices were decoded; bad or
     * short data ends the frame early instead of throwing.
     */
    private int decodeLzw(Frame frame, byte[] out) {
        int minCodeSize = frame.lzwCodeSize;
        if (minCodeSize < 1 || minCodeSize > 11) return 0;
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int available = clear + 2;
        int old = -1;
        int first = 0;

        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] stack = new byte[MAX_CODES + 1];
        for (int i = 0; i < clear; i++) suffix[i] = (byte) i;

        byte[] data = frame.data;
        int dataPos = 0, bits = 0, datum = 0, n = 0;
        while (n < out.length) {
            while (bits < codeSize) {
                if (dataPos >= data.length) return n;
                datum |= (data[dataPos++] & 0xFF) << bits;
                bits += 8;
            }
            int code = datum & codeMask;
            datum >>= codeSize;
            bits -= codeSize;

            if (code == clear) {
                codeSize = minCodeSize + 1;
                codeMask = (1 << codeSize) - 1;
                available = clear + 2;
                old = -1;
                continue;
            }
            if (code == end) return n;
            if (old == -1) {
                if (code >= clear) return n;
                out[n++] = suffix[code];
                old = first = code;
                continue;
            }
            if (code > available) return n;

            int inCode = code;
            int top = 0;
            if (code == available) {
                stack[top++] = (byte) first;
                code = old;
            }
            while (code > clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xFF;
            stack[top++] = (byte) first;

            if (available < MAX_CODES) {
                prefix[available] = (short) old;
                suffix[available] = (byte) first;
                available++;
                if ((available & codeMask) == 0 && available < MAX_CODES) {
                    codeSize++;
                    codeMask += available;
                }
            }
            old = inCode;
            while (top > 0 && n < out.length) out[n++] = stack[--top];
        }
        return n;
    }
}
