package image.scan.transformer.model.image;

import org.jetbrains.annotations.NotNull;

/**
 * Read side of the current image selection, with listeners that are told of selection changes.
 */
public interface ImageSelectionModel {

    ImageHandle getSelectedImage();

    void addSelectionListener(final @NotNull SelectionListener listener);

    void removeSelectionListener(final @NotNull SelectionListener listener);

    /**
     * Listener for the changing selections on image.
     */
    public interface SelectionListener {

        /**
         * Fired whenever the user changes his image-selection.
         *
         * @param oldImageHandle the old image.
         * @param newImageHandle the new image.
         */
        void imageSelected(
                final @NotNull ImageHandle oldImageHandle, final @NotNull ImageHandle newImageHandle);
    }
}
