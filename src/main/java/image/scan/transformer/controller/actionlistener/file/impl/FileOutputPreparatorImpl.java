package image.scan.transformer.controller.actionlistener.file.impl;

import image.scan.transformer.controller.actionlistener.file.FileOutputPreparator;
import image.scan.transformer.model.image.format.PaperFormatModel;
import image.scan.transformer.model.quality.MutableQualityModel;
import image.scan.transformer.view.impl.ImageRotation;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import org.jetbrains.annotations.NotNull;

/**
 * Rotates the image by the selected quarter turn about its centre, using bilinear interpolation.
 * Any other rotation value gives an angle of 0.
 */
public final class FileOutputPreparatorImpl implements FileOutputPreparator {

    @Override
    @NotNull
    public BufferedImage prepareOutputFile(@NotNull BufferedImage image, @NotNull ImageRotation imageRotation,
                                           @NotNull PaperFormatModel paperFormatModel, @NotNull MutableQualityModel qualityModel) {

        double rotationInRadians = 0.0;
        AffineTransform affineTransform = new AffineTransform();

        final int imageWidth = image.getWidth();
        final int imageHeight = image.getHeight();

        if (imageRotation.equals(ImageRotation.EAST)) {

            rotationInRadians = Math.PI / 2.0;
            // A quarter turn swaps width and height. Because translate is concatenated before
            // rotate, this shift applies after rotating and moves the content back to the origin.
            // For example, 400x300 gives a shift of (-50, 50), and 301x200 one of (-50.5, 50.5).
            affineTransform.translate(-(imageWidth - imageHeight) / 2.0, (imageWidth - imageHeight) / 2.0);

        } else if (imageRotation.equals(ImageRotation.SOUTH)) {

            rotationInRadians = Math.PI;

        } else if (imageRotation.equals(ImageRotation.WEST)) {

            rotationInRadians = (3.0 * Math.PI) / 2.0;
            affineTransform.translate(-(imageWidth - imageHeight) / 2.0, (imageWidth - imageHeight) / 2.0);
        }

        // The centre keeps its half pixel, e.g. a width of 301 gives 150.5, so odd sizes lose no
        // row or column.
        affineTransform.rotate(rotationInRadians, imageWidth / 2.0, imageHeight / 2.0);
        AffineTransformOp affineTransformOp = new AffineTransformOp(affineTransform, AffineTransformOp.TYPE_BILINEAR);

        // Passing null makes the op create a new destination image, so the input image is not
        // written to.
        return affineTransformOp.filter(image, null);
    }
}
