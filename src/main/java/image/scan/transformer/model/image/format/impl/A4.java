package image.scan.transformer.model.image.format.impl;

import image.scan.transformer.model.image.format.PaperFormat;

/**
 * Klasse welche ein Papierformat, dass den internationalen DIN-Normen oder der Norm ISO 216 entspricht, repräsentiert.
 *
 * @param <T> Typ der Rueckgabe (TYP des PaperFormatVisitors).
 */
public interface A4<T> extends PaperFormat<T> {
}
