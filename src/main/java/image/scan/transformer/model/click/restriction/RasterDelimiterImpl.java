/*
 * Clamps coordinates before writing them to one mutable raster position, keeping x within 0 to
 * imageWidth - 3 and y within 0 to imageHeight - 3. Negative values become 0.
 */
package image.scan.transformer.model.click.restriction;

import image.scan.transformer.model.click.MutableRasterPosition;

final public class RasterDelimiterImpl implements RasterDelimiter {

    private final int imageWidth;

    private final int imageHeight;

    private final MutableRasterPosition rasterPosition;

    public RasterDelimiterImpl(
            final int imageWidth, final int imageHeight, final MutableRasterPosition rasterPosition) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.rasterPosition = rasterPosition;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setX(final int x) {
        if (x < 0) {
            rasterPosition.setX(0);
        } else if (x >= imageWidth - 2) {
            rasterPosition.setX(imageWidth - 3);
        } else {
            rasterPosition.setX(x);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setY(final int y) {
        if (y < 0) {
            rasterPosition.setY(0);
        } else if (y >= imageHeight - 2) {
            rasterPosition.setY(imageHeight - 3);
        } else {
            rasterPosition.setY(y);
        }
    }
}
