/*
 * Exposes the current Quality and lets listeners register for qualityChanged callbacks;
 * MutableQualityModel extends it with a setter.
 */
package image.scan.transformer.model.quality;

import org.jetbrains.annotations.NotNull;

public interface QualityModel {

  public static interface Listener {

    void qualityChanged(@NotNull final Quality quality);
  }


  @NotNull
  Quality getQuality();

  void addListener(@NotNull final Listener listener);

  void removeListener(@NotNull final Listener listener);

}
