/*
 * Contract for turning a warped image into the image to be saved, given its rotation, the paper
 * format and the quality model; all arguments and the result are marked not null.
 */
package image.scan.transformer.controller.actionlistener.file;

import image.scan.transformer.model.image.format.PaperFormatModel;
import image.scan.transformer.model.quality.MutableQualityModel;
import image.scan.transformer.view.impl.ImageRotation;

import java.awt.image.BufferedImage;

import org.jetbrains.annotations.NotNull;

public interface FileOutputPreparator {

	@NotNull
	BufferedImage prepareOutputFile(@NotNull BufferedImage bufferedOutFile, 
			@NotNull ImageRotation imageRotation,  
			@NotNull PaperFormatModel paperFormatModel,
			@NotNull MutableQualityModel qualityModel);
}
