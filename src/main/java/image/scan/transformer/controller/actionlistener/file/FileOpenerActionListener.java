/*
 * Opens an image file chosen by the user and makes it the only image and the selected view. After
 * approval it builds an image handle with the paper format model and rotator, empties the image
 * model and adds the new handle. It then rebuilds the raster model's clicks for that image and
 * creates an edit view from the zoom, raster and rotator. That view replaces the previously
 * selected one. The constructor installs a file filter on the chooser it receives.
 */
package image.scan.transformer.controller.actionlistener.file;

import image.scan.transformer.controller.ImageRotator;
import image.scan.transformer.model.click.MutableRasterModel;
import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.model.image.MutableImageModel;
import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.model.image.impl.ImageFactoryImpl;
import image.scan.transformer.model.zoom.MutableZoomModel;
import image.scan.transformer.view.MutableViewModel;
import image.scan.transformer.view.MutableViewSelectionModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.impl.EditViewFactoryImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class FileOpenerActionListener implements ActionListener {

    private final Log log = LogFactory.getFactory().getInstance(getClass());

    private final MutableImageModel imageModel;
    private final MutableViewModel viewModel;
    private final MutableViewSelectionModel viewSelectionModel;
    private final MutableRasterModel clickModel;
    private final MutablePaperFormatModel paperFormatModel;
    private final ImageRotator imageRotator;
    private final MutableZoomModel zoomModel;
    private final JFileChooser jFileChooser;

    public FileOpenerActionListener(JFileChooser fileChooser, MutableImageModel imageModel, MutableViewModel viewModel,
            MutableViewSelectionModel viewSelectionModel, MutableRasterModel clickModel,
            MutablePaperFormatModel paperFormatModel, ImageRotator imageRotator, MutableZoomModel zoomModel) {
        super();
        this.jFileChooser = fileChooser;
        this.imageModel = imageModel;
        this.viewModel = viewModel;
        this.viewSelectionModel = viewSelectionModel;
        this.clickModel = clickModel;
        this.paperFormatModel = paperFormatModel;
        this.imageRotator = imageRotator;
        this.zoomModel = zoomModel;

        // Directories stay visible for navigation. Files match on a lowercased extension, so
        // photo.JPG and scan.Png are listed, while photo.jpeg and scan.bmp are not.
        jFileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isDirectory()
                       || f.getName().toLowerCase().endsWith(".jpg")
                       || f.getName().toLowerCase().endsWith(".gif")
                       || f.getName().toLowerCase().endsWith(".png");
            }

            @Override
            public String getDescription() {
                return "*.jpg;*.gif;*.png";
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A null parent means the dialog has no owner window. The call blocks until the user
        // approves or cancels; any other result is neither loaded nor logged.
        int returnVal = jFileChooser.showOpenDialog(null);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File imageFile = jFileChooser.getSelectedFile();
            if (imageFile != null) {
                ImageFactoryImpl imageFactory = new ImageFactoryImpl(paperFormatModel, imageRotator);
                ImageHandle image = imageFactory.createImage(imageFile);

                // Clearing before the add leaves the model holding only the new image.
                for (ImageHandle imageHandle : imageModel.getImages()) {
                    imageModel.removeImage(imageHandle);
                }

                imageModel.addImage(image);

                // Clicks from the previous image are cleared before new ones are created for this
                // image.
                clickModel.clear();
                clickModel.createClicks(image);

                EditViewFactoryImpl factory = new EditViewFactoryImpl(zoomModel, clickModel, imageRotator);
                View view = factory.createView(image);

                View selectedView = viewSelectionModel.getSelectedView();
                // On the first open nothing is selected yet, so there is no view to remove.
                if (selectedView != null)
                    viewModel.removeView(selectedView);
                viewModel.addView(view);
                viewSelectionModel.setSelectedView(view);
            }
        } else if (returnVal == JFileChooser.CANCEL_OPTION) {
            log.debug("canceled");
        }
    }
}
