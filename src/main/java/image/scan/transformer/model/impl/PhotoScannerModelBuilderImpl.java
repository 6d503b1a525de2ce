/*
 * Creates each model and controller of the photo scanner, wires the ones that depend on others,
 * and passes them all to one PhotoScannerModelImpl. Each call builds a fresh, independent set of
 * objects.
 */
package image.scan.transformer.model.impl;

import image.scan.transformer.controller.ZoomSlider;
import image.scan.transformer.controller.impl.ImageRotatorImpl;
import image.scan.transformer.controller.impl.ZoomSliderFactoryImpl;
import image.scan.transformer.model.PhotoScannerModel;
import image.scan.transformer.model.PhotoScannerModelBuilder;
import image.scan.transformer.model.click.impl.RasterModelImpl;
import image.scan.transformer.model.image.format.impl.PaperFormatModelImpl;
import image.scan.transformer.model.image.impl.ImageModelImpl;
import image.scan.transformer.model.printer.impl.PageFormatModelImpl;
import image.scan.transformer.model.quality.impl.QualityModelImpl;
import image.scan.transformer.model.zoom.impl.ZoomModelImpl;
import image.scan.transformer.view.impl.ImageRotation;
import image.scan.transformer.view.impl.ViewModelImpl;
import image.scan.transformer.view.impl.ViewSelectionModelImpl;

/**
 * Builds all {@link PhotoScannerModel} components.
 */
public final class PhotoScannerModelBuilderImpl implements PhotoScannerModelBuilder {

  public PhotoScannerModelBuilderImpl() {
  }

  @Override
  public PhotoScannerModel buildModels() {

    final PageFormatModelImpl pageFormatModel = new PageFormatModelImpl();

    final ZoomModelImpl zoomModel = new ZoomModelImpl();
    // The slider is built on the same zoomModel instance that goes into the result, so slider and
    // zoom model share state.
    final ZoomSlider zoomSlider = new ZoomSliderFactoryImpl().createZoomSlider(zoomModel);

    final ImageModelImpl imageModel = new ImageModelImpl();

    final ViewModelImpl viewModel = new ViewModelImpl();
    // The selection model wraps the viewModel created just above, and both are passed on, so they
    // refer to the same view state.
    final ViewSelectionModelImpl viewSelectionModel = new ViewSelectionModelImpl(viewModel);

    // Rotation starts at ImageRotation.NORTH.
    final ImageRotatorImpl imageRotator = new ImageRotatorImpl(ImageRotation.NORTH);

    final QualityModelImpl qualityModel = new QualityModelImpl();
    // Receives the same rotator and quality model instances that go into the result, so it must be
    // created after both.
    final PaperFormatModelImpl paperFormatModel = new PaperFormatModelImpl(imageRotator, qualityModel);

    final RasterModelImpl rasterModel = new RasterModelImpl();

    // The arguments must follow the constructor's parameter order, since several share no distinct
    // type that would catch a swap.
    return new PhotoScannerModelImpl(pageFormatModel, zoomModel, zoomSlider, imageModel, viewModel,
        viewSelectionModel, imageRotator, paperFormatModel, rasterModel, qualityModel
    );
  }

}
