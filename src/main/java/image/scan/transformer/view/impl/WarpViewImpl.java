/*
 * Produces a geometrically corrected copy of a scanned image. The grid of positions from the
 * raster model becomes a JAI warp grid; the warped result is converted to a BufferedImage, cropped
 * back to the scan's size and scaled toward the paper format's dimensions. All of this happens
 * once, in the constructor. Afterwards the result is only read through getWarpedImage or replaced
 * through setWarpedImage, which notifies View listeners.
 */
package image.scan.transformer.view.impl;

import image.scan.transformer.model.click.RasterModel;
import image.scan.transformer.model.click.RasterPosition;
import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.model.image.format.PaperFormatModel;
import image.scan.transformer.model.image.impl.ImageHandleImpl;
import image.scan.transformer.view.View;
import image.scan.transformer.view.WarpView;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.WarpGrid;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NotNull;

final class WarpViewImpl implements WarpView {
    private final Log log = LogFactory.getFactory().getInstance(getClass());

    private final RasterModel clickModel;
    private final MutablePaperFormatModel paperFormatModel;
    private final ImageHandle imageHandle;
    private final Collection<View.Listener> listeners;
    /**
     * Stays null when the handle is not an ImageHandleImpl, because warpImage then does nothing.
     */
    private BufferedImage warpedImage;

    WarpViewImpl(final ImageHandle imageHandle, final RasterModel clickModel, MutablePaperFormatModel paperFormatModel) {
        this.listeners = new CopyOnWriteArraySet<Listener>();
        this.imageHandle = imageHandle;
        this.clickModel = clickModel;
        this.paperFormatModel = paperFormatModel;

        this.warpedImage = null;
        // Runs last, since warpImage reads clickModel and paperFormatModel, which must already be
        // set.
        warpImage(imageHandle);
    }

    @NotNull
    public ImageHandle getImageHandle() {
        return imageHandle;
    }

    public void addListener(@NotNull View.Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NotNull View.Listener listener) {
        listeners.remove(listener);
    }

    public void updateView() {
        for (View.Listener listener : listeners) {
            listener.viewUpdated(this);
        }
    }

    private void warpImage(ImageHandle imageHandle) {
        // Turns off JAI's shared default tile cache, a static setting, before the warp operation
        // is created.
        JAI.disableDefaultTileCache();
        if (imageHandle instanceof ImageHandleImpl) {
            Image scanImage = ((ImageHandleImpl) imageHandle).getImage();
            float[] warpPoints = createWarpPoints(clickModel);
            int scanImageHeight = scanImage.getHeight(null);
            int scanImageWidth = scanImage.getWidth(null);
            log.debug("original height: " + scanImageHeight);
            log.debug("original width: " + scanImageWidth);
            // The positions are taken as a square grid: 25 positions give 50 floats, sqrt(25) = 5
            // points per side, so 4 cells each way.
            int grids = (int) Math.sqrt(warpPoints.length / 2d) - 1;
            // Cell size is the image size divided by the cell count, truncated: a width of 1001
            // with 4 cells gives steps of 250, so the grid spans 1000 pixels. Points are read row
            // by row, matching createWarpPoints.
            WarpGrid warpGrid = new WarpGrid(0, (int) ((double) scanImageWidth / grids), grids, 0, (int) ((double) scanImageHeight / grids), grids, warpPoints);
            ParameterBlock pb = new ParameterBlock();
            pb.addSource(scanImage);
            pb.add(warpGrid);
            pb.add(Interpolation.getInstance(Interpolation.INTERP_BILINEAR));
            // The warp parameters are the source, then the grid, then bilinear interpolation, in
            // that order.
            RenderedImage destinationImage = JAI.create("warp", pb);
            log.debug("destinationImage height: " + destinationImage.getHeight());
            log.debug("destinationImage width: " + destinationImage.getWidth());
            scanImage.flush();
            BufferedImage convertedImage = convertRenderedImage(destinationImage);
            convertedImage.flush();
            // Only the rectangle's width and height are used, so the result keeps the scan's
            // original size whatever size the warp produced.
            BufferedImage croppedImage = cropImage(convertedImage, new Rectangle(0, 0, scanImageWidth, scanImageHeight));
            warpedImage = scaleImageByQuality(croppedImage, paperFormatModel);
            croppedImage.flush();
        }
    }

