package image.scan.transformer.model.image.format;

import image.scan.transformer.model.quality.Quality;

import org.jetbrains.annotations.NotNull;

/**
 * A paper size whose width and height depend on a Quality; T is the result type of the
 * PaperFormatVisitor it accepts.
 */
public interface PaperFormat<T> {

    /**
     * Get the height of the format for a quality.
     *
     * @param quality the quality parameter.
     *
     * @return the height for this quality.
     */
    double getHeight(@NotNull Quality quality);

    /**
     * Get the width of the format for a quality.
     *
     * @param quality the quality parameter.
     *
     * @return the width for this quality.
     */
    double getWidth(@NotNull Quality quality);

    /**
     * Call via a visitor.
     *
     * @param visitor - visitor for the paper format type.
     *
     * @return the return value of the visit.
     */
    T accept(final PaperFormatVisitor<T> visitor);
}
