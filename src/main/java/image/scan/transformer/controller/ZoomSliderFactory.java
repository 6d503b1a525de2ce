/*
 * Builds a zoom slider bound to a given mutable zoom model.
 */
package image.scan.transformer.controller;

import image.scan.transformer.model.zoom.MutableZoomModel;

public interface ZoomSliderFactory {

    ZoomSlider createZoomSlider(MutableZoomModel zoomModel);
}
