package image.scan.transformer.util;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

import javax.swing.ImageIcon;

import org.jetbrains.annotations.NotNull;

public final class ImageUtil {

    /**
     * Creates a buffered image from a source image by creating a new buffered
     * image and drawing the source image into it.
     *
     * @param image The source image.
     * @return A BufferedImage of the source image's data.
     */
    @NotNull
    public BufferedImage getBufferedImageFromImage(@NotNull final Image image) {
        // Wrapping the image in an ImageIcon waits for it to load, so the width and height read
        // below are real sizes rather than -1.
        final ImageIcon icon = new ImageIcon(image);
        // TYPE_INT_RGB has no alpha channel, so transparent pixels are lost in the copy.
        final BufferedImage bufferedImage = new BufferedImage(icon.getImage().getWidth(null),
                icon.getImage().getHeight(null), BufferedImage.TYPE_INT_RGB);

        final Graphics graphics = bufferedImage.createGraphics();
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();
        return bufferedImage; // converted image
    }

    /**
     * Returns an BufferedImage for a given RenderImage as input.
     *
     * @param image The image to be converted.
     * @return Returns a BufferedImage generated from the source image.
     */
    @NotNull
    public BufferedImage convertRenderedImage(@NotNull final RenderedImage image) {
        // A BufferedImage is returned as the same instance, not copied, so changes to the result
        // also change the input.
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        } // end if
        final ColorModel cm = image.getColorModel();
        final int width = image.getWidth();
        final int height = image.getHeight();
        // The raster must come from the image's own color model so that copyData can fill it
        // without converting pixels.
        final WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
        final boolean isRasterPremultiplied = cm.isAlphaPremultiplied();
        final Hashtable<String, Object> properties = new Hashtable<>();
        final String[] keys = image.getPropertyNames();
        // getPropertyNames may return null when the image has no properties.
        if (keys != null) {
            for (String key : keys) {
                properties.put(key, image.getProperty(key));
            }
        }
        final BufferedImage result = new BufferedImage(cm, raster, isRasterPremultiplied, properties);
        // The raster belongs to the result, so filling it after building the result still fills
        // the returned image.
        image.copyData(raster);
        return result;
    }
}
