/*
 * Turns a count n and an image width and height into a collection of raster positions.
 */
package image.scan.transformer.model.click.impl;

import image.scan.transformer.model.click.RasterPosition;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface RasterFactory {

    @NotNull
    Collection<RasterPosition> createClicks(int n, int width, int height);
}
