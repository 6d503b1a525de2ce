package image.scan.transformer.model.click;

import image.scan.transformer.model.image.ImageHandle;

import org.jetbrains.annotations.NotNull;

/**
 * RasterModel plus the operations that change the raster; reading and listener registration stay
 * in RasterModel.
 */
public interface MutableRasterModel extends RasterModel {

    /**
     * Refine the rasterpoints, so more rasterpoints are added around the paper-format.
     */
    void refine();

    /**
     * Coarse the rasterpoints, so less rasterpoints are availiable around the paper-format
     */
    void coarse();

    /**
     * Clear all rasterpoints.
     */
    void clear();

    /**
     * Create clicks for a image.
     *
     * @param image the image.
     */
    void createClicks(@NotNull final ImageHandle image);
}
