/*
 * Two paper orientations: VERTICAL and HORIZONTAL, in that order.
 */
package image.scan.transformer.model.image.format;

public enum Orientation {
    VERTICAL,
    HORIZONTAL
}
