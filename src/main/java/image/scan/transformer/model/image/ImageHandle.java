/*
 * Identifies an image by the non-null UUID that getName returns.
 */
package image.scan.transformer.model.image;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * {@link ImageHandleImpl#getName()}
 */
public interface ImageHandle {

    @NotNull
    UUID getName();
}
