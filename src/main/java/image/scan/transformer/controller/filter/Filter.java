/*
 * Implementations change the given image in place; nothing is returned.
 */
package image.scan.transformer.controller.filter;

import java.awt.image.BufferedImage;

import org.jetbrains.annotations.NotNull;

public interface Filter {
	
    void filter(@NotNull BufferedImage bufferedImage);
}
