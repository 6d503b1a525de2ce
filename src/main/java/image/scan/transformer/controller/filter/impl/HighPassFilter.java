/*
 * Thresholds and stretches an image in place. A pixel whose mean intensity of the first three
 * bands is below lowerLimit is replaced by the dark colour. Any other pixel has each band
 * stretched so that the range lowerLimit..255 maps onto 0..255. A fourth band, if present, is kept
 * as read.
 */
package image.scan.transformer.controller.filter.impl;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import org.jetbrains.annotations.NotNull;

public final class HighPassFilter extends FilterSupport {
	
	private final int lowerLimit;
	private final Color dark;


	public HighPassFilter(int lowerLimit, Color dark) {
		this.lowerLimit = lowerLimit;
		this.dark = dark;
	}

	@Override
	public void filter(@NotNull BufferedImage bufferedImage) {		
		WritableRaster raster = bufferedImage.getRaster();
		int r = dark.getRed();
		int b = dark.getBlue();
		int g = dark.getGreen();
		int[] pixel = new int[4];
		for (int x = 0; x < bufferedImage.getWidth(); x++) {
			for (int y = 0; y < bufferedImage.getHeight(); y++) {
				int[] sample = raster.getPixel(x, y, pixel);
                // Integer mean of the three bands, taken before the pixel array is overwritten.
                int intensity = (pixel[0] + pixel[2] + pixel[1]) * 255 / (255 * 3);	
				computeLower(lowerLimit, r, b, g, pixel, intensity, sample);
				// set new color
				raster.setPixel(x, y, pixel);
			}
		}		
	}
	
	private int[] computeLower(int lowerLimit, int darkRed, int darkBlue, int darkGreen, int[] pixel, int intensity, int[] sample) {
	        if(intensity < lowerLimit){
	        	int dif =lowerLimit-intensity;
	        	pixel[0] = darkRed;
	        	pixel[1] = darkGreen;
	        	pixel[2] = darkBlue;
	        }else{
	        	// Stretch factor: for lowerLimit 55 it is 255/200 = 1.275, so a band of 155
	        	// becomes 255 - 100*1.275 = 127.5, which is truncated to 127, and bands that fall
	        	// below zero are clamped to 0.
	        	double neu = 255.0 / (255 - lowerLimit);
				// y = 255 - (255 - x)*(255/(255-lowerLimit))
	        	double red = 255 - (255-sample[0])*neu;						
				double green = 255 - (255-sample[1])*neu;						
                double blue = 255 - (255-sample[2])*neu;    		
		        
		        if(red > 0){
					pixel[0] = (int) red;
				}
				else{
					pixel[0] = 0;
				}
				if(green > 0){
					pixel[1] = (int) green;
				}else{
					pixel[1] = 0;	
				}
				if(blue > 0){
					pixel[2] = (int) blue;
				}else{
					pixel[2] = 0;	
				}               
	        	
	        }
			return pixel;
	}


	
}
