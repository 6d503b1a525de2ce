/*
 * Holds the ten models and controllers of the photo scanner, fixed at construction, and hands them
 * out through getters. Every getter returns the stored reference as is, so all callers share the
 * same instances and see each other's changes. Nothing here calls or coordinates the models;
 * linking between them happens where they are built, such as in PhotoScannerModelBuilderImpl,
 * where the paper format model and the result share one rotator and one quality model.
 */
package image.scan.transformer.model.impl;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.controller.ZoomSlider;
import image.scan.transformer.model.PhotoScannerModel;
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
 * Encapsulates all the models of the photo scanner in one object.
 */
public final class PhotoScannerModelImpl implements PhotoScannerModel {

  /**
   * Stored and exposed only as the read-only PageFormatModel type, unlike most other fields, which
   * use Mutable types.
   */
  private final PageFormatModel pageFormatModel;
  private final MutableZoomModel zoomModel;
  private final ZoomSlider zoomSlider;
  private final MutableImageModel imageModel;
  private final MutableViewModel viewModel;
  private final MutableViewSelectionModel viewSelectionModel;
  private final ImageRotator imageRotator;
  private final MutablePaperFormatModel paperFormatModel;
  private final MutableRasterModel rasterModel;
  private final MutableQualityModel qualityModel;

  public PhotoScannerModelImpl(final PageFormatModel pageFormatModel, final MutableZoomModel zoomModel,
      final ZoomSlider zoomSlider, final MutableImageModel imageModel, final MutableViewModel viewModel,
      final MutableViewSelectionModel viewSelectionModel, final ImageRotator imageRotator,
      final MutablePaperFormatModel paperFormatModel,
      final MutableRasterModel rasterModel, final MutableQualityModel qualityModel) {

    this.pageFormatModel = pageFormatModel;
    this.zoomModel = zoomModel;
    this.zoomSlider = zoomSlider;
    this.imageModel = imageModel;
    this.viewModel = viewModel;
    this.viewSelectionModel = viewSelectionModel;
    this.imageRotator = imageRotator;
    this.paperFormatModel = paperFormatModel;
    this.rasterModel = rasterModel;
    this.qualityModel = qualityModel;
  }

  @Override
  @NotNull
  public PageFormatModel getPageFormatModel() {
    return this.pageFormatModel;
  }

  @Override
  @NotNull
  public MutableZoomModel getMutableZoomModel() {
    return this.zoomModel;
  }

  @Override
  @NotNull
  public ZoomSlider getZoomSlider() {
    return this.zoomSlider;
  }

  @Override
  @NotNull
  public MutableImageModel getMutableImageModel() {
    return this.imageModel;
  }

  @Override
  @NotNull
  public MutableViewModel getMutableViewModel() {
    return this.viewModel;
  }

  @Override
  @NotNull
  public MutableViewSelectionModel getMutableViewSelectionModel() {
    return this.viewSelectionModel;
  }

  /**
   * Returns the rotator shared with the paper format model when built by
   * PhotoScannerModelBuilderImpl, so rotating through it affects that model too.
   */
  @Override
  @NotNull
  public ImageRotator getImageRotator() {
    return this.imageRotator;
  }

  /**
   * Returns the mutable type even though the method name lacks "Mutable", unlike
   * getMutableZoomModel and the others.
   */
  @Override
  @NotNull
  public MutablePaperFormatModel getPaperFormatModel() {
    return this.paperFormatModel;
  }

  @Override
  @NotNull
  public MutableRasterModel getRasterModel() {
    return rasterModel;
  }

  /**
   * Returns the quality model instance that PhotoScannerModelBuilderImpl also passes into the
   * paper format model.
   */
  @Override
  @NotNull
  public MutableQualityModel getQualityModel() {
    return this.qualityModel;
  }
}
