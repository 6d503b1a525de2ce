package image.scan.transformer.model;

/**
 * An object that builds the photo scanner models.
 */
public interface PhotoScannerModelBuilder {
  /**
   * Builds the models
   *
   * @return the Photo Scanner model
   */
  PhotoScannerModel buildModels();
}
