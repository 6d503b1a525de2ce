/*
 * Marks A5 paper formats as their own PaperFormat type for visitors.
 */
package image.scan.transformer.model.image.format.impl;

import image.scan.transformer.model.image.format.PaperFormat;

public interface A5<T> extends PaperFormat<T> {
}
