/*
 * Paints the selected View's image scaled by the zoom model, rotated by the image rotator, centred
 * and shifted by a drag offset, then lets the view paint its own overlay in the same rotated
 * coordinates. The constructor wires the listeners. Raster, rotation and component events queue a
 * repaint, zoom changes recompute the scaled size, and the wheel changes the zoom. Each view
 * selection first disposes the previous selection's listeners. affineTransform, translation,
 * scaledWidth/Height and imageTmp are shared between painting and the mouse adapter, which maps
 * drags back through the last painted transform. With no image it draws the icon and version, or a
 * fixed orange shape.
 */
package image.scan.transformer.view.impl;

import com.ctreber.aclib.image.ico.BitmapDescriptor;
import com.ctreber.aclib.image.ico.ICOFile;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.model.click.MutableRasterModel;
import image.scan.transformer.model.click.RasterModel;
import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.model.image.impl.ImageHandleImpl;
import image.scan.transformer.model.zoom.MutableZoomModel;
import image.scan.transformer.model.zoom.ZoomModel;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewComponent;
import image.scan.transformer.view.ViewSelectionModel;
import image.scan.transformer.view.WarpView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NotNull;

public final class ViewComponentImpl extends JComponent implements ViewComponent, MouseWheelListener {

    private final Log log = LogFactory.getFactory().getInstance(getClass());
    private final MutableZoomModel zoomModel;
    private final ImageRotator imageRotator;
    private final String versionInfo;
    private final Image iconImage;
    /**
     * Holds the translation plus rotation from the last paint, without the zoom scale. Mouse drags
     * invert it, so an EditView receives points in the same space its overlay is painted in.
     */
    private AffineTransform affineTransform = new AffineTransform();
    /**
     * Button from the latest mousePressed, passed to EditView.dragClickPosition on each drag;
     * NOBUTTON until the first press.
     */
    private int startButton = MouseEvent.NOBUTTON;
    private View view;
    /**
     * Image being shown. While it is null, paintComponent falls back to the icon or the orange
     * shape.
     */
    private Image imageTmp;
    /**
     * Unscaled image size read in setView; scaledWidth/Height are these multiplied by zoom/100.
     */
    private int originalWidth;
    private int originalHeight;
    private int scaledWidth;
    private int scaledHeight;
    /**
     * Pan offset in pixels added to the centred origin; a new MyMouseAdapter resets it to (0,0),
     * which happens on every view selection.
     */
    private final Point2D.Double translation;

