package com.pelderen.stickers.presentation.screen.creator.encoder;

import android.graphics.Bitmap;

import com.squareup.gifencoder.Color;
import com.squareup.gifencoder.ColorQuantizer;
import com.squareup.gifencoder.Ditherer;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.Image;
import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.Multiset;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Writes a GIF89a that loops forever. Each frame gets its own palette: the (up to) 256 most
 * frequent colours of the frame's colour histogram, with every pixel mapped to its nearest palette
 * colour. The GIF blocks and LZW are written by com.squareup.gifencoder. The logical screen has
 * the size of the first frame.
 */
public class HistogramGifEncoder {

    private OutputStream out;
    private GifEncoder encoder;

    /**
     * Takes the stream; finish() closes it.
     */
    public boolean start(OutputStream out) {
        if (out == null) return false;
        this.out = out;
        return true;
    }

    /**
     * Copies the bitmap's pixels at once, so the caller may recycle it on return.
     *
     * @param delay frame delay in hundredths of a second
     */
    public void addFrame(Bitmap bitmap, int delay) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        if (encoder == null) {
            encoder = new GifEncoder(out, width, height, 0);
        }
        encoder.addImage(pixels, width, new ImageOptions()
                .setColorQuantizer(HISTOGRAM_QUANTIZER)
                .setDitherer(new NearestColorMapper())
                .setDelay(delay * 10L, TimeUnit.MILLISECONDS));
    }

    /**
     * Writes the trailer and closes the stream, also when writing fails.
     */
    public void finish() throws IOException {
        try {
            if (encoder != null) {
                encoder.finishEncoding();
            }
            out.flush();
        } finally {
            out.close();
            encoder = null;
        }
    }

    /**
     * Keeps the maxColorCount colours that occur most often in the frame.
     */
    private static final ColorQuantizer HISTOGRAM_QUANTIZER = new ColorQuantizer() {
        @Override
        public Set<Color> quantize(final Multiset<Color> histogram, int maxColorCount) {
            List<Color> colors = new ArrayList<>(histogram.getDistinctElements());
            Collections.sort(colors, new Comparator<Color>() {
                @Override
                public int compare(Color a, Color b) {
                    return histogram.count(b) - histogram.count(a);
                }
            });
            return new LinkedHashSet<>(colors.subList(0, Math.min(maxColorCount, colors.size())));
        }
    };

    /**
     * Replaces each pixel by the nearest palette colour, looking each distinct colour up once.
     */
    private static class NearestColorMapper implements Ditherer {
        @Override
        public Image dither(Image image, Set<Color> palette) {
            Map<Color, Color> nearest = new HashMap<>();
            int width = image.getWidth();
            int height = image.getHeight();
            Color[][] result = new Color[height][width];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    Color color = image.getColor(x, y);
                    Color mapped = nearest.get(color);
                    if (mapped == null) {
                        mapped = palette.contains(color) ? color : color.getNearestColor(palette);
                        nearest.put(color, mapped);
                    }
                    result[y][x] = mapped;
                }
            }
            return Image.fromColors(result);
        }
    }
}
