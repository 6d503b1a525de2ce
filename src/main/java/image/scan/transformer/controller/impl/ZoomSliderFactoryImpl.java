package image.scan.transformer.controller.impl;

import image.scan.transformer.controller.ZoomSlider;
import image.scan.transformer.controller.ZoomSliderFactory;
import image.scan.transformer.model.zoom.MutableZoomModel;
import image.scan.transformer.model.zoom.ZoomModel;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Builds a horizontal slider over the zoom range 10 to 200 that is kept in step with the zoom
 * model in both directions.
 */
public final class ZoomSliderFactoryImpl implements ZoomSliderFactory {

    private static final int MIN_ZOOM = 10;
    private static final int MAX_ZOOM = 200;

    @Override
    public ZoomSlider createZoomSlider(final MutableZoomModel zoomModel) {
        final JSlider slider = new JSlider(JSlider.HORIZONTAL, MIN_ZOOM, MAX_ZOOM, zoomModel.getZoom());
        slider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                zoomModel.setZoom(slider.getValue());
            }
        });
        // Setting the value the slider already holds fires no change, so the two stay in step
        // without looping.
        zoomModel.addZoomModelListener(new ZoomModel.ZoomModelListener() {
            @Override
            public void zoomChanged(int zoom) {
                slider.setValue(zoom);
            }
        });
        return new ZoomSliderImpl(slider);
    }
}
