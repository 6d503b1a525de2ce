package image.scan.transformer.model.click.restriction;

/**
 * Coordinate setters for a single raster point.
 */
public interface RasterDelimiter {

    /**
     * Set the x coordinate for a more or less raster points.
     *
     * @param x the new x coordinate.
     */
    void setX(final int x);

    /**
     * Set the y coordinate for a more or less raster points.
     *
     * @param y the new y coordinate.
     */
    void setY(final int y);
}
