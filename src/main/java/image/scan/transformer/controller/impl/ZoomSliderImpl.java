/*
 * Adapts a Swing JSlider to ZoomSlider by keeping the slider passed in and returning it as the
 * component to place in a layout.
 */
package image.scan.transformer.controller.impl;

import image.scan.transformer.controller.ZoomSlider;

import java.awt.Component;

import javax.swing.JSlider;

/**
 * The default implementation of {@link image.scan.transformer.controller.ZoomSlider}.
 */
final class ZoomSliderImpl implements ZoomSlider {

  private final JSlider zoomSlider;

  public ZoomSliderImpl(JSlider zoomSlider) {
    this.zoomSlider = zoomSlider;
  }

  public Component getComponent() {
    return zoomSlider;
  }
}
