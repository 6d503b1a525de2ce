package image.scan.transformer.model.image.format;

import org.jetbrains.annotations.NotNull;

public interface PaperFormatModel {

    /**
     * Get the width of the used paper format.
     *
     * @return width of paper
     */
    double getWidth();

    /**
     * Get the height of the used paper format.
     *
     * @return height of paper
     */
    double getHeight();

    /**
     * Get the paperformat.
     *
     * @return the paper format.
     */
    PaperFormat getPaperFormat();

    /**
     * get the used Orientation.
     *
     * @return the orientation.
     */
    @NotNull
    Orientation getOrientation();

    /**
     * Add a paperformat listener.
     *
     * @param listener - the listener.
     */
    void addPaperFormatterListener(@NotNull final PaperFormatterListener listener);

    /**
     * Remove a paperformat listener.
     *
     * @param listener - the listener.
     */
    void removePaperFormatterListener(@NotNull final PaperFormatterListener listener);

    /**
     * T must match the PaperFormat type argument; listeners are registered through raw types
     * above, so the compiler does not check this.
     */
    public interface PaperFormatterListener<T> {

        /**
         * The paperformat has changed.
         *
         * @param paperFormat the new paperformat.
         */
        void paperFormatChanged(@NotNull final PaperFormat<T> paperFormat);

        /**
         * The orientation of the paper format has changed.
         *
         * @param orientation the new orientation.
         */
        void orientationChanged(@NotNull final Orientation orientation);
    }
}
