/*
 * Forwards each action event to the raster model's refine method and ignores the event's details,
 * so the model alone decides how the raster changes.
 */
package image.scan.transformer.controller.actionlistener.raster;

import image.scan.transformer.model.click.MutableRasterModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class RasterRefineActionListener implements ActionListener {
	
	private final MutableRasterModel rasterModel;

	public RasterRefineActionListener(MutableRasterModel rasterModel) {
		super();
		this.rasterModel = rasterModel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		rasterModel.refine();
	}
}
