/*
 * Changes contrast in place, pixel by pixel, in two steps. First it pulls each of the first three
 * bands down towards 0 by lowerFactor. Then it adds a brightness boost that depends on the pixel's
 * original intensity, scaled by upperFactor. A fourth band, if present, is written back unchanged.
 * Because one array is reused for reading and writing, the intensity has to be taken before the
 * first step changes it.
 */
package image.scan.transformer.controller.filter.impl;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import org.jetbrains.annotations.NotNull;

public final class ContrastFilter extends FilterSupport {
	
	private final double upperFactor;
	private final double lowerFactor;
	
	public ContrastFilter(double upperFactor, double lowerFactor) {
		this.upperFactor = upperFactor;
		this.lowerFactor = lowerFactor;
	}

	@Override
	public void filter(@NotNull BufferedImage bufferedImage) {
		WritableRaster raster = bufferedImage.getRaster();		
		// getPixel fills and returns this array, so pixel, sample and adjustedPixel are one
		// array. The raster may have at most four bands.
		int[] pixel = new int[4];
		for (int x = 0; x < bufferedImage.getWidth(); x++) {
			for (int y = 0; y < bufferedImage.getHeight(); y++) {
				int[] sample = raster.getPixel(x, y, pixel);
				
				// Integer mean of the three bands: for 30, 60 and 90 it is 180*255/765 = 60.
				int intensity = (pixel[0] + pixel[2] + pixel[1]) * 255 / (255 * 3);	
				int[] adjustedPixel = computeLower(lowerFactor, pixel, sample);
				computeUpper(upperFactor, adjustedPixel, intensity, adjustedPixel);

				// set adjusted color
				raster.setPixel(x, y, adjustedPixel);
			}
		}
	}
	
	/**
	 * For x = 100 and f = 0.5 this gives 100 - 155*0.5 = 22.5, which is truncated to 22. A band at
	 * 255 stays at 255, and results below zero are clamped to 0.
	 */
	private int[] computeLower(double lowerFactor, int[] pixel, int[] sample) {
	        int r = sample[0];
	        int g = sample[1];
	        int b = sample[2];
	     
	        // y = x + (x - 255) * f
	        double neuR = r + (r - 255) * lowerFactor;
	        double neuG = g + (g - 255) * lowerFactor;
	        double neuB = b + (b - 255) * lowerFactor;

	        if(neuR > 0){
				pixel[0] = (int) neuR;
			}else{
				pixel[0] = 0;
			}
			if (neuG > 0){
				pixel[1] = (int) neuG;
			}else{
				pixel[1] = 0;
			}
			if (neuB > 0){
				pixel[2] = (int) neuB;
			}
			else{
				pixel[2] = 0;
			}			
		        
			return pixel;
	}

	
	/**
	 * The boost is 0 at intensity 0, peaks at intensity 150 with 450*k, and is 229.5*k at 255. The
	 * same amount is added to each band, and sums of 255 or more are clamped to 255.
	 */
	private int[] computeUpper(double upperFactor, int[] pixel, int intensity, int[] sample) {
	        // y = x + k * (-0.02 * i^2 + 6 * i), i being the intensity
			int r = sample[0];
			int g = sample[1];
			int b = sample[2];

			double value = upperFactor * (-0.02 * Math.pow(intensity, 2) + 6 * intensity);		
		
	        double neuR = value + r;
	        double neuG = value + g;
	        double neuB = value + b;
	        
	        if(neuR < 255){
				pixel[0] = (int) neuR;
			}
			else{
				pixel[0] = 255;	
			}
			if (neuG < 255){
				pixel[1] = (int) neuG;
			}
			else{
				pixel[1] = 255;	
			}
			if (neuB < 255){
				pixel[2] = (int) neuB;
			}
			else{
				pixel[2] = 255;
			}      
			return pixel;  
	}
			      
}
