/*
 * Stand-in for the ICO reader of the aclib library, which is not served. It hands the decoding
 * to the TwelveMonkeys ICO plug-in of ImageIO.
 */
package com.ctreber.aclib.image.ico;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class ICOFile {

    private final List<BitmapDescriptor> descriptors = new ArrayList<BitmapDescriptor>();

    /**
     * Reads every image of the .ico file at the URL.
     */
    public ICOFile(URL url) throws IOException {
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("ico");
        if (!readers.hasNext()) {
            throw new IOException("no ImageIO reader for ICO files");
        }
        ImageReader reader = readers.next();
        try (InputStream in = url.openStream(); ImageInputStream stream = ImageIO.createImageInputStream(in)) {
            reader.setInput(stream);
            int count = reader.getNumImages(true);
            for (int i = 0; i < count; i++) {
                descriptors.add(new BitmapDescriptor(reader.read(i)));
            }
        } finally {
            reader.dispose();
        }
    }

    /**
     * One descriptor per image, in the file's order.
     */
    public List getDescriptors() {
        return descriptors;
    }
}
