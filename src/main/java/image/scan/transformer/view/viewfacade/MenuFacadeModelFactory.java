/*
 * Builds the menu facade model from the application model, the view component and the main frame;
 * the file chooser, unlike the other parameters, is not marked NotNull.
 */
package image.scan.transformer.view.viewfacade;

import image.scan.transformer.model.PhotoScannerModel;
import image.scan.transformer.view.ViewComponent;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.jetbrains.annotations.NotNull;

public interface MenuFacadeModelFactory {

    @NotNull
    MenuFacadeModel buildMenuFacade(@NotNull PhotoScannerModel photoScannerModel,
                                    @NotNull ViewComponent viewComponent, @NotNull JFrame jFrame,
                                    JFileChooser fileChooser);
}
