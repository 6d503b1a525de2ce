package image.scan.transformer.model.quality;

import org.jetbrains.annotations.NotNull;

/**
 * Mutable representation of the quality of the scanned document.
 */
public interface MutableQualityModel extends QualityModel {

  /**
   * Set requested quality.
   *
   * @param quality quality, cannot be null
   */
  void setQuality(@NotNull final Quality quality);
}
