/*
 * An enum with no constants, so it can never have an instance.
 */
package image.scan.transformer.model.click.impl;

public enum ClickRasterNumber {
    ;
}
