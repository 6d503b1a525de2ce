package image.scan.transformer.model.image;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Read side of the image collection; changes reach the ImageModelListener instances registered
 * here.
 */
public interface ImageModel {

    @NotNull
    Collection<ImageHandle> getImages();

    /**
     * Add a image model listener.
     *
     * @param listener - the listener.
     */
    void addImageModelListener(@NotNull final ImageModelListener listener);

    /**
     * Remove a image model listener.
     *
     * @param listener - the listener.
     */
    void removeImageModelListener(@NotNull final ImageModelListener listener);

    /**
     * Each callback carries the handle that was added or removed, never null.
     */
    public interface ImageModelListener {

        /**
         * A image was added to the model.
         *
         * @param imageHandle - The imageHandle.
         */
        void imageAdded(@NotNull final ImageHandle imageHandle);

        /**
         * A image was removed from the model.
         *
         * @param imageHandle - the imageHandle.
         */
        void imageRemoved(@NotNull final ImageHandle imageHandle);
    }
}
