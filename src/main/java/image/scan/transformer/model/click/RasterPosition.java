package image.scan.transformer.model.click;

/**
 * Pixel coordinates (x, y) plus the grid cell (column, row) the point was created for; setting x
 * or y leaves the cell unchanged.
 */
public interface RasterPosition {

    /**
     * Get the x-position of the rasterpoint.
     *
     * @return position of the rasterpoint.
     */
    int getX();

    /**
     * Get the y-position of the rasterpoint.
     *
     * @return position of the rasterpoint.
     */
    int getY();

    /**
     * Get the column-number of the rasterpoint.
     *
     * @return position of the rasterpoint.
     */
    int getColumn();

    /**
     * Get the row-number of the rasterpoint.
     *
     * @return position of the rasterpoint.
     */
    int getRow();
}
