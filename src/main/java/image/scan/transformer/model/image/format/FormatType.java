/*
 * Eleven paper sizes, from A0 through A10, in declaration order.
 */
package image.scan.transformer.model.image.format;

public enum FormatType {
    A0,
    A1,
    A2,
    A3,
    A4,
    A5,
    A6,
    A7,
    A8,
    A9,
    A10
}
