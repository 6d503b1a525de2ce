package image.scan.transformer.controller.filter.impl;

import image.scan.transformer.controller.filter.Filter;

/**
 * Common base of the filters in this package; each subclass changes the image in place.
 */
public abstract class FilterSupport implements Filter {
}
