/*
 * Draws an editable raster of clicks over a zoomed image and moves those clicks with the mouse.
 * paint first draws a green outline for each raster cell and whitens the area outside the cells.
 * It then draws blue line-dragger boxes, a red ring per click, and a magnifying loupe beside each
 * click that is being dragged. dragClickPosition picks the clicks to move on the first call of a
 * drag, then moves that same set on every later call until dragStop resets the state. The dragging
 * flag and changedClicks link dragging to painting, because paintClicks reads them to decide where
 * loupes appear.
 */
package image.scan.transformer.view.impl;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.controller.NearestClickFinder;
import image.scan.transformer.controller.impl.LineDraggerImpl;
import image.scan.transformer.controller.impl.NearestClickFinderImpl;
import image.scan.transformer.model.click.MutableRasterModel;
import image.scan.transformer.model.click.MutableRasterPosition;
import image.scan.transformer.model.click.RasterModel;
import image.scan.transformer.model.click.RasterPosition;
import image.scan.transformer.model.click.restriction.RasterDelimiter;
import image.scan.transformer.model.click.restriction.RasterDelimiterImpl;
import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.model.image.impl.ImageHandleImpl;
import image.scan.transformer.model.zoom.ZoomModel;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.View;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

final class EditViewImpl implements EditView {
    @NonNls
    private static final Log log = LogFactory.getLog(EditViewImpl.class);
    private final ZoomModel zoomModel;
    private final MutableRasterModel clickModel;
    private final ImageRotator imageRotator;
    private final NearestClickFinder nearestClickFinder;
    private final ImageHandle imageHandle;
    /**
     * Clicks moved by the latest dragClickPosition call; it is cleared at the start of every call,
     * and paintClicks draws a loupe only for these.
     */
    private final Collection<RasterPosition> changedClicks;
    /**
     * Clicks chosen when a drag starts; they are kept across the drag's calls so the same clicks
     * keep moving even if the mouse passes nearer to others.
     */
    private final Collection<RasterPosition> clicksToModify;
    /**
     * A copy-on-write set ignores duplicate listeners and lets a listener add or remove listeners
     * while updateView is iterating, without a ConcurrentModificationException.
     */
    private final Collection<View.Listener> listeners = new CopyOnWriteArraySet<Listener>();
    private boolean dragging;

    EditViewImpl(final ImageHandle imageHandle, final ZoomModel zoomModel,
                 final MutableRasterModel clickModel, final ImageRotator imageRotator) {
        this.imageHandle = imageHandle;
        this.zoomModel = zoomModel;
        this.clickModel = clickModel;
        this.imageRotator = imageRotator;
        this.nearestClickFinder = new NearestClickFinderImpl(this.clickModel, zoomModel);
        this.changedClicks = new HashSet<RasterPosition>();
        this.dragging = false;

        this.clicksToModify = new HashSet<RasterPosition>();
    }

    @Override
    public RasterModel getClickModel() {
        return clickModel;
    }

    @Override
    public void dragStop() {
        // Resetting both makes the next dragClickPosition pick a fresh set of clicks near the
        // mouse.
        dragging = false;
        clicksToModify.clear();
    }

    @NotNull
    @Override
    public ImageHandle getImageHandle() {
        return imageHandle;
    }

