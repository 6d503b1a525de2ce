/*
 * Creates an edit view for each image handle and hands every view the same zoom model, raster
 * model and image rotator that were given to the factory. As a result, every view it creates
 * receives those same three instances.
 */
package image.scan.transformer.view.impl;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.model.click.MutableRasterModel;
import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.model.zoom.ZoomModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewFactory;

public final class EditViewFactoryImpl implements ViewFactory {
    private final ZoomModel zoomModel;
    private final MutableRasterModel clickModel;
    private final ImageRotator imageRotator;

    public EditViewFactoryImpl(final ZoomModel zoomModel, final MutableRasterModel clickModel, final ImageRotator imageRotator) {
        this.zoomModel = zoomModel;
        this.clickModel = clickModel;
        this.imageRotator = imageRotator;
    }

    @Override
    public View createView(final ImageHandle imageHandle) {
        // Each call builds a new view and nothing is cached per handle, so two calls with one
        // handle give two separate views.
        return new EditViewImpl(imageHandle, this.zoomModel, this.clickModel, this.imageRotator);
    }
}
