package image.scan.transformer.model.image.format;

import image.scan.transformer.controller.ImageRotator;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a PaperFormat from a format type, a rotator and an orientation; none of them may be null.
 */
public interface FormatFactory {

    /**
     * Create a specific paper format.
     *
     * @param formatType the format type.
     * @param rotator the rotation factory.
     * @param orientation the orientation.
     *
     * @return the PaperFormat.
     */
    @NotNull
    PaperFormat createPaperFormat(
            @NotNull FormatType formatType, @NotNull ImageRotator rotator, @NotNull Orientation orientation);
}