    @Override
    public void addListener(@NotNull final Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(@NotNull final Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void updateView() {
        for (final Listener listener : listeners) {
            listener.viewUpdated(this);
        }
    }

    @Override
    public void paint(@NotNull final Graphics graphics, final int width,
                      final int height) {
        // The polygon layer goes first so the click rings and loupes are drawn over the
        // translucent mask and not dimmed by it.
        paintPolygon(graphics, width, height);

        paintClicks(graphics);
    }

    @Override
    public void paintPolygon(@NotNull final Graphics graphics, final int width,
                             final int height) {
        final List<RasterPosition> rasterInRowMajorOrder =
                clickModel.getRasterInRowMajorOrder();
        // Zoom is a percentage, so zoom 200 gives scale 2.0 and a click at raster x 50 is drawn at
        // x 100.
        final double scale = zoomModel.getZoom() / 100d;

        final int length = rasterInRowMajorOrder.size();
        final Collection<Polygon> polygons =
                computePolygon(rasterInRowMajorOrder, scale, length);

        final Graphics2D g2d = (Graphics2D) graphics.create();

        Area polygonArea = new Area();

        for (final Polygon p : polygons) {
            // With fewer than four clicks no polygon can get four corners, so polygonArea stays
            // empty and the mask below covers the whole clip rectangle.
            if (length < 4) {
                g2d.setColor(Color.GREEN);
                g2d.drawPolyline(p.xpoints, p.ypoints, length);
            } else {
                g2d.setColor(Color.GREEN);
                g2d.draw(p);
                polygonArea.add(new Area(p));
            }
        }

        // mask area outside the polygon(s)
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                                                    0.4f));
        g2d.setColor(Color.WHITE);
        final Polygon clipPolygon = new Polygon();
        // The rectangle is the scaled width and height; the cell area is subtracted from it and
        // the rest is filled 40% white, which washes out everything outside the raster.
        final int clipWidth = (int) (width * scale);
        final int clipHeight = (int) (height * scale);
        clipPolygon.addPoint(0, 0);
        clipPolygon.addPoint(clipWidth, 0);
        clipPolygon.addPoint(clipWidth, clipHeight);
        clipPolygon.addPoint(0, clipHeight);
        final Area clipArea = new Area(clipPolygon);
        clipArea.subtract(polygonArea);
        g2d.fill(clipArea);

        // Restores full opacity so the dragger boxes are not faded by the mask composite.
        final AlphaComposite composite =
                AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f);

        // draw small blue boxes at the line draggers
        final List<RasterPosition> lineDraggers =
                new LineDraggerImpl().computeLineDraggers(rasterInRowMajorOrder);
        g2d.setComposite(composite);
        for (final RasterPosition lineDragger : lineDraggers) {
            g2d.setColor(Color.blue);
            // Each box is 4 by 4 pixels, offset by 2 so it is centred on the scaled dragger
            // position.
            g2d.fillRect((int) (lineDragger.getX() * scale - 2),
                         ((int) (lineDragger.getY() * scale)) - 2, 4, 4);
        }

