/*
 * Stand-in for the operation registry of Java Advanced Imaging (JAI), whose jar is not served.
 * It runs the one operation this program asks for, "warp", in plain Java 2D.
 */
package javax.media.jai;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;

public final class JAI {

    private JAI() {
    }

    /**
     * This stand-in keeps no tile cache, so there is nothing to disable.
     */
    public static void disableDefaultTileCache() {
    }

    /**
     * "warp" with the source image, a WarpGrid and a (bilinear) Interpolation: each destination
     * pixel takes the source colour at the position the grid maps it to, sampled bilinearly. The
     * result has the source's size.
     */
    public static RenderedImage create(String operationName, ParameterBlock parameters) {
        if (!"warp".equalsIgnoreCase(operationName)) {
            throw new IllegalArgumentException("unsupported operation: " + operationName);
        }
        BufferedImage source = toBufferedImage((Image) parameters.getSource(0));
        WarpGrid warp = (WarpGrid) parameters.getObjectParameter(0);

        int width = source.getWidth();
        int height = source.getHeight();
        int[] sourcePixels = source.getRGB(0, 0, width, height, null, 0, width);
        int[] destinationPixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float[] position = warp.mapDestPoint(x, y);
                destinationPixels[y * width + x] = sampleBilinear(sourcePixels, width, height, position[0], position[1]);
            }
        }
        int type = source.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
        BufferedImage destination = new BufferedImage(width, height, type);
        destination.setRGB(0, 0, width, height, destinationPixels, 0, width);
        return destination;
    }

    private static BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return copy;
    }

    /**
     * Blends the four source pixels around (x, y), channel by channel; positions off the image
     * take the nearest edge pixel.
     */
    private static int sampleBilinear(int[] pixels, int width, int height, float x, float y) {
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        float fx = x - x0;
        float fy = y - y0;
        int left = clamp(x0, width);
        int right = clamp(x0 + 1, width);
        int top = clamp(y0, height) * width;
        int bottom = clamp(y0 + 1, height) * width;
        int c00 = pixels[top + left];
        int c10 = pixels[top + right];
        int c01 = pixels[bottom + left];
        int c11 = pixels[bottom + right];
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            float upper = channel(c00, shift) + fx * (channel(c10, shift) - channel(c00, shift));
            float lower = channel(c01, shift) + fx * (channel(c11, shift) - channel(c01, shift));
            result |= Math.round(upper + fy * (lower - upper)) << shift;
        }
        return result;
    }

    private static int channel(int argb, int shift) {
        return (argb >>> shift) & 0xFF;
    }

    private static int clamp(int value, int size) {
        return Math.max(0, Math.min(size - 1, value));
    }
}
