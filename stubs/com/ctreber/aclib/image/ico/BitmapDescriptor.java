/*
 * Stand-in for one image entry of an .ico file, as the aclib library (not served) presents it.
 */
package com.ctreber.aclib.image.ico;

import java.awt.Image;

public class BitmapDescriptor {

    private final Image image;

    BitmapDescriptor(Image image) {
        this.image = image;
    }

    public Image getImageRGB() {
        return image;
    }
}
