/*
 * Its filter method has an empty body, so the image passed in is left unchanged.
 */
package image.scan.transformer.controller.filter.impl;

import java.awt.image.BufferedImage;

import org.jetbrains.annotations.NotNull;

public final class LowcutFilter extends FilterSupport {

	@Override
	public void filter(@NotNull BufferedImage bufferedImage) {
	}
}
