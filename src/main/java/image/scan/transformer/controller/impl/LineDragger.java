/*
 * Declares one operation that derives line-dragging handle positions from a list of raster
 * positions.
 */
package image.scan.transformer.controller.impl;

import image.scan.transformer.model.click.RasterPosition;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LineDragger {
  @NotNull List<RasterPosition> computeLineDraggers(@NotNull List<RasterPosition> rasterPositionList);
}
