/*
 * Declares an empty marker type in the printer package that has no operations.
 */
package image.scan.transformer.controller.printer;

public interface ComponentPrintable {
    
}
