/*
 * Lists the three quality levels a MutableQualityModel can be set to.
 */
package image.scan.transformer.model.quality;

public enum Quality {

  SEVENTY_TWO,
  HUNDRET_FIFTY,
  THREE_HUNDRET
}
