package image.scan.transformer.model.click;

/**
 * Adds setters for x and y only; column and row stay read-only through this type.
 */
public interface MutableRasterPosition extends RasterPosition {

    /**
     * Set the x coordinate of a single raster point.
     *
     * @param x the new value for the x coordinate.
     */
    void setX(final int x);

    /**
     * Set the y coordinate of a single raster point.
     *
     * @param y the new value for the y coordinate.
     */
    void setY(final int y);
}
