/*
 * Builds warped views: each createView call constructs a new WarpViewImpl for the given image,
 * sharing the raster model and paper format model passed to the constructor.
 */
package image.scan.transformer.view.impl;

import image.scan.transformer.model.click.RasterModel;
import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewFactory;

public final class WarpViewFactoryImpl implements ViewFactory {

    private final RasterModel clickModel;
    private final MutablePaperFormatModel paperFormatModel;

    public WarpViewFactoryImpl(RasterModel clickModel, MutablePaperFormatModel paperFormatModel) {
        this.clickModel = clickModel;
        this.paperFormatModel = paperFormatModel;
    }

    /**
     * The warp runs inside the WarpViewImpl constructor, so this call does all the image
     * processing before it returns.
     */
    public View createView(final ImageHandle imageHandle) {
        return new WarpViewImpl(imageHandle, clickModel, paperFormatModel);
    }
}