    private BufferedImage cropImage(BufferedImage bufferedImage, Rectangle cropRectangle) {
        // getSubimage shares pixel data with the source rather than copying it.
        return bufferedImage.getSubimage(0, 0, cropRectangle.width, cropRectangle.height);
    }

    private BufferedImage scaleImageByQuality(BufferedImage bufferedImage, PaperFormatModel formatModel) {
        AffineTransform affineTransform = new AffineTransform();
        int imageWidth = bufferedImage.getWidth(null);
        int imageHeight = bufferedImage.getHeight(null);
        // Each axis is scaled by the format's size along that axis divided by the image's size
        // along that axis.
        affineTransform.scale(formatModel.getWidth() / imageWidth, formatModel.getHeight() / imageHeight);
        // A null destination makes the filter allocate a new image.
        return new AffineTransformOp(affineTransform, AffineTransformOp.TYPE_BILINEAR).filter(bufferedImage, null);
    }

    private float[] createWarpPoints(RasterModel clickModel) {
        // Each position contributes an x then a y, so position i lands at indices 2i and 2i+1.
        List<RasterPosition> modelList = clickModel.getRasterInRowMajorOrder();
        int pointsCount = 0;
        float[] warpPoints = new float[modelList.size() * 2];
        for (int i = 0; i < warpPoints.length / 2; i++) {
            RasterPosition rasterPosition = modelList.get(i);
            warpPoints[pointsCount] = rasterPosition.getX();
            warpPoints[pointsCount + 1] = rasterPosition.getY();
            pointsCount += 2;
        }
        return warpPoints;
    }

    /**
     * Returns the argument itself when it is already a BufferedImage; otherwise builds one with
     * the same color model and properties and copies the pixels in.
     */
    public BufferedImage convertRenderedImage(RenderedImage img) {
        if (img instanceof BufferedImage) {
            return (BufferedImage) img;
        }
        ColorModel cm = img.getColorModel();
        int width = img.getWidth();
        int height = img.getHeight();
        // The raster starts empty; the BufferedImage wraps it, so the pixels copied by copyData
        // below appear in the returned image.
        WritableRaster raster = cm.createCompatibleWritableRaster(width, height);
        boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
        Hashtable properties = new Hashtable();
        String[] keys = img.getPropertyNames();
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                properties.put(keys[i], img.getProperty(keys[i]));
            }
        }
        BufferedImage bufferedImage = new BufferedImage(cm, raster, isAlphaPremultiplied, properties);
        // If copying fails, the user sees a modal error dialog and the partly filled image is
        // still returned, not null.
        try {
            img.copyData(raster);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Fehler in Java Advanced Imaging Library\n\n" +
                    "bitte einen anderen Ausschnitt wählen und nochmal versuchen.\n\n" +
                    "Problem ist bekannt, wird aber noch untersucht.", "Exception", JOptionPane.ERROR_MESSAGE);
            log.debug("Probably ArrayIndexOutOfBounds", e);
        }
        return bufferedImage;
    }

    public void paint(@NotNull Graphics g, int width, int height) {
    }

    public Object accept(@NotNull ViewVisitor visitor) {
        // Hands this view to the visitor and returns whatever its visit method returns.
        return visitor.visit(this);
    }

    public BufferedImage getWarpedImage() {
        return warpedImage;
    }

    public void setWarpedImage(BufferedImage warpedImage) {
        // Listeners are notified after the field changes, so they read the new image in
        // viewUpdated.
        this.warpedImage = warpedImage;
        updateView();
    }
}
