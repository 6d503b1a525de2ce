/*
 * Read access to an integer zoom value, plus registration of listeners that receive new zoom
 * values.
 */
package image.scan.transformer.model.zoom;

public interface ZoomModel {
    int getZoom();

    void addZoomModelListener(final ZoomModelListener zoomChanged);

    void removeZoomModelListener(final ZoomModelListener zoomChanged);

    interface ZoomModelListener {
        void zoomChanged(final int zoom);
    }
}
