/*
 * Looks up the raster positions to modify near x, y. It may return null.
 */
package image.scan.transformer.controller;

import image.scan.transformer.model.click.RasterPosition;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public interface NearestClickFinder {

    @Nullable
    Collection<RasterPosition> findClicksToModify(int x, int y);
}
