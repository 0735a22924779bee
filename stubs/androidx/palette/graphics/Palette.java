// Stand-in for AndroidX Palette (androidx.palette): Palette.
package androidx.palette.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Colours taken from a bitmap. The dominant colour is the most frequent colour of the (scaled
 * down) bitmap after grouping close colours, leaving out near-black and near-white ones.
 */
public final class Palette {

    public interface PaletteAsyncListener {
        void onGenerated(@Nullable Palette palette);
    }

    /** A colour and how many pixels have it. */
    public static final class Swatch {
        private final int rgb;
        private final int population;

        public Swatch(@ColorInt int color, int population) {
            this.rgb = color;
            this.population = population;
        }

        @ColorInt
        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }
    }

    private final Swatch dominantSwatch;

    Palette(@Nullable Swatch dominantSwatch) {
        this.dominantSwatch = dominantSwatch;
    }

    @NonNull
    public static Builder from(@NonNull Bitmap bitmap) {
        return new Builder(bitmap);
    }

    @Nullable
    public Swatch getDominantSwatch() {
        return dominantSwatch;
    }

    @ColorInt
    public int getDominantColor(@ColorInt int defaultColor) {
        return dominantSwatch != null ? dominantSwatch.getRgb() : defaultColor;
    }

    /** Reads a bitmap's colours. */
    public static final class Builder {
        private static final int DEFAULT_RESIZE_BITMAP_AREA = 112 * 112;
        private final Bitmap bitmap;
        private int resizeArea = DEFAULT_RESIZE_BITMAP_AREA;

        public Builder(@NonNull Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled()) throw new IllegalArgumentException("Bitmap is not valid");
            this.bitmap = bitmap;
        }

        @NonNull
        public Builder resizeBitmapArea(int area) {
            resizeArea = area;
            return this;
        }

        @NonNull
        public Palette generate() {
            Bitmap scaled = scale(bitmap);
            int width = scaled.getWidth();
            int height = scaled.getHeight();
            int[] pixels = new int[width * height];
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            if (scaled != bitmap) scaled.recycle();
            // The library instead quantizes the colours down to at most 16 by default, using
            // median cut, and takes the swatch with the largest population, so counts and colours
            // can differ from this 5-bit-per-channel bucketing.
            int[] counts = new int[1 << 15];
            long[][] sums = new long[1 << 15][];
            for (int pixel : pixels) {
                if (Color.alpha(pixel) < 128) continue;
                int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
                int key = ((r >> 3) << 10) | ((g >> 3) << 5) | (b >> 3);
                counts[key]++;
                if (sums[key] == null) sums[key] = new long[3];
                sums[key][0] += r;
                sums[key][1] += g;
                sums[key][2] += b;
            }
            int best = -1;
            for (int key = 0; key < counts.length; key++) {
                if (counts[key] == 0) continue;
                int color = average(sums[key], counts[key]);
                if (isBlackOrWhite(color)) continue;
                if (best < 0 || counts[key] > counts[best]) best = key;
            }
            if (best < 0) return new Palette(null);
            return new Palette(new Swatch(average(sums[best], counts[best]), counts[best]));
        }

        @NonNull
        public AsyncTask<Bitmap, Void, Palette> generate(@NonNull final PaletteAsyncListener listener) {
            return new AsyncTask<Bitmap, Void, Palette>() {
                @Override
                protected Palette doInBackground(Bitmap... params) {
                    try {
                        return generate();
                    } catch (Exception e) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Palette colorExtractor) {
                    listener.onGenerated(colorExtractor);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
        }

        private Bitmap scale(Bitmap source) {
            int area = source.getWidth() * source.getHeight();
            if (resizeArea <= 0 || area <= resizeArea) return source;
            double scale = Math.sqrt(resizeArea / (double) area);
            return Bitmap.createScaledBitmap(source, Math.max(1, (int) Math.ceil(source.getWidth() * scale)),
                    Math.max(1, (int) Math.ceil(source.getHeight() * scale)), false);
        }

        private static int average(long[] sum, int count) {
            return Color.rgb((int) (sum[0] / count), (int) (sum[1] / count), (int) (sum[2] / count));
        }

        /** Lightness (HSL) at most 5% or at least 95%. */
        private static boolean isBlackOrWhite(int color) {
            float r = Color.red(color) / 255f, g = Color.green(color) / 255f, b = Color.blue(color) / 255f;
            float lightness = (Math.max(r, Math.max(g, b)) + Math.min(r, Math.min(g, b))) / 2f;
            return lightness <= 0.05f || lightness >= 0.95f;
        }
    }
}
