/*
 * Three constants, SEVENTY_TWO, HUNDRET_FIFTY and THREE_HUNDRET, carrying no data.
 */
package image.scan.transformer.model.image.format;

public enum PPI {
    SEVENTY_TWO,
    HUNDRET_FIFTY,
    THREE_HUNDRET
}
