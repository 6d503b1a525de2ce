/*
 * The four compass directions an image can be turned to.
 */
package image.scan.transformer.view.impl;

public enum ImageRotation {
    NORTH,
    EAST,
    SOUTH,
    WEST
}
