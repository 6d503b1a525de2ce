package image.scan.transformer.model.image;

import org.jetbrains.annotations.NotNull;

/**
 * ImageModel plus the operations that add and remove image handles.
 */
public interface MutableImageModel extends ImageModel {

    /**
     * Add a image to the image model.
     *
     * @param image - the image.
     */
    void addImage(@NotNull final ImageHandle image);

    /**
     * Remove a image from the image model.
     *
     * @param image - the image.
     */
    void removeImage(@NotNull final ImageHandle image);
}
