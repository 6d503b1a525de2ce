package image.scan.transformer.model;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.controller.ZoomSlider;
import image.scan.transformer.model.click.MutableRasterModel;
import image.scan.transformer.model.image.MutableImageModel;
import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.model.printer.PageFormatModel;
import image.scan.transformer.model.quality.MutableQualityModel;
import image.scan.transformer.model.zoom.MutableZoomModel;
import image.scan.transformer.view.MutableViewModel;
import image.scan.transformer.view.MutableViewSelectionModel;

import org.jetbrains.annotations.NotNull;

/**
 * The model of the Photo Scanner application.
 */
public interface PhotoScannerModel {
  /**
   * An object that holds information about the current page format
   *
   * @return the printer page format
   */
  @NotNull PageFormatModel getPageFormatModel();

  /**
   * The mutable model holding the zoom
   *
   * @return the zoom model
   */
  @NotNull MutableZoomModel getMutableZoomModel();

  /**
   * The zoom slider
   *
   * @return the {@link ZoomSlider}
   */
  @NotNull ZoomSlider getZoomSlider();

  /**
   * The image model
   *
   * @return the image model
   */
  @NotNull MutableImageModel getMutableImageModel();

  /**
   * The view model
   *
   * @return the view model
   */
  @NotNull MutableViewModel getMutableViewModel();

  /**
   * The model of the view selection
   *
   * @return the view selection model
   */
  @NotNull MutableViewSelectionModel getMutableViewSelectionModel();

  /**
   * An object that allows to rotate the image to the left or to the right.
   *
   * @return the object to use to rotate the image
   */
  @NotNull ImageRotator getImageRotator();

  /**
   * The format of the page where the paper will be printed
   *
   * @return the paper format model
   */
  @NotNull MutablePaperFormatModel getPaperFormatModel();

  /**
   * The model of the raster, the positions of a rectangular grid
   * addressed by row and column.
   *
   * @return the model of the rectangular grid
   */
  @NotNull MutableRasterModel getRasterModel();

  /**
   * The model holding the quality settings.
   *
   * @return the quality settings
   */
  @NotNull MutableQualityModel getQualityModel();
}
