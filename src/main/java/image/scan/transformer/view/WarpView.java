/*
 * A view that holds a settable warped BufferedImage.
 */
package image.scan.transformer.view;

import java.awt.image.BufferedImage;

public interface WarpView extends View {
    BufferedImage getWarpedImage();

    void setWarpedImage(BufferedImage warpedImage);
}
