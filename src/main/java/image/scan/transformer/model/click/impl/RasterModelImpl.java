/*
 * Keeps one image's grid of raster positions and rebuilds it at a finer or coarser density,
 * telling registered listeners about each change. createClicks has to run first, because it stores
 * the image; until an image is set, refine and coarse only log. Each rebuild clears the list and
 * then asks a new RasterFactoryImpl for numberOfClicksSqrt by numberOfClicksSqrt positions.
 * Readers get a read-only view of that list.
 */
package image.scan.transformer.model.click.impl;

import image.scan.transformer.model.click.MutableRasterModel;
import image.scan.transformer.model.click.RasterModel;
import image.scan.transformer.model.click.RasterPosition;
import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.model.image.impl.ImageHandleImpl;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

final public class RasterModelImpl implements MutableRasterModel {

    @NonNls
    final private static Log log = LogFactory.getLog(RasterModelImpl.class);

    @NotNull
    final private List<RasterPosition> clicks; // has a order by creating.

    @NotNull
    final private Collection<RasterModelListener> clickModelListeners;

    /**
     * Points per side of the grid. It starts at 2, which gives the four corners, and coarse never
     * lowers it below 2, which keeps the factory's divisor n - 1 above zero.
     */
    private int numberOfClicksSqrt = 2;

    private Image image;

    public RasterModelImpl() {
        this.clicks = new ArrayList<RasterPosition>();
        // A copy-on-write set ignores duplicate listeners and lets a listener add or remove
        // listeners while a notification is running.
        this.clickModelListeners = new CopyOnWriteArraySet<RasterModelListener>();
        this.image = null;
    }

    @Override
    public void refine() {
        if (image != null) {
            // The grid grows by one point per side, for example from 2x2 = 4 to 3x3 = 9 positions.
            numberOfClicksSqrt++;
            // The list is cleared first because createInternalClicks only appends, so without this
            // the old positions would stay next to the new ones.
            clicks.clear();
            createInternalClicks(image);
            fireRefined();
        } else {
            log.debug("Image not set");
        }
    }

    @Override
    public void coarse() {
        // When the grid is already 2 per side, control also reaches the else branch and logs the
        // same message.
        if (image != null && numberOfClicksSqrt > 2) {
            numberOfClicksSqrt--;
            clicks.clear();
            createInternalClicks(image);
            fireCoarsed();
        } else {
            log.debug("Image not set");
        }
    }

    @Override
    public void clear() {
        clicks.clear();
        fireClicksCleared();
    }

    @Override
    public void createClicks(@NotNull final ImageHandle image) {
        // Any other ImageHandle implementation is ignored, and the stored image and positions stay
        // as they were.
        if (image instanceof ImageHandleImpl) {

            this.image = ((ImageHandleImpl) image).getImage();
            createInternalClicks(this.image);
        }
    }

    private void createInternalClicks(final Image image) {
        // No observer is passed, and AWT returns -1 for a size that is not yet known.
        final int width = image.getWidth(null);
        final int height = image.getHeight(null);
        final RasterFactory clickFactory = new RasterFactoryImpl();
        final Collection<RasterPosition> newClicks = clickFactory.createClicks(numberOfClicksSqrt, width, height);
        clicks.addAll(newClicks);
    }

    @Override
    @NotNull
    public List<RasterPosition> getRasterInRowMajorOrder() {
        // The unmodifiable view is not a snapshot, so it reflects later rebuilds and clears.
        return Collections.unmodifiableList(clicks);
    }

    @Override
    public void addRasterModelListener(@NotNull final RasterModelListener listener) {
        clickModelListeners.add(listener);
    }

    @Override
    public void removeClickModelListener(@NotNull final RasterModelListener listener) {
        clickModelListeners.remove(listener);
    }

    /**
     * Fire that the model was refined.
     */
    private void fireRefined() {
        for (final RasterModelListener listener : clickModelListeners) {
            listener.refined();
        }
    }

    /**
     * Fire that the model was coarsed.
     */
    private void fireCoarsed() {
        for (final RasterModelListener listener : clickModelListeners) {
            listener.coarsed();
        }
    }

    /**
     * Fire that the clicks were cleared.
     */
    private void fireClicksCleared() {
        for (final RasterModelListener listener : clickModelListeners) {
            listener.cleared();
        }
    }
}
