/*
 * Builds and shows the application's main window. The constructor picks German or English for the
 * Localizer instance from the JVM default locale and builds the model graph. From that model it
 * builds the image view, then the menu and toolbar facade, then the GUI layout, and hands one
 * shared file chooser to the menu facade. A listener on that chooser retitles the window with the
 * approved file's name and resets the model's image rotator to NORTH. main constructs and shows
 * the frame on the Swing event thread.
 */
package image.scan.transformer;

import image.scan.transformer.model.PhotoScannerModel;
import image.scan.transformer.model.impl.PhotoScannerModelBuilderImpl;
import image.scan.transformer.model.localizer.Localizer;
import image.scan.transformer.model.localizer.LocalizerModel;
import image.scan.transformer.view.GuiModel;
import image.scan.transformer.view.ViewComponent;
import image.scan.transformer.view.impl.GuiModelBuilderImpl;
import image.scan.transformer.view.impl.ImageRotation;
import image.scan.transformer.view.impl.ViewComponentImpl;
import image.scan.transformer.view.viewfacade.MenuFacadeModel;
import image.scan.transformer.view.viewfacade.ToolBarFacade;
import image.scan.transformer.view.viewfacade.impl.MenuFacadeModelBuilderImpl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extension of {@link javax.swing.JFrame} for building the main window of the image transformation software.
 */
public final class PhotoScanner extends JFrame {

    private final Log log = LogFactory.getFactory().getInstance(getClass());
    
    private static final String VERSION_INFO = "v.2.2.2";
    private static final String TITLE = "Photo Scanner";
    private final static int WINDOW_WIDTH = 800;
    private final static int WINDOW_HEIGHT = 620;

    public PhotoScanner() {
        super(TITLE);

        LocalizerModel localizationModel = Localizer.getInstance().getLocalizationModel();

        // Locale.equals compares language and country, so only a default of plain German or de_DE
        // selects German. A default of de_AT or fr_FR, for example, matches neither and falls to
        // English.
        if( Locale.getDefault().equals(Locale.GERMAN) || Locale.getDefault().equals(Locale.GERMANY)) {
            localizationModel.setLocale(new Locale("de","DE"), Locale.GERMAN);
        }
        else {
            localizationModel.setLocale(new Locale("en","EN"), Locale.ENGLISH);
        }

        // Everything built below reads from this one model, so the view, the menu facade and the
        // zoom slider share its zoom, selection, rotation and raster state.
        final PhotoScannerModel photoScannerModel = new PhotoScannerModelBuilderImpl().buildModels();

        final JFileChooser jFileChooser = new JFileChooser();
        ActionListener actionListener = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                // The chooser also fires its listeners on cancel, with a different command. Only
                // an approved selection that is an existing regular file changes the title and
                // rotation, and this listener reads no image data itself.
                if( JFileChooser.APPROVE_SELECTION.equals(actionEvent.getActionCommand())) {
                    File selectedFile = jFileChooser.getSelectedFile();
                    if( selectedFile != null && selectedFile.isFile()) {
                        PhotoScanner.this.setTitle(TITLE + " - " + selectedFile.getName());
                        photoScannerModel.getImageRotator().setRotation(ImageRotation.NORTH);
                    }
                }
            }
        };
        jFileChooser.addActionListener(actionListener);

        // Built before the menu facade because the facade takes it as an argument.
        final ViewComponent viewComponent = createViewComponent(photoScannerModel);

        MenuFacadeModel menuFacadeModel = new MenuFacadeModelBuilderImpl(VERSION_INFO)
            .buildMenuFacade(photoScannerModel, viewComponent, this, jFileChooser);
        ToolBarFacade toolBarFacade = menuFacadeModel.getToolBarFacade();
        GuiModel guiModel = new GuiModelBuilderImpl(menuFacadeModel,
                viewComponent,
                photoScannerModel.getZoomSlider().getComponent())
                .buildGui();
        setJMenuBar(guiModel.getMenuBar());
        getContentPane().add(toolBarFacade.getToolBar(), BorderLayout.NORTH);
        getContentPane().add(guiModel.getMainPanel(), BorderLayout.CENTER);

        setDefaultCloseOperation(EXIT_ON_CLOSE);

        // The preferred size has to be set before pack, because pack sizes the frame from its
        // preferred size, here 800 by 620.
        this.setPreferredSize(new Dimension(WINDOW_WIDTH, WINDOW_HEIGHT));
        this.pack();
    }

    private ViewComponent createViewComponent(PhotoScannerModel photoScannerModel) {
        return new ViewComponentImpl(
                photoScannerModel.getMutableZoomModel(),
                photoScannerModel.getMutableViewSelectionModel(),
                photoScannerModel.getImageRotator(),
                photoScannerModel.getRasterModel(),
                VERSION_INFO);
    }

    public static void main(final String[] args) {
        // Creating and showing the frame inside invokeLater keeps all Swing construction on the
        // event dispatch thread.
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                new PhotoScanner().setVisible(true);
            }
        });
    }

    private static void loadExternalLibs() {
        String workingDir = System.getProperty("user.dir");
        System.load(workingDir + "/mlib_image.dll");
        System.load(workingDir + "/mlib_jai.dll");
        System.load(workingDir + "/mlib_jai_mmx.dll");
        System.load(workingDir + "/mlib_jai_util.dll");
    }
}
