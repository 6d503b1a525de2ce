/*
 * Extends the read-only selection model with a way to set the selected handle.
 */
package image.scan.transformer.model.image;

import org.jetbrains.annotations.NotNull;

public interface MutableImageSelectionModel extends ImageSelectionModel {

    void setSelection(@NotNull final ImageHandle imageHandle);
}
