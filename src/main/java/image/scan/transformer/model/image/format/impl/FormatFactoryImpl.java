/*
 * Builds the paper format object for the requested format type and hands it the rotator, so the
 * returned format reports its sides according to the page's current rotation.
 */
package image.scan.transformer.model.image.format.impl;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.model.image.format.FormatFactory;
import image.scan.transformer.model.image.format.FormatType;
import image.scan.transformer.model.image.format.Orientation;
import image.scan.transformer.model.image.format.PaperFormat;

import org.jetbrains.annotations.NotNull;

/**
 * Klasse welche PaperFormate einer genau definierten Norm, wie der internationalen DIN-Norm oder der Norm ISO 216,
 * erzeugt.
 */
public final class FormatFactoryImpl implements FormatFactory {

    @NotNull
    @Override
    public PaperFormat createPaperFormat(@NotNull final FormatType type, @NotNull final ImageRotator rotator,
                                         @NotNull final Orientation orientation) {
        switch (type) {
            case A4:
                return new A4Impl<>(rotator);
            case A5:
                return new A5Impl<>(rotator);
            // Any format type other than A4 and A5 fails here with an
            // UnsupportedOperationException rather than returning null.
            default:
                throw new UnsupportedOperationException("not yet implemented");
        }
    }
}
