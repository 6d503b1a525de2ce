package image.scan.transformer.model.image.format;

import org.jetbrains.annotations.NotNull;

/**
 * PaperFormatModel plus setters; both take non-null values, and format and orientation are set
 * separately.
 */
public interface MutablePaperFormatModel extends PaperFormatModel {

    /**
     * Set the new paperformat.
     *
     * @param paperFormat the new paper format.
     */
    void setPaperFormat(@NotNull final PaperFormat paperFormat);

    /**
     * Set the new orientation.
     *
     * @param imgOrientation the new orientation.
     */
    void setOrientation(@NotNull final Orientation imgOrientation);
}