        g2d.dispose();
    }

    /**
     * Treats the clicks as a square grid whose side is the square root of their count, and builds
     * one polygon per (i, j) pair from the clicks whose row lies in i..i+1 and whose column lies
     * in j..j+1. For 9 clicks the side is 3, and cell (0,0) collects k = 0, 1, 3 and 4. Pairs on
     * the last row or column collect fewer than four clicks and leave their polygon empty, but the
     * polygon is still returned.
     */
    private Collection<Polygon> computePolygon(
            final List<RasterPosition> rasterInRowMajorOrder, final double scale,
            final int length) {
        final Collection<Polygon> polygons = new ArrayList<Polygon>();

        final double rootLength = Math.sqrt(length);
        for (int i = 0; i < rootLength; i++) {
            for (int j = 0; j < rootLength; j++) {
                final Polygon p = new Polygon();
                polygons.add(p);

                final List<Point> points = new ArrayList<Point>();
                for (int k = 0; k < length; k++) {
                    final double row = Math.floor(k / rootLength);
                    final double column = k % rootLength;

                    if (row >= i && row <= i + 1 && column >= j && column <= j + 1) {
                        final RasterPosition rasterPosition =
                                rasterInRowMajorOrder.get(k);
                        final Point point = new Point(
                                (int) (rasterPosition.getX() * scale),
                                (int) (rasterPosition.getY() * scale));
                        points.add(point);
                    }
                }

                // Points arrive in row-major order: top-left, top-right, bottom-left,
                // bottom-right. Adding them as 0, 1, 3, 2 walks around the cell instead of
                // crossing it as a bow-tie.
                if (points.size() == 4) { // four corners of one raster cell
                    p.addPoint(points.get(0).x, points.get(0).y);
                    p.addPoint(points.get(1).x, points.get(1).y);
                    p.addPoint(points.get(3).x, points.get(3).y);
                    p.addPoint(points.get(2).x, points.get(2).y);
                }
            }
        }
        return polygons;
    }

    private void paintClicks(@NotNull final Graphics graphics) {
        final List<RasterPosition> rasterInRowMajorOrder =
                clickModel.getRasterInRowMajorOrder();

        final double scale = zoomModel.getZoom() / 100d;

        // The loupe needs pixel data, so it is only available when the handle is an
        // ImageHandleImpl that holds a BufferedImage; otherwise only rings are drawn.
        BufferedImage image = null;
        if (imageHandle instanceof ImageHandleImpl) {
            final ImageHandleImpl imageHandleImpl = (ImageHandleImpl) imageHandle;
            final Image rawImage = imageHandleImpl.getImage();
            if (rawImage instanceof BufferedImage) {
                image = (BufferedImage) rawImage;
            }
        }

        for (final RasterPosition rasterPosition : rasterInRowMajorOrder) {
            final int x = rasterPosition.getX();
            final int y = rasterPosition.getY();

            // A loupe appears only while a drag is in progress, and only for clicks that the
            // latest drag call actually moved.
            if (image != null && changedClicks.contains(rasterPosition) && dragging) {
                paintLoupe(graphics, scale, image, x, y);
            }

            // The colour is set on the source graphics before create, so the copy inherits red.
            graphics.setColor(Color.RED);
            final Graphics2D g2d = (Graphics2D) graphics.create();
            // The ring is centred on the scaled click: the outer circle is 20 pixels wide starting
            // 10 to the left and above, and the inner 14-pixel circle is inset by 3, leaving a
            // 3-pixel band.
            final double cx = x * scale - 10d;
            final double cy = y * scale - 10d;
            final Area ovalArea = new Area(new Ellipse2D.Double((int) cx, (int) cy,
                                                                20d, 20d));
            ovalArea.subtract(new Area(new Ellipse2D.Double((int) cx + 3,
                                                            (int) cy + 3, 14d, 14d)));
            g2d.fill(ovalArea);
            g2d.dispose();
        }

        if (image != null) {
            image.flush();
        }
    }

    /**
     * Draws a 52-pixel circular view of the image at twice its natural size, placed below and to
     * the right of the click, with the click pixel at the circle's centre.
     */
    private void paintLoupe(final Graphics graphics, final double scale,
                            final BufferedImage image, final int x, final int y) {
        final Graphics2D g2d = (Graphics2D) graphics.create();

        // Nearest-neighbour interpolation keeps the doubled pixels as sharp blocks instead of
        // blurring them.
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                             RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);

        final Shape clip = g2d.getClip();
        // The loupe circle is intersected with the existing clip, so the loupe never paints
        // outside the region the caller allowed.
        final Area loupeArea = new Area(clip);
        final double cx = (x + 5) * scale;
        final double cy = (y + 5) * scale;
        loupeArea.intersect(new Area(new Ellipse2D.Double(cx, cy, 52d, 52d)));
        g2d.setClip(loupeArea);
        g2d.setColor(Color.red);
        // The offset puts image pixel (x, y) at the loupe centre cx+26, cy+26. With x = 100 and
        // scale 1, cx is 105 and the image starts at -69, so pixel 100 lands at -69 + 200 = 131.
        // The magnification is 2 whatever the zoom.
        g2d.drawImage(image, (int) (-x * 2d + cx + 26), (int) (-y * 2d + cy + 26),
                      image.getWidth() * 2, image.getHeight() * 2, null);

        g2d.drawOval((int) (cx + 26), (int) (cy + 26), 2, 2);
        // The clip is restored before the outline is drawn so that the frame, which extends 3
        // pixels beyond the loupe circle, is not cut off by it.
        g2d.setClip(clip);

        final Area loupeOutline = new Area(new Ellipse2D.Double(cx - 3d, cy - 3d, 58d,
                                                                58d));
        loupeOutline.subtract(
                new Area(new Ellipse2D.Double(cx + 2d, cy + 2d, 48d, 48d)));
        g2d.setColor(new Color(10, 10, 10));
        g2d.fill(loupeOutline);
        g2d.dispose();
    }

    /**
     * Converts view coordinates to raster coordinates by dividing by the scale; for example, x 300
     * at zoom 200 gives raster x 150. Only the left button with a non-empty raster moves anything.
     * Dragging is set to true on every call, whatever the button, so clicksToModify stays fixed
     * until dragStop. Returns true when at least one click was moved in this call.
     */
    @Override
    public boolean dragClickPosition(final int x, final int y, @NotNull final Point pt, final int mouseButton) {
        changedClicks.clear();

        final double scale = zoomModel.getZoom() / 100d;

        if (mouseButton == MouseEvent.BUTTON1 &&
            clickModel.getRasterInRowMajorOrder().size() > 0) {
            final int rasterX = (int) (x / scale);
            final int rasterY = (int) (y / scale);

            if (!dragging) {
                clicksToModify.clear();
                clicksToModify.addAll(nearestClickFinder.findClicksToModify(rasterX,
                                                                            rasterY));
            }

            if (!clicksToModify.isEmpty()) {
                boolean restrictSingleLine = false;
                boolean dragColumnOrRow = false;

                // Several clicks are shifted together along one axis, keeping a row or column
                // straight.
                if (clicksToModify.size() > 1) {
                    // several clicks: move the whole line or column along one axis
                    restrictSingleLine = true;
                    dragColumnOrRow = checkDragColumnOrRow(clicksToModify);
                }

                for (final RasterPosition rasterPosition : clicksToModify) {
                    // Clicks can only be moved when the handle is an ImageHandleImpl, because the
                    // delimiter needs the image size. They are still recorded in changedClicks
                    // either way.
                    if (imageHandle instanceof ImageHandleImpl) {
                        final RasterDelimiter rasterDelimiter =
                                createDelimiter(rasterPosition, imageHandle);

                        if (restrictSingleLine) {
                            if (dragColumnOrRow) {
                                dragX(pt, scale, rasterPosition, rasterDelimiter);
                            } else {
                                dragY(pt, scale, rasterPosition, rasterDelimiter);
                            }
                        } else {
                            // A single click jumps straight to the mouse position in raster
                            // coordinates.
                            rasterDelimiter.setX(rasterX);
                            rasterDelimiter.setY(rasterY);
                        }
                    }

                    changedClicks.add(rasterPosition);
                }
            }
        }

        dragging = true;

        return !changedClicks.isEmpty();
    }

    /**
     * Adds pt divided by the scale to the click's current y. For example, y 100 with pt.y 10 at
     * scale 0.5 gives 120, rounded to the nearest integer.
     */
    private void dragY(final Point pt, final double scale,
                       final RasterPosition rasterPosition,
                       final RasterDelimiter rasterDelimiter) {
        rasterDelimiter
                .setY((int) Math.round(rasterPosition.getY() + pt.getY() / scale));
    }

    private void dragX(final Point pt, final double scale,
                       final RasterPosition rasterPosition,
                       final RasterDelimiter rasterDelimiter) {
        rasterDelimiter
                .setX((int) Math.round(rasterPosition.getX() + pt.getX() / scale));
    }

    /**
     * The delimiter is given the image width and height along with the position it writes to. A
     * position that is not mutable cannot be moved and raises IllegalStateException.
     */
    private RasterDelimiter createDelimiter(final RasterPosition rasterPosition,
                                            final ImageHandle imageHandle) {
        if (rasterPosition instanceof MutableRasterPosition) {
            final MutableRasterPosition mutableRasterPosition =
                    (MutableRasterPosition) rasterPosition;
            final ImageHandleImpl handle = (ImageHandleImpl) imageHandle;
            final Image image = handle.getImage();
            return new RasterDelimiterImpl(image.getWidth(null),
                                           image.getHeight(null),
                                           mutableRasterPosition);
        }
        throw new IllegalStateException("raster position is not mutable");
    }

    /**
     * Compares only the first two clicks in the set's iteration order. If they share a column, the
     * set is treated as a column and shifted horizontally; otherwise it is shifted vertically.
     * With fewer than two clicks the result is false.
     */
    private boolean checkDragColumnOrRow(final Collection<RasterPosition> clicksToModify) {
        boolean dragColumn = false;
        int lastColumn = -1;
        for (final RasterPosition clickToModify : clicksToModify) {
            if (lastColumn >= 0) {
                dragColumn = lastColumn == clickToModify.getColumn();
                break;
            }

            lastColumn = clickToModify.getColumn();
        }
        return dragColumn;
    }

    @Override
    public Object accept(@NotNull final ViewVisitor visitor) {
        visitor.visit(this);
        return null;
    }
}
