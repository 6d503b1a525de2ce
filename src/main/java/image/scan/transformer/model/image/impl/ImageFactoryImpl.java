/*
 * Reads an image file with ImageIO and rejects files that cannot be read or decoded. It then hands
 * the paper format model its current paper format again and wraps the image in a new handle.
 */
package image.scan.transformer.model.image.impl;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.model.image.ImageFactory;
import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.model.image.format.PaperFormat;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import org.jetbrains.annotations.NotNull;

public final class ImageFactoryImpl implements ImageFactory {
    private final MutablePaperFormatModel paperFormatModel;
    private final ImageRotator imageRotator;

    public ImageFactoryImpl(final MutablePaperFormatModel paperFormatModel, final ImageRotator imageRotator) {
        this.paperFormatModel = paperFormatModel;
        this.imageRotator = imageRotator;
    }

    @NotNull
    @Override
    public ImageHandle createImage(@NotNull final File file) {
        Image image = null;
        try {
            // Read failures come out as UncheckedIOException with the cause kept, so callers of
            // createImage need not handle checked exceptions.
            image = ImageIO.read(file);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the image " + file, e);
        }
        // ImageIO returns null when no reader knows the file's format.
        if (image == null) {
            throw new IllegalArgumentException("No image format known for " + file);
        }

        final PaperFormat paperFormat = this.paperFormatModel.getPaperFormat();


        if (image.getWidth(null) > image.getHeight(null)) {
            paperFormatModel.setPaperFormat(paperFormat);
        } else {
            paperFormatModel.setPaperFormat(paperFormat);
        }

        // Each call yields a handle with a fresh random UUID, so loading the same file twice gives
        // two handles that are not equal.
        return new ImageHandleImpl(image);
    }
}
