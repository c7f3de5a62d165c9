/*
 * Blurs a bitmap with a stack blur of radius 25 and returns the result in a mutable copy, so the
 * source bitmap keeps its pixels. The method reads all pixels into an array and runs a horizontal
 * pass that writes per-channel averages into three side arrays. A vertical pass then reads those
 * arrays and writes the final colours back into the pixel array. A 51-slot ring of RGB triples
 * holds the current window in both passes, and the edge-index array filled on the first row or
 * column is reused for every later one.
 */
package app.ad.util;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class BitmapBlur {

    // Stack blur with radius 25: a horizontal pass into dR/dG/dB, then a vertical pass back into pixels.
    public static Bitmap blur(Bitmap source) {
        int edgeX;
        int edgeOffset;
        if (source == null) {
            return null;
        } else {
            // The blur works on a mutable copy so that setPixels can write into it; a null source
            // returns null before anything is allocated.
            Bitmap copy = source.copy(source.getConfig(), true);
            int width = copy.getWidth();
            int height = copy.getHeight();
            int[] pixels = new int[width * height];
            int widthMax = width - 1;
            int heightMax = height - 1;
            int pixelCount = width * height;
            int[] dR = new int[pixelCount];
            int[] dG = new int[pixelCount];
            int[] dB = new int[pixelCount];
            int[] vMin = new int[Math.max(width, height)];
            // Turns a weighted sum into an 8-bit average. The weights 26 - |offset| over offsets
            // -25..25 add up to 676, and 256 * 676 = 173056 entries cover the largest sum, 255 *
            // 676 = 172380.
            int[] dv = new int[173056];
            for (int index = 0; index < dv.length; index++) {
                dv[index] = index / 676;
            }
            // One slot per offset in the 51-wide window, each holding the red, green and blue of
            // one sample.
            int[][] stack = (int[][]) Array.newInstance(int.class, 51, 3);
            int yw = 0;
            int yi = 0;
            copy.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int y = 0; y < height; y++) {
                int x = -25;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                int woutsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                // Seeds the window for this row; the index is clamped to 0..widthMax, so offsets
                // past either edge repeat the edge pixel.
                while (x <= 25) {
                    int p = pixels[yi + Math.min(widthMax, Math.max(x, 0))];
                    int[] sir = stack[x + 25];
                    sir[0] = (p & 16711680) >> 16;
                    sir[1] = (p & 65280) >> 8;
                    sir[2] = p & 255;
                    int rbs = 26 - Math.abs(x);
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;
                    // The centre and left samples go into the outgoing sums and the right samples
                    // into the incoming sums. Each step subtracts the outgoing sum and adds the
                    // incoming one, which shifts every weight by one without re-summing the
                    // window.
                    if (x > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        woutsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                    x++;
                }
                int stackpointer = 25;
                int x2 = 0;
                while (x2 < width) {
                    dR[yi] = dv[rsum];
                    dG[yi] = dv[gsum];
                    dB[yi] = dv[bsum];
                    rsum -= woutsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    // (stackpointer + 77) % 51 picks the slot 25 behind the centre. With
                    // stackpointer 25 this is slot 0, the sample at offset -25, which is dropped
                    // and then overwritten by the sample entering on the right.
                    int[] stackstart = stack[((stackpointer - 25) + 51 + 51) % 51];
                    woutsum -= stackstart[0];
                    goutsum -= stackstart[1];
                    boutsum -= stackstart[2];
                    // Right-edge indices are computed on the first row only and reused for every
                    // row; for width 100 and x2 = 80 the entering column is min(106, 99) = 99.
                    if (y == 0) {
                        vMin[x2] = Math.min((25 + x2) + 1, widthMax);
                    }
                    edgeX = vMin[x2];
                    int p2 = pixels[yw + edgeX];
                    stackstart[0] = (p2 & 16711680) >> 16;
                    stackstart[1] = (p2 & 65280) >> 8;
                    stackstart[2] = p2 & 255;
                    rinsum += stackstart[0];
                    ginsum += stackstart[1];
                    binsum += stackstart[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    // After the pointer advances, the new centre sample moves from the incoming to
                    // the outgoing sums, keeping the two halves split.
                    stackpointer = (stackpointer + 1) % 51;
                    int[] sir2 = stack[stackpointer % 51];
                    woutsum += sir2[0];
                    goutsum += sir2[1];
                    boutsum += sir2[2];
                    rinsum -= sir2[0];
                    ginsum -= sir2[1];
                    binsum -= sir2[2];
                    yi++;
                    x2++;
                }
                yw += width;
            }
            for (int x3 = 0; x3 < width; x3++) {
                // The window starts 25 rows above the image; Math.max(0, yi2) clamps those rows to
                // row 0.
                int yi2 = width * -25;
                int rinsum2 = 0;
                int ginsum2 = 0;
                int binsum2 = 0;
                int woutsum2 = 0;
                int goutsum2 = 0;
                int boutsum2 = 0;
                int rsum2 = 0;
                int gsum2 = 0;
                int bsum2 = 0;
                for (int x4 = -25; x4 <= 25; x4++) {
                    int yi3 = Math.max(0, yi2) + x3;
                    int[] sir3 = stack[x4 + 25];
                    sir3[0] = dR[yi3];
                    sir3[1] = dG[yi3];
                    sir3[2] = dB[yi3];
                    int ybs = 26 - Math.abs(x4);
                    rsum2 += dR[yi3] * ybs;
                    gsum2 += dG[yi3] * ybs;
                    bsum2 += dB[yi3] * ybs;
                    if (x4 > 0) {
                        rinsum2 += sir3[0];
                        ginsum2 += sir3[1];
                        binsum2 += sir3[2];
                    } else {
                        woutsum2 += sir3[0];
                        goutsum2 += sir3[1];
                        boutsum2 += sir3[2];
                    }
                    // The row offset stops growing at heightMax, so slots below the last row
                    // repeat it; with height 10, offsets 9 through 25 all read row 9.
                    if (x4 < heightMax) {
                        yi2 += width;
                    }
                }
                int yi4 = x3;
                int pr = 25;
                int y2 = 0;
                while (y2 < height) {
                    // Keeps the original alpha byte and replaces only red, green and blue.
                    pixels[yi4] = ((pixels[yi4] & -16777216) | (dv[rsum2] << 16) | (dv[gsum2] << 8)) | dv[bsum2];
                    rsum2 -= woutsum2;
                    gsum2 -= goutsum2;
                    bsum2 -= boutsum2;
                    int[] stackstart2 = stack[((pr - 25) + 51 + 51) % 51];
                    woutsum2 -= stackstart2[0];
                    goutsum2 -= stackstart2[1];
                    boutsum2 -= stackstart2[2];
                    // vMin now holds row offsets for the bottom edge, which only works because the
                    // horizontal pass has finished with its column indices. For height 10, width
                    // 100 and y2 = 5 the entering offset is min(31, 9) * 100 = 900.
                    if (x3 == 0) {
                        vMin[y2] = Math.min(y2 + 26, heightMax) * width;
                    }
                    edgeOffset = vMin[y2];
                    int ti = x3 + edgeOffset;
                    stackstart2[0] = dR[ti];
                    stackstart2[1] = dG[ti];
                    stackstart2[2] = dB[ti];
                    rinsum2 += stackstart2[0];
                    ginsum2 += stackstart2[1];
                    binsum2 += stackstart2[2];
                    rsum2 += rinsum2;
                    gsum2 += ginsum2;
                    bsum2 += binsum2;
                    pr = (pr + 1) % 51;
                    int[] sir4 = stack[pr];
                    woutsum2 += sir4[0];
                    goutsum2 += sir4[1];
                    boutsum2 += sir4[2];
                    rinsum2 -= sir4[0];
                    ginsum2 -= sir4[1];
                    binsum2 -= sir4[2];
                    yi4 += width;
                    y2++;
                }
            }
            Bitmap bitmap4 = copy;
            bitmap4.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap4;
        }
    }
}
