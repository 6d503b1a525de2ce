/*
 * Declares how a non-null image handle is created from a file.
 */
package image.scan.transformer.model.image;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface ImageFactory {

    @NotNull
    ImageHandle createImage(@NotNull final File filePath);
}
