/*
 * Derives draggable line handles from grid positions given in row-major order. For each cell of
 * the assumed square grid it gathers the corner positions, pairs them, and keeps the midpoint of
 * each pair whose combined row and column total is odd. Each midpoint gets doubled grid indices:
 * even on the axis where the pair agrees and odd where it differs, so callers can tell vertical
 * from horizontal segments by parity.
 */
package image.scan.transformer.controller.impl;

import image.scan.transformer.model.click.RasterPosition;
import image.scan.transformer.model.click.impl.RasterPositionImpl;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class LineDraggerImpl implements LineDragger {

  @NotNull
  public List<RasterPosition> computeLineDraggers(@NotNull List<RasterPosition> rasterPositionList) {
    // The square root is truncated, so with 10 positions the side is 3 and the tenth position
    // falls in row 3.
    final int squareSize = (int) Math.sqrt(rasterPositionList.size());
    final int size = rasterPositionList.size();
    List<RasterPosition> rasterPositionsMiddleList = new ArrayList<RasterPosition>();
    for (int row = 0; row < squareSize; row++) {
      for (int col = 0; col < squareSize; col++) {
        List<RasterPosition> clips = new ArrayList<RasterPosition>();
        for (int i = 0; i < size; i++) {
          // Recovers the grid row and column from the row-major index: with side 3, index 4 is row
          // 1, column 1.
          double rowNumber = Math.floor(i / (double) squareSize);
          double colNumber = i % squareSize;
          if (rowNumber >= row && rowNumber <=row+1 &&
              colNumber >= col && colNumber <=col+1
          ) {
            clips.add(rasterPositionList.get(i));
          }
        }
        final int clipsSize = clips.size();
        for (int i = 0; i < clipsSize; i++) {
          final RasterPosition rasterPosition1 = clips.get(i);
          final RasterPosition rasterPosition2;
          if (i + 1 < clipsSize - 1) {
            rasterPosition2 = clips.get(i + 1);
          } else {
            rasterPosition2 = clips.get(0);
          }
          Point middlePoint = new Point((rasterPosition2.getX() + rasterPosition1.getX()) / 2, (rasterPosition2.getY() + rasterPosition1.getY()) / 2);
          // Example: positions at (column 0, row 0) and (column 1, row 0) total 1, which is odd;
          // the columns differ and the rows agree, so the handle gets column 1 and row 0.
          if (((rasterPosition1.getColumn() + rasterPosition1.getRow() + rasterPosition2.getColumn() + rasterPosition2.getRow()) % 2) > 0) {
            final int c;
            if (rasterPosition2.getColumn() == rasterPosition1.getColumn()) {
              c = rasterPosition1.getColumn() * 2;//even index
            } else {
              c = rasterPosition1.getColumn() * 2 + 1;//odd index
            }
            final int r;
            if (rasterPosition2.getRow() == rasterPosition1.getRow()) {
              r = rasterPosition1.getRow() * 2;// even index
            } else {
              r = rasterPosition1.getRow() * 2 + 1;// odd index
            }
            RasterPositionImpl rasterPositionMiddle = new RasterPositionImpl(middlePoint.x, middlePoint.y, c, r);
            // contains relies on the equals of RasterPositionImpl to skip handles shared by
            // neighbouring cells.
            if (!rasterPositionsMiddleList.contains(rasterPositionMiddle)) {
              rasterPositionsMiddleList.add(rasterPositionMiddle);
            }
          }
        }
      }
    }
    return rasterPositionsMiddleList;
  }
}
