/*
 * Keeps an integer zoom, starting at 100, and passes each accepted value to every registered
 * listener in the calling thread. Listeners sit in a copy-on-write set, so duplicates are ignored
 * and a listener may add or remove listeners during notification without disturbing the loop.
 */
package image.scan.transformer.model.zoom.impl;

import image.scan.transformer.model.zoom.MutableZoomModel;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ZoomModelImpl implements MutableZoomModel {
    private int zoom;
    private final Collection<ZoomModelListener> zoomModelListeners;

    public ZoomModelImpl() {
        this.zoomModelListeners = new CopyOnWriteArraySet<>();
        this.zoom = 100;
    }

    @Override
    public void setZoom(final int zoom) {
        // Values outside 10 to 200 inclusive are dropped silently: setZoom(5) leaves the zoom at
        // its old value and fires nothing, while setZoom(10) and setZoom(200) are accepted.
        if (zoom >= 10 && zoom <= 200) {
            this.zoom = zoom;
            this.fireZoomChanged(zoom);
        }
    }

    private void fireZoomChanged(final int zoom) {
        for (final ZoomModelListener zoomModelListener : this.zoomModelListeners) {
            zoomModelListener.zoomChanged(zoom);
        }

    }

    @Override
    public int getZoom() {
        return this.zoom;
    }

    @Override
    public void addZoomModelListener(final ZoomModelListener zoomChanged) {
        this.zoomModelListeners.add(zoomChanged);
    }

    @Override
    public void removeZoomModelListener(final ZoomModelListener zoomChanged) {
        this.zoomModelListeners.remove(zoomChanged);
    }
}
