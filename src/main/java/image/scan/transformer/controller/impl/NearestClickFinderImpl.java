/*
 * Decides which raster positions a click at a given point should move. Distances from the click to
 * every position are put in a map, sorted ascending with sortByValue, and the first entry is
 * tested against a radius that shrinks as zoom grows. If it is close enough, only that position is
 * returned. Otherwise handles from LineDraggerImpl are ranked the same way, and if the nearest
 * handle is within the radius, every position in its grid column or row is returned. Otherwise the
 * result is empty.
 */
package image.scan.transformer.controller.impl;

import image.scan.transformer.controller.NearestClickFinder;
import image.scan.transformer.model.click.RasterModel;
import image.scan.transformer.model.click.RasterPosition;
import image.scan.transformer.model.zoom.ZoomModel;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Find the nearest raster positions when an image has been clicked
 */
public final class NearestClickFinderImpl implements NearestClickFinder {
  @NonNls private static final Log log = LogFactory.getLog(NearestClickFinderImpl.class);
  /**
   * A base radius of 16 in click coordinates; at a zoom of 200 the effective radius is 16 / 2.0 =
   * 8.
   */
  private final int maxDistanceToPoint = 4 * 4;
  private final RasterModel clickModel;

  private final ZoomModel zoomModel;

  public NearestClickFinderImpl(RasterModel clickModel, ZoomModel zoomModel) {
    this.clickModel = clickModel;
    this.zoomModel = zoomModel;
  }

  public Collection<RasterPosition> findClicksToModify(int xMiddle, int yMiddle) {
    final List<RasterPosition> rasterInRowMajorOrder = clickModel.getRasterInRowMajorOrder();

    // Keyed by position, so positions that are equal under equals collapse into one entry.
    Map<RasterPosition, Double> mapClicksPosition2Distance = new HashMap<RasterPosition, Double>();
    for (RasterPosition rasterPosition : rasterInRowMajorOrder) {
      final double distance = Point2D.distance(rasterPosition.getX(), rasterPosition.getY(), xMiddle, yMiddle);
      mapClicksPosition2Distance.put(rasterPosition, distance);
    }
    return computeRasterPositionsToModify(xMiddle, yMiddle, rasterInRowMajorOrder, mapClicksPosition2Distance);
  }

  @SuppressWarnings({"unchecked"})
  private Collection<RasterPosition> computeRasterPositionsToModify(int xMiddle, int yMiddle, List<RasterPosition> rasterInRowMajorOrder, Map<RasterPosition, Double> mapClicksPosition2Distance) {
    final List<RasterPosition> findShortDistance = sortByValue(mapClicksPosition2Distance);
    // Requires a non-empty raster; get(0) on an empty sorted list throws
    // IndexOutOfBoundsException.
    final RasterPosition rasterPosition = findShortDistance.get(0);
    final Collection<RasterPosition> rasterPositions = new HashSet<RasterPosition>();
    final double zoomFactor = getZoomFactor();
    // The int radius is divided by a double, so a zoom of 0 gives Infinity and the nearest
    // position always qualifies.
    if (Point2D.distance(rasterPosition.getX(), rasterPosition.getY(), xMiddle, yMiddle) < maxDistanceToPoint / zoomFactor) {
      rasterPositions.add(rasterPosition);
    } else {
      final LineDragger lineDragger = new LineDraggerImpl();
      final List<RasterPosition> rasterPositionsMiddleList = lineDragger.computeLineDraggers(rasterInRowMajorOrder);
      final List<RasterPosition> linesList = computeLinesToDrag(rasterInRowMajorOrder, rasterPositionsMiddleList, xMiddle, yMiddle);
      rasterPositions.addAll(linesList);
    }
    return rasterPositions;
  }

  private double getZoomFactor() {
    // Converts a percentage to a scale factor, for example 150 to 1.5.
    return zoomModel.getZoom() / 100.0;
  }

  private List<RasterPosition> computeLinesToDrag(@NotNull List<RasterPosition> rasterInRowMajorOrder, List<RasterPosition> rasterPositionsMiddleList, int xMiddle, int yMiddle) {
    Map<RasterPosition, Double> mapClicksPosition2Distance = new HashMap<RasterPosition, Double>();
    for (RasterPosition rasterPositionLineDragger : rasterPositionsMiddleList) {
      final double distance = Point2D.distance(rasterPositionLineDragger.getX(), rasterPositionLineDragger.getY(), xMiddle, yMiddle);
      mapClicksPosition2Distance.put(rasterPositionLineDragger, distance);
    }
    final List<RasterPosition> resultsOfLineDraggers = sortByValue(mapClicksPosition2Distance);

    final RasterPosition rasterPosition2 = resultsOfLineDraggers.get(0);
    final List<RasterPosition> positions2Move = new ArrayList<RasterPosition>();
    final double zoomFactor = getZoomFactor();
    if (Point2D.distance(rasterPosition2.getX(), rasterPosition2.getY(), xMiddle, yMiddle) < maxDistanceToPoint / zoomFactor) {
      final boolean vertical;
      // An even handle column comes from a pair in the same grid column, so the dragged line is
      // that vertical column; an odd one marks a horizontal row.
      if (rasterPosition2.getColumn() % 2 == 0) {
        vertical = true;
      } else {
        vertical = false;
      }
      // Halving and flooring undoes the doubling: handle column 3 maps back to grid column 1, and
      // handle row 4 maps back to grid row 2.
      final int rasterColumn = (int) Math.floor(rasterPosition2.getColumn() / 2.0);
      final int rasterRow = (int) Math.floor(rasterPosition2.getRow() / 2.0);
      for (RasterPosition rasterPosition : rasterInRowMajorOrder) {
        if (vertical) {
          if (rasterPosition.getColumn() == rasterColumn) {
            positions2Move.add(rasterPosition);
          }
        } else {
          if (rasterPosition.getRow() == rasterRow) {
            positions2Move.add(rasterPosition);
          }
        }
      }
    }
    // Empty when the nearest handle lies outside the radius, in which case the click moves
    // nothing.
    return positions2Move;
  }

  /**
   * Returns the map's keys ordered by ascending value, with keys whose value is null placed last.
   * Collections.sort is stable, so equal distances keep the HashMap's iteration order, which the
   * input order does not fix.
   */
  public static List<RasterPosition> sortByValue(final Map<RasterPosition, Double> map) {
    List<RasterPosition> list = new ArrayList<RasterPosition>();
    list.addAll(map.keySet());
    Collections.sort(list, new Comparator() {
      public int compare(Object o1, Object o2) {
        Object v1 = map.get(o1);
        Object v2 = map.get(o2);
        if (v1 == null) {
          return (v2 == null) ? 0 : 1;
        } else if (v1 instanceof Comparable) {
          return ((Comparable) v1).compareTo(v2);
        } else {
          return 0;
        }
      }
    });
    return list;
  }
}
