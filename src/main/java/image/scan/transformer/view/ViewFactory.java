/*
 * Creates a View for an image handle; each implementation decides which kind of view.
 */
package image.scan.transformer.view;

import image.scan.transformer.model.image.ImageHandle;

public interface ViewFactory {
    View createView(ImageHandle imageHandle);
}