    public ViewComponentImpl(
            final MutableZoomModel zoomModel,
            ViewSelectionModel viewSelectionModel,
            final ImageRotator imageRotator,
            MutableRasterModel rasterModel,
            final String versionInfo) {

        this.zoomModel = zoomModel;
        this.imageRotator = imageRotator;
        this.versionInfo = versionInfo;
        this.translation = new Point2D.Double();

        setBackground(Color.BLACK);

        // Each raster event only queues a repaint; painting reads whatever state it needs at that
        // time.
        rasterModel.addRasterModelListener(new RasterModel.RasterModelListener() {
            @Override
            public void refined() {
                manualRepaint();
            }

            @Override
            public void coarsed() {
                manualRepaint();
            }

            @Override
            public void cleared() {
                manualRepaint();
            }
        });

        imageRotator.addRotationListener(new ImageRotator.RotationListener() {
            @Override
            public void rotated(@NotNull ImageRotation imageRotation) {
                manualRepaint();
            }
        });

        // Loaded once at construction; null if the icon resource is missing or unreadable, which
        // leads paintComponent to the orange-shape fallback.
        this.iconImage = createPhotoScannerIcon();

        // Collects the cleanup actions of the current view selection so the next selection can
        // undo them first.
        final DisposeHandlerImpl disposeHandler = new DisposeHandlerImpl();

        viewSelectionModel.addViewSelectionListener(new ViewSelectionModel.ViewSelectionListener() {
            @Override
            public void viewSelected(View oldView, final View newView) {
                // This must run before new listeners are added; otherwise view listeners and mouse
                // adapters from earlier selections would pile up and react alongside the new ones.
                disposeHandler.doDispose();

                setView(newView);
                repaint();
                revalidate();

                // Each update re-runs setView with the captured newView, so the image is reloaded
                // and the zoom is fitted to the window again.
                View.Listener listener = new View.Listener() {
                    @Override
                    public void viewUpdated(View view) {
                        setView(newView);
                        repaint();
                        revalidate();
                    }
                };
                newView.addListener(listener);

                // Creating the adapter also zeroes the shared translation, so each selection
                // starts unpanned.
                MyMouseAdapter myMouseAdapter = new MyMouseAdapter();
                addMouseMotionListener(myMouseAdapter);
                addMouseListener(myMouseAdapter);

                // The cleanup removes exactly the listener and adapters added by this selection;
                // doDispose runs it when the next view is selected.
                disposeHandler.add(new Runnable() {
                    @Override
                    public void run() {
                        newView.removeListener(listener);
                        removeMouseMotionListener(myMouseAdapter);
                        removeMouseListener(myMouseAdapter);
                    }
                });
            }
        });
        this.zoomModel.addZoomModelListener(new ZoomModel.ZoomModelListener() {
            @Override
            public void zoomChanged(int zoom) {
                // Only the cached scaled size changes here; the scale actually drawn is read from
                // zoomModel.getZoom() in paintComponent.
                scaleImage(zoom);
            }
        });

        addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {

                // Example: rotation 1 with scrollAmount 3 lowers zoom by 3, while rotation -1
                // raises it by 3. No bounds are applied here.
                int rotation = e.getWheelRotation();
                int zoom = zoomModel.getZoom();
                int scrollAmount = e.getScrollAmount();
                zoom += -1 * rotation * scrollAmount;
                zoomModel.setZoom(zoom);
            }
        });

        // Resize, move and show only repaint; they do not refit the zoom, so the image keeps its
        // scale when the window changes size.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                manualRepaint();
            }

            @Override
            public void componentMoved(ComponentEvent e) {
                manualRepaint();
            }

            @Override
            public void componentShown(ComponentEvent e) {
                manualRepaint();
            }
        });
    }

    private void manualRepaint() {
        // invokeLater runs the revalidate and repaint on the event dispatch thread, whatever
        // thread the triggering listener fired on.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                revalidate();
                repaint();
            }
        });
    }

    @Override
    public void setView(@NotNull View view) {
        this.view = view;

        // paintComponent rebuilds this transform on every paint; clearing it here leaves no
        // rotation from the old view before that paint.
        affineTransform.setToIdentity();

        // imageTmp is set only for EditView and WarpView. For ImageView, or an EditView whose
        // handle is not an ImageHandleImpl, it keeps its previous value.
        setInternalImage(view.getImageHandle());

        // If imageTmp is null, the NullPointerException is printed and originalWidth/Height keep
        // the values from the previous view.
        try {
            originalWidth = imageTmp.getWidth(null);
            originalHeight = imageTmp.getHeight(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        scaleToWindowSize();
    }

    @Override
    public void scaleToWindowSize() {
        // Does nothing without an image. Zoom is floored at 10 percent: a computed 4 becomes 10,
        // and 75 stays 75.
        if (imageTmp != null) {
            int value = computeZoomForWindow();
            if (value < 10) {
                zoomModel.setZoom(10);
            } else {
                zoomModel.setZoom(value);
            }
        }
    }

    @Override
    public ZoomModel getZoomModel() {
        return zoomModel;
    }

    @Override
    public ImageRotator getImageRotator() {
        return imageRotator;
    }

    /**
     * Rotates about the centre of the scaled image; for example, EAST with a scaled size of
     * 400x300 turns 90 degrees about (200,150). The call appends to affineTransform, so it must
     * come after setToTranslation. The pivot uses int division, so odd sizes round down.
     */
    private void rotateImageView(ImageRotation imageRotation, int scaledWidth, int scaledHeight) {

        double angle = 0;
        switch (imageRotation) {
            case NORTH:
                angle = 0;
                break;
            case EAST:
                angle = 90;
                break;
            case SOUTH:
                angle = 180;
                break;
            case WEST:
                angle = 270;
                break;
        }

        affineTransform.rotate(Math.toRadians(angle), scaledWidth / 2, scaledHeight / 2);
    }

    private void scaleImage(int zoomValue) {
        if (view != null) {
            // Multiplying before dividing keeps precision in int arithmetic: 1000 wide at zoom 33
            // gives 330. Sizes change only once positive originals exist, but the repaint happens
            // regardless.
            int newScaledWidth = originalWidth * zoomValue / 100;
            int newScaledHeight = originalHeight * zoomValue / 100;
            if (originalHeight > 0 && originalWidth > 0) {
                scaledWidth = newScaledWidth;
                scaledHeight = newScaledHeight;
            }
            repaint();
        }
    }

    private void setInternalImage(final ImageHandle imageHandle) {
        // The visitor chooses the image source by view type, reading imageHandle for EditView and
        // the warped image for WarpView.
        view.accept(new View.ViewVisitor<Void>() {
            @Override
            public Void visit(@NotNull EditView editView) {
                if (imageHandle instanceof ImageHandleImpl) {
                    ImageHandleImpl imageHandleImpl = (ImageHandleImpl) imageHandle;
                    imageTmp = imageHandleImpl.getImage();
                }
                return null;
            }

            @Override
            public Void visit(@NotNull WarpView warpView) {
                imageTmp = warpView.getWarpedImage();
                return null;
            }

            @Override
            public Void visit(@NotNull ImageView imageView) {
                return null;
            }
        });
    }

    /**
     * Fits the rotated image by width first, then checks the height. Example: image 2000x1000,
     * NORTH, component 800x600 gives 100*800/2000 = 40, and height 400 fits, so 40. With EAST the
     * sides swap: 1000 > 800 gives 80, height 1600 > 600 then gives 100*600/2000 = 30. The result
     * never exceeds 100; an unsized component gives 0, which scaleToWindowSize raises to 10.
     */
    private int computeZoomForWindow() {
        ImageRotation rotation = imageRotator.getRotation();

        int width;
        int height;

        if (rotation.equals(ImageRotation.EAST) ||
                rotation.equals(ImageRotation.WEST)
                ) {
            width = originalHeight;
            height = originalWidth;
        } else {
            width = originalWidth;
            height = originalHeight;
        }

        int availableWidth = getWidth();
        int availableHeight = getHeight();

        int zoomValue = 100;

        // Anpassen
        if (width > availableWidth) {
            // etwas muss gezoomt werden
            zoomValue = (100 * availableWidth) / width;
        }

        int newHeight = (height * zoomValue / 100);

        // nun nur noch die Höhe
        if (newHeight > availableHeight) {
            // Recomputed from height alone; this value is smaller than the width-based one, so
            // both sides then fit.
            zoomValue = (100 * availableHeight) / height;
        }

        return zoomValue;
    }

    private Point computeTranslation(int componentWidth,
                                     int componentHeight) {
        // Centres the scaled image: an 800-wide component with a 600-wide image leaves a margin of
        // 100, and a wider image gives a negative origin. The pan offset is then added, truncated
        // to int.
        int centerX = (componentWidth - scaledWidth) / 2;
        int centerY = (componentHeight - scaledHeight) / 2;

        // user translation
        centerX += (int) translation.getX();
        centerY += (int) translation.getY();

        return new Point(centerX, centerY);
    }

    @Override
    public void update(Graphics g) {
        System.out.println("update");
        super.update(g);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }

    @Override
    public void paintComponent(Graphics g) {

        int componentWidth = getWidth();
        int componentHeight = getHeight();

        // Drawing goes to a copy, so the transforms below do not change the Graphics that Swing
        // passed in.
        Graphics2D g2d = (Graphics2D) g.create();

        g2d.setBackground(Color.BLACK);

        if (imageTmp != null) {

            Point origin = computeTranslation(componentWidth, componentHeight);

            // The shared transform is rebuilt on every paint as a translation to the origin
            // followed by a rotation about the scaled centre; drag handling reads this last
            // painted result.
            affineTransform.setToTranslation(origin.getX(), origin.getY());
            rotateImageView(imageRotator.getRotation(), scaledWidth, scaledHeight);

            // The local transform adds the zoom scale on top, while the field keeps only
            // translation and rotation.
            AffineTransform affineTransform = new AffineTransform();

            double scaleVal = zoomModel.getZoom() / 100.0;
            affineTransform.concatenate(this.affineTransform);
            affineTransform.scale(scaleVal, scaleVal);

            g2d.drawImage(imageTmp, affineTransform, this);

            // The overlay gets translation and rotation but not the zoom scale; view.paint
            // receives imageTmp's unscaled size.
            g2d.transform(this.affineTransform);

            view.paint(g2d, imageTmp.getWidth(null), imageTmp.getHeight(null));

            g2d.dispose();
        } else if (iconImage != null) {

            // Version text and a double-size icon on dark grey are placed near the centre, after
            // shifting left by the icon width plus 20 and up by the icon height.
            int x = componentWidth / 2;
            int y = componentHeight / 2;

            int iWidth = iconImage.getWidth(this);
            int iHeight = iconImage.getHeight(this);

            g2d.translate(-iWidth - 20, -iHeight);
            g2d.setColor(Color.black);
            g2d.drawString("Photo Scanner " + versionInfo, x, y);

            g2d.drawImage(iconImage, x, y + 10, iWidth * 2, iHeight * 2,
                    Color.DARK_GRAY, this);
        } else {
            // Drawn when there is neither an image nor an icon: a fixed orange shape within
            // 200x200 at the top-left corner.
            Polygon p = new Polygon();
            p.addPoint(0, 0);
            p.addPoint(200, 0);
            p.addPoint(200, 200);
            p.addPoint(0, 200);
            p.addPoint(100, 150);
            p.addPoint(150, 150);
            p.addPoint(150, 100);
            p.addPoint(100, 100);
            p.addPoint(100, 150);
            p.addPoint(0, 200);

            g2d.setColor(Color.ORANGE);
            g2d.fill(p);
        }

        g2d.dispose();
    }

    /**
     * Returns the first decodable bitmap of the bundled .ico, or null if the resource is missing
     * or every step fails.
     */
    private Image createPhotoScannerIcon() {

        URL url = getClass().getClassLoader().getResource("resources/images/PhotoScanner.ico");

        if (url != null) {
            return createIconImage(obtainICOFile(url));
        } else {
            return null;
        }
    }

    private ICOFile obtainICOFile(URL url) {
        try {
            // IO and runtime failures both become null, so a broken icon does not stop
            // construction.
            return new ICOFile(url);
        } catch (IOException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The first descriptor that decodes wins; null for a null file or when all descriptors fail.
     */
    private Image createIconImage(ICOFile icoFile) {
        if (icoFile != null) {
            for (BitmapDescriptor descriptor : (List<BitmapDescriptor>) icoFile.getDescriptors()) {

                Image image = createImage(icoFile, descriptor);

                if (image == null) {
                    continue;
                }
                return image;
            }
        }

        return null;
    }

    /**
     * A RuntimeException from one bitmap becomes null so the loop tries the next descriptor.
     */
    private Image createImage(ICOFile icoFile, BitmapDescriptor descriptor) {
        try {
            return descriptor.getImageRGB();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent mouseWheelEvent) {
        System.out.println("jap");
    }

    /**
     * Installed once per view selection and removed by that selection's dispose action.
     */
    private class MyMouseAdapter extends MouseAdapter {
        /**
         * oldMousePosition is null between drags: mouseReleased clears it and the first drag event
         * sets it.
         */
        private Point oldMousePosition;
        private Point translationStart;

        private MyMouseAdapter() {
            translation.setLocation(0, 0);
            oldMousePosition = null;
            translationStart = null;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // Kept in the outer component so each later drag can report which button started it.
            startButton = e.getButton();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // Every view type ends the drag by clearing oldMousePosition, and only EditView is
            // told through dragStop.
            if (view != null) {
                view.accept(new View.ViewVisitor<Void>() {
                    @Override
                    public Void visit(@NotNull ImageView imageView) {
                        oldMousePosition = null;
                        repaint();
                        return null;
                    }

                    @Override
                    public Void visit(@NotNull EditView editView) {
                        editView.dragStop();
                        oldMousePosition = null;
                        repaint();
                        return null;
                    }

                    @Override
                    public Void visit(@NotNull WarpView warpView) {
                        oldMousePosition = null;
                        repaint();
                        return null;
                    }
                });
            }
        }

        @Override
        public void mouseDragged(final MouseEvent mouseEvent) {
            if (view != null) {
                view.accept(new View.ViewVisitor<Void>() {
                    @Override
                    public Void visit(@NotNull EditView editView) {
                        Point viewPoint = new Point();
                        Point point = mouseEvent.getPoint();
                        try {
                            // The inverse of translation plus rotation gives the point in the
                            // view's paint coordinates. A non-invertible transform skips the drag
                            // step but still repaints.
                            affineTransform.inverseTransform(point, viewPoint);

                            int x = (int) Math.round(viewPoint.getX());
                            int y = (int) Math.round(viewPoint.getY());
                            // This must precede computeRotatedDelta: on the first event of a drag
                            // it sets oldMousePosition to point, so the delta is (0,0) rather than
                            // a null dereference.
                            initMousePositions(point);
                            Point translated = computeRotatedDelta(point, oldMousePosition);
                            // When the view does not take the drag and returns false, the image is
                            // panned instead.
                            if (!editView.dragClickPosition(
                                    x,
                                    y,
                                    translated,
                                    startButton)) {
                                computeAndSetTranslation(point);
                            }

                            // Kept as the reference for the next event's delta until mouseReleased
                            // clears it.
                            oldMousePosition = point;
                        } catch (NoninvertibleTransformException e) {
                            log.debug("NoninvertibleTransformException", e);
                        }
                        repaint();

                        return null;
                    }

                    @Override
                    public Void visit(@NotNull WarpView warpView) {
                        Point point = mouseEvent.getPoint();
                        initMousePositions(point);
                        // Warp and image views always pan on drag.
                        computeAndSetTranslation(point);
                        repaint();

                        return null;
                    }

                    @Override
                    public Void visit(@NotNull ImageView imageView) {
                        Point point = mouseEvent.getPoint();
                        initMousePositions(point);
                        computeAndSetTranslation(point);
                        repaint();

                        return null;
                    }
                });
            }
        }

        /**
         * translationStart is the drag-start point minus the pan at that time. Example: pan (30,0)
         * and start (100,100) give (70,100); with the mouse at (150,120) the pan becomes (80,20).
         */
        private void computeAndSetTranslation(Point point) {
            translation.setLocation(point.getX() - translationStart.getX(),
                    point.getY() - translationStart.getY());
        }

        /**
         * The body runs only on the first event of a drag. translationStart is allocated once and
         * then updated in place, so panning continues from where the previous drag left it.
         */
        private void initMousePositions(Point point) {
            // calc distance
            if (oldMousePosition == null) {
                oldMousePosition = point;
                if (translationStart == null) {
                    translationStart = point;
                }

                translationStart.setLocation(point.getX() - translation.getX(),
                        point.getY() - translation.getY());
            }
        }

        /**
         * Turns the screen-space mouse delta into image axes for the current rotation. Example
         * EAST: moving 10 right gives (0, -10).
         */
        private Point computeRotatedDelta(Point point, Point previousPoint) {
            Point delta;
            ImageRotation imageRotation = imageRotator.getRotation();
            if (imageRotation.equals(ImageRotation.NORTH)) {
                delta = new Point(point.x - previousPoint.x, point.y - previousPoint.y);
            } else if (imageRotation.equals(ImageRotation.EAST)) {
                delta = new Point(point.y - previousPoint.y, -point.x + previousPoint.x);
            } else if (imageRotation.equals(ImageRotation.SOUTH)) {
                delta = new Point(-point.x + previousPoint.x, -point.y + previousPoint.y);
            } else {
                // WEST branch: moving 10 right gives (0, 10). For comparison, SOUTH turns the same
                // move into (-10, 0).
                delta = new Point(-point.y + previousPoint.y, point.x - previousPoint.x);
            }
            return delta;
        }
    }

    /**
     * Runs the registered cleanups in the order they were added, then forgets them.
     */
    private class DisposeHandlerImpl {
        final Collection<Runnable> runnables = new ArrayList<Runnable>();

        public void add(Runnable runnable) {
            runnables.add(runnable);
        }

        public void doDispose() {
            for (Runnable runnable : runnables) {
                runnable.run();
            }
            // Clearing after the run means each cleanup runs at most once.
            runnables.clear();
        }
    }
}
