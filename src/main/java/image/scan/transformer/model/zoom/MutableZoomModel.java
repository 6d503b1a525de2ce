/*
 * Adds a setter for the zoom to the read-only ZoomModel.
 */
package image.scan.transformer.model.zoom;

public interface MutableZoomModel extends ZoomModel {
    void setZoom(final int zoom);
}
