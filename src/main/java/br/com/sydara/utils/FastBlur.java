/*
 * Blurs a bitmap with a stack blur. A horizontal pass writes per-channel results into the r, g and
 * b arrays, and a vertical pass reads them back and writes into the pixel buffer, keeping each
 * pixel's original alpha. Each pass slides a triangular window of 2*radius+1 samples, weighted
 * radius+1 at the centre and falling to 1 at the ends, and updates running sums at each step
 * instead of re-adding the whole window. Border pixels repeat beyond the edges. The result is the
 * passed bitmap itself when canReuseInBitmap is true, otherwise a mutable copy.
 */
package br.com.sydara.utils;

import android.graphics.Bitmap;

public class FastBlur {
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap img;
        if (canReuseInBitmap) {
            img = sentBitmap;
        } else {
            img = sentBitmap.copy(sentBitmap.getConfig(), true);
        }

        // Any radius below 1 returns null; when reuse is off, the copy has already been made by
        // this point.
        if (radius < 1)
            return null;

        int width = img.getWidth();
        int height = img.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxWidthIndex = width - 1;
        int maxHeightIndex = height - 1;
        // div is the window length; stack keeps the window's samples as a ring buffer of RGB
        // triples.
        int div = radius + radius + 1;
        int[] r = new int[pixelCount];
        int[] g = new int[pixelCount];
        int[] b = new int[pixelCount];
        // Shared by both passes: it caches source column indices in the first and row offsets in
        // the second, so it must fit the larger dimension.
        int[] vmin = new int[Math.max(width, height)];
        // divsum becomes (radius+1)², the total of all window weights, and dv turns each weighted
        // sum into its average by lookup. With radius 2 the weights are 1,2,3,2,1, divsum is 9,
        // and the largest sum, 255*9 = 2295, fits inside the 2304 table entries.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int[] dv = new int[256 * divsum];
        for (int i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        int[][] stack = new int[div][3];

        int radiusPlusOne = radius + 1;
        int x, y, n, valueIndex, rSum, gSum, bSum, rInSum, gInSum, bInSum, rOutSum, gOutSum, bOutSum;
        int[] stackPixelRGB;
        int stackPixel, rbs, stackPointer;
        int yw = 0;
        int yi = 0;
        for (y = 0; y < height; y++) {
            // Out sums hold the left half of the window including the centre, in sums the right
            // half. Clamping x to the row while priming repeats the left edge pixel radius extra
            // times.
            rSum = gSum = bSum = rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = 0;
            for (x = -radius; x <= radius; x++) {
                n = Math.min(maxWidthIndex, Math.max(x, 0));
                stackPixel = pixels[yi + n];
                stackPixelRGB = stack[x + radius];
                stackPixelRGB[0] = (stackPixel & 0xff0000) >> 16;
                stackPixelRGB[1] = (stackPixel & 0x00ff00) >> 8;
                stackPixelRGB[2] = stackPixel & 0x0000ff;
                rbs = radiusPlusOne - Math.abs(x);
                rSum += stackPixelRGB[0] * rbs;
                gSum += stackPixelRGB[1] * rbs;
                bSum += stackPixelRGB[2] * rbs;
                if (x > 0) {
                    rInSum += stackPixelRGB[0];
                    gInSum += stackPixelRGB[1];
                    bInSum += stackPixelRGB[2];
                } else {
                    rOutSum += stackPixelRGB[0];
                    gOutSum += stackPixelRGB[1];
                    bOutSum += stackPixelRGB[2];
                }
            }
            stackPointer = radius;

            for (x = 0; x < width; x++) {

                // Each step stores the average, then subtracts outSum to drop one weight from
                // every left sample, evicts the oldest sample, loads the one entering on the
                // right, and adds inSum to raise the right weights. Finally it moves the new
                // centre from the in half to the out half.
                r[yi] = dv[rSum];
                g[yi] = dv[gSum];
                b[yi] = dv[bSum];

                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                // (stackPointer - radius + div) % div is the slot of the leftmost sample; adding
                // div keeps the left operand non-negative.
                stackPixelRGB = stack[((stackPointer - radius + div) % div)];

                rOutSum -= stackPixelRGB[0];
                gOutSum -= stackPixelRGB[1];
                bOutSum -= stackPixelRGB[2];

                // The entering column depends only on x, so it is computed on the first row and
                // reused, clamped so the right edge repeats.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, maxWidthIndex);
                }
                stackPixel = pixels[yw + vmin[x]];

                stackPixelRGB[0] = (stackPixel & 0xff0000) >> 16;
                stackPixelRGB[1] = (stackPixel & 0x00ff00) >> 8;
                stackPixelRGB[2] = stackPixel & 0x0000ff;

                rInSum += stackPixelRGB[0];
                gInSum += stackPixelRGB[1];
                bInSum += stackPixelRGB[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                stackPointer = (stackPointer + 1) % div;
                stackPixelRGB = stack[(stackPointer) % div];

                rOutSum += stackPixelRGB[0];
                gOutSum += stackPixelRGB[1];
                bOutSum += stackPixelRGB[2];

                rInSum -= stackPixelRGB[0];
                gInSum -= stackPixelRGB[1];
                bInSum -= stackPixelRGB[2];

                yi++;
            }
            yw += width;
        }
        for (x = 0; x < width; x++) {
            rSum = gSum = bSum = rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = 0;
            // Starts radius rows above the image. Math.max(0, yi) repeats the top row for those
            // positions, and the y < maxHeightIndex guard keeps yi from moving past the last row
            // on short images.
            yi = -radius * width;
            for (y = -radius; y <= radius; y++) {
                valueIndex = Math.max(0, yi) + x;
                stackPixelRGB = stack[y + radius];

                stackPixelRGB[0] = r[valueIndex];
                stackPixelRGB[1] = g[valueIndex];
                stackPixelRGB[2] = b[valueIndex];

                rbs = radiusPlusOne - Math.abs(y);

                rSum += r[valueIndex] * rbs;
                gSum += g[valueIndex] * rbs;
                bSum += b[valueIndex] * rbs;

                if (y > 0) {
                    rInSum += stackPixelRGB[0];
                    gInSum += stackPixelRGB[1];
                    bInSum += stackPixelRGB[2];
                } else {
                    rOutSum += stackPixelRGB[0];
                    gOutSum += stackPixelRGB[1];
                    bOutSum += stackPixelRGB[2];
                }

                if (y < maxHeightIndex) {
                    yi += width;
                }
            }
            stackPointer = radius;
            for (y = 0; y < height; y++) {

                // Keeps the pixel's original alpha byte and replaces only the three colour
                // channels.
                pixels[x + y * width] = (pixels[x + y * width] & 0xff000000) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];

                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                stackPixelRGB = stack[((stackPointer - radius + div) % div)];

                rOutSum -= stackPixelRGB[0];
                gOutSum -= stackPixelRGB[1];
                bOutSum -= stackPixelRGB[2];

                // Stores row offsets already multiplied by width, filled while processing the
                // first column.
                if (x == 0) {
                    vmin[y] = Math.min(y + radiusPlusOne, maxHeightIndex) * width;
                }
                valueIndex = x + vmin[y];

                stackPixelRGB[0] = r[valueIndex];
                stackPixelRGB[1] = g[valueIndex];
                stackPixelRGB[2] = b[valueIndex];

                rInSum += stackPixelRGB[0];
                gInSum += stackPixelRGB[1];
                bInSum += stackPixelRGB[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                stackPointer = (stackPointer + 1) % div;
                stackPixelRGB = stack[stackPointer];

                rOutSum += stackPixelRGB[0];
                gOutSum += stackPixelRGB[1];
                bOutSum += stackPixelRGB[2];

                rInSum -= stackPixelRGB[0];
                gInSum -= stackPixelRGB[1];
                bInSum -= stackPixelRGB[2];
            }
        }

        // setPixels needs a mutable bitmap, so a reused input must be mutable.
        img.setPixels(pixels, 0, width, 0, 0, width, height);

        return img;
    }
}
