package image.scan.transformer.controller.actionlistener.printer;

import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.model.printer.PageFormatModel;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.MutableViewSelectionModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewComponent;
import image.scan.transformer.view.WarpView;
import image.scan.transformer.view.impl.ImageRotation;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

import org.jetbrains.annotations.NotNull;

/**
 * Prints the warped image of the selected view on one page; edit and image views ignore the print
 * action.
 */
public final class FilePrintActionListener implements ActionListener {
	
	private final MutableViewSelectionModel viewSelectionModel;
	private final PageFormatModel pageFormatModel;
	private final ViewComponent viewComponent;
	private final MutablePaperFormatModel paperFormatModel;
	

	public FilePrintActionListener(MutableViewSelectionModel viewSelectionModel,
			PageFormatModel pageFormatModel, ViewComponent viewComponent,
			MutablePaperFormatModel paperFormatModel) {
		this.viewSelectionModel = viewSelectionModel;
		this.pageFormatModel = pageFormatModel;
		this.viewComponent = viewComponent;
		this.paperFormatModel = paperFormatModel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		viewSelectionModel.getSelectedView().accept(new View.ViewVisitor<Void>() {

			@Override
			public Void visit(@NotNull EditView view) {
				// nothing to do here
				return null;
			}

			@Override
			public Void visit(@NotNull ImageView imageView) {
				// nothing to do here
				return null;
			}

			@Override
			public Void visit(@NotNull WarpView warpView) {
				// No job or dialog is created unless the selected view is a warp view.
				PrinterJob printerJob = PrinterJob.getPrinterJob();
				BufferedImage imageOriginal = warpView.getWarpedImage();
				// Get the page format; its orientation is set below
				PageFormat pageFormat = pageFormatModel.getPageFormat();
				
				ImageRotation imageRotation = viewComponent.getImageRotator().getRotation();
				int heightBufferedImage = imageOriginal.getHeight();
				int widthBufferedImage = imageOriginal.getWidth();
				
				// choose the orientation from the image shape, taking a quarter turn into account
				if (imageRotation.equals(ImageRotation.EAST) || imageRotation.equals(ImageRotation.WEST)) {
					if(heightBufferedImage > widthBufferedImage){
						pageFormat.setOrientation(PageFormat.LANDSCAPE);
					}
					else {
						pageFormat.setOrientation(PageFormat.PORTRAIT);
					}
				} else {
					if (heightBufferedImage > widthBufferedImage) {
						pageFormat.setOrientation(PageFormat.PORTRAIT);
					} else {
						pageFormat.setOrientation(PageFormat.LANDSCAPE);
					}
				}			
				// Set the page file to be printed
				printerJob.setPrintable(new PrintViewComponentImpl(imageOriginal, paperFormatModel), pageFormat);
				// Display the print dialog
				if (printerJob.printDialog()) {
					try {
						// print
						printerJob.print();
					} catch (PrinterException error) {
						JOptionPane.showMessageDialog(null, error.getMessage(), "Fehler beim Drucken", JOptionPane.ERROR_MESSAGE);
					}
				} 
				return null;
			}
		});			
	}
	
	/**
	 * Maps each rotation to a clockwise angle in radians: EAST gives π/2 and WEST gives 3π/2. Any
	 * other value gives 0.
	 */
	private double rotateImageView(ImageRotation imageRotation){
		double angle;
		switch(imageRotation){
		case NORTH:
	          angle = Math.toRadians(0);
	          break;
		case EAST:
	          angle = Math.toRadians(90);
	          break;
		case SOUTH:
	          angle = Math.toRadians(180);
	          break;
		case WEST:
	          angle = Math.toRadians(270);
	          break;
		default:
		      angle = 0;
	}
	return angle;
	}
	
	/**
	 * Turns the image a quarter clockwise and swaps width and height. Source (i, j) lands at
	 * (height-1-j, i), so in a 4x2 image the top-left pixel ends at (1, 0), the new top-right.
	 */
	private BufferedImage rotate90DX(BufferedImage bi) {
	    int width = bi.getWidth();
	    int height = bi.getHeight();
	    int type = bi.getType();
	    // TYPE_CUSTOM is rejected by the BufferedImage constructor, so TYPE_INT_RGB is used
	    // instead and any alpha is dropped.
	    if (type == BufferedImage.TYPE_CUSTOM){
	    	type = BufferedImage.TYPE_INT_RGB;
	    }
	 
	    BufferedImage biFlip = new BufferedImage(height, width, type);
	 
	    for(int i=0; i<width; i++)
	        for(int j=0; j<height; j++)
	            biFlip.setRGB(height-1-j, i, bi.getRGB(i, j));
	 
	    return biFlip;
	}
	
	/**
	 * One-page printable that scales the whole image into the imageable area of the page.
	 */
	private class PrintViewComponentImpl implements Printable {
		
		private final BufferedImage bufferedImage;
		private final MutablePaperFormatModel paperFormatModel;


		public PrintViewComponentImpl(BufferedImage bufferedImage, MutablePaperFormatModel paperFormatModel) {
			super();
			this.bufferedImage = bufferedImage;
			this.paperFormatModel = paperFormatModel;
		}

		@Override
		public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {			
			// Only page 0 exists; any other index tells the job to stop.
			if (pageIndex != 0) return NO_SUCH_PAGE;
			double scale = 1;
			double angle;
			// The rotation is read when the page is rendered, not when the job was set up.
			ImageRotation imageRotation = viewComponent.getImageRotator().getRotation();
			angle = rotateImageView(imageRotation);
			BufferedImage bufferedImageTemp;	
			if(imageRotation == ImageRotation.NORTH || imageRotation == ImageRotation.SOUTH){
				bufferedImageTemp = bufferedImage;
			}
			else{
				bufferedImageTemp = rotate90DX(bufferedImage);
				// The quarter turn is done; what is left of the angle is turned below.
				angle -= Math.toRadians(90);
			}
			int wBuff = bufferedImageTemp.getWidth();
			int hBuff = bufferedImageTemp.getHeight();
			// We will translate and scale the bufferedImage so it fits in
			// the printing area of the page.
			// Scale by the side that is relatively longer than the printable area, so both fit.
			if (wBuff / pageFormat.getImageableWidth() > hBuff / pageFormat.getImageableHeight()) {
				scale = (pageFormat.getImageableWidth() / wBuff);
			}
			else{
				scale = (pageFormat.getImageableHeight() / hBuff);
			}

			// Type cast graphics to use Java 2D for drawing
			Graphics2D g2 = (Graphics2D) graphics;
			// Move graphics origin to the corner of the printable area
			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
			// Now scale the bufferedImage to fit the paper
			g2.scale(scale, scale);			 
			// SOUTH and WEST turn the page half round about its centre, as the view shows it.
			g2.rotate(angle, wBuff / 2.0, hBuff / 2.0);
			g2.drawImage(bufferedImageTemp, null, 0, 0);			
			return PAGE_EXISTS;
		}
	}
}
