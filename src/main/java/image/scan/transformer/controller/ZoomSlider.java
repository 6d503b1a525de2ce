/*
 * Exposes a zoom control as an AWT component for layouts.
 */
package image.scan.transformer.controller;

import java.awt.Component;

public interface ZoomSlider {

    Component getComponent();
}
