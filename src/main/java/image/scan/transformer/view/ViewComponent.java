/*
 * Takes a view to display, can scale it to the window size and exposes its zoom model and image
 * rotator.
 */
package image.scan.transformer.view;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.model.zoom.ZoomModel;

import org.jetbrains.annotations.NotNull;

public interface ViewComponent {

    void setView(@NotNull View view);

    void scaleToWindowSize();

    ZoomModel getZoomModel();

    ImageRotator getImageRotator();
}
