/*
 * Builds the application's horizontal toolbar of nine icon buttons, each wired to one of the
 * listeners passed to the constructor. buildToolBar creates the bar and calls addButtons.
 * addButtons makes every button through makeButton, passes it with a message key to the shared
 * Localizer, and adds it to the bar in a fixed order. The button fields, and so the getters, hold
 * null until buildToolBar has run. The .ico helpers at the end load the first decodable bitmap
 * from an icon resource.
 */
package image.scan.transformer.view.impl;

import com.ctreber.aclib.image.ico.BitmapDescriptor;
import com.ctreber.aclib.image.ico.ICOFile;

import image.scan.transformer.PhotoScanner;
import image.scan.transformer.model.localizer.Localizer;
import image.scan.transformer.view.ToolBarBuilder;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public final class ToolBarBuilderImpl implements ToolBarBuilder {

    /**
     * Each listener is kept only to be attached to its button in addButtons; nothing in this class
     * calls them.
     */
    private final ActionListener transformActionListener;
    private final ActionListener stopTransformActionListener;
    private final ActionListener rotateLeftListener;
    private final ActionListener rotateRightListener;
    private final ActionListener filePrintAction;
    private final ActionListener fileOpenerActionListener;
    private final ActionListener fileOutputActionListener;
    private final ActionListener contrastActionListener;
    private final ActionListener donationActionListener;

    /**
     * These fields are filled by addButtons; every buildToolBar call replaces them with new
     * buttons, so the getters return the buttons of the most recently built bar.
     */
    private JButton fileOpenButton;
    private JButton saveAsButton;
    private JButton transformButton;
    private JButton stopTransformButton;
    private JButton rotateLeftButton;
    private JButton rotateRightButton;
    private JButton printButton;
    private JButton colorCorrectionButton;
    private JButton donationButton;

    /**
     * All ten parameters share the type ActionListener, so a swapped argument still compiles.
     * Callers must follow this order: open, transform, stop transform, rotate left, rotate right,
     * zoom, contrast, save-as, print, donation. The zoom listener gets no button.
     */
    public ToolBarBuilderImpl(
            ActionListener fileOpenerActionListener,
            ActionListener transformActionListener,
            ActionListener stopTransformActionListener,
            ActionListener rotateLeftListener,
            ActionListener rotateRightListener,
            ActionListener zoomActionListener,
            ActionListener contrastActionListener,
            ActionListener fileOutputActionListener,
            ActionListener filePrintAction,
            ActionListener donationActionListener) {

        this.fileOpenerActionListener = fileOpenerActionListener;
        this.transformActionListener = transformActionListener;
        this.stopTransformActionListener = stopTransformActionListener;
        this.rotateLeftListener = rotateLeftListener;
        this.rotateRightListener = rotateRightListener;
        this.fileOutputActionListener = fileOutputActionListener;
        this.filePrintAction = filePrintAction;
        this.contrastActionListener = contrastActionListener;
        this.donationActionListener = donationActionListener;
    }

    @Override
    public JToolBar buildToolBar() {
        // The string is the toolbar's name, which Swing uses as the window title when the bar is
        // dragged out to float.
        JToolBar bar = new JToolBar("Still draggable");

        bar.setOrientation(SwingConstants.HORIZONTAL);

        // Buttons are created anew on each call, so building twice yields two bars with separate
        // buttons.
        addButtons(bar);

        return bar;
    }

    private void addButtons(JToolBar bar) {

        // The tooltip and alt text given to makeButton are fixed strings; each button is then
        // handed to the Localizer together with its message key.
        Localizer localizer = Localizer.getInstance();

        // Image name and action command are the same for every button, so 'fileopen' both selects
        // resources/images/fileopen.png and becomes the command string a shared listener could
        // test.
        fileOpenButton = makeButton("fileopen", "fileopen"
                , "Bild öffnen", "Öffnen", fileOpenerActionListener);
        localizer.localizeButtonToolTipAndInstallChangeListener(
                fileOpenButton,
                "photoscanner.filemenu.open.tooltip");

        saveAsButton = makeButton("saveAs", "saveAs"
                , "Speichern unter...", "Speichern unter...", fileOutputActionListener);
        localizer.localizeButtonToolTipAndInstallChangeListener(
                saveAsButton,
                "photoscanner.filemenu.saveAs");


        transformButton = makeButton("transform", "transform"
                , "Bild Perspektive ändern", "Transformieren", transformActionListener);
        localizer.localizeButtonToolTipAndInstallChangeListener(
                transformButton,
                "photoscanner.editmenu.transform.tooltip");


        stopTransformButton = makeButton("stopTransform",
                "stopTransform", "Perspektive wiederherstellen",
                "Wiederherstellen",
                stopTransformActionListener);
        localizer.localizeButtonToolTipAndInstallChangeListener(
                stopTransformButton,
                "photoscanner.editmenu.undoTransform.tooltip");

        rotateLeftButton = makeButton("rotateLeft", "rotateLeft",
                "90 Grad nach Links rotieren", "Links rotieren", rotateLeftListener);
        localizer.localizeButtonToolTipAndInstallChangeListener(
                rotateLeftButton,
                "photoscanner.optionmenu.viewMenu.rotateLeft.tooltip");

        rotateRightButton = makeButton("rotateRight", "rotateRight",
                "90 Grad nach Rechts rotieren", "Rechts rotieren", rotateRightListener);
        localizer.localizeButtonToolTipAndInstallChangeListener(
                rotateRightButton,
                "photoscanner.optionmenu.viewMenu.rotateRight.tooltip");


        printButton = makeButton("printer", "printer"
                , "Drucken...", "Drucken...", filePrintAction);
        localizer.localizeButtonToolTipAndInstallChangeListener(
                printButton,
                "photoscanner.filemenu.print");

        colorCorrectionButton = makeButton("palette", "palette",
                "Farbkorrektur", "Farbkorrektur", contrastActionListener);
        localizer.localizeButtonToolTipAndInstallChangeListener(colorCorrectionButton,
                "photoscanner.optionmenu.toolsMenu.colorCorrection.title");

        // The donation button uses the Localizer method for the button itself rather than the
        // tooltip variant, with a global key instead of a menu key.
        donationButton = makeButton("donation", "donation", "Spenden", "Spenden", donationActionListener);
        localizer.localizeButtonAndInstallChangeListener(donationButton, "photoscanner.global.donation");

        // This must follow both makeButton calls, because the icon or fallback text set there
        // determines colorCorrectionButton's preferred size. The size is copied once, so later
        // changes to the palette button are not followed.
        donationButton.setPreferredSize(colorCorrectionButton.getPreferredSize());

        // On-screen order is set only by this block and differs from creation order: save-as is
        // created second but shown after colour correction, and print follows save-as.
        bar.add(fileOpenButton);
        bar.add(transformButton);
        bar.add(stopTransformButton);
        bar.add(rotateLeftButton);
        bar.add(rotateRightButton);
        bar.add(colorCorrectionButton);
        bar.add(saveAsButton);
        bar.add(printButton);
        bar.add(donationButton);
    }

    /**
     * Like the other getters, returns the button from the latest buildToolBar call, or null before
     * the first one.
     */
    @Override
    public JButton getColorCorrectionButton() {
        return colorCorrectionButton;
    }

    @Override
    public JButton getDonationButton() {return donationButton;}

    @Override
    public JButton getFileOpenButton() {
        return fileOpenButton;
    }

    @Override
    public JButton getSaveAsButton() {
        return saveAsButton;
    }

    @Override
    public JButton getTransformButton() {
        return transformButton;
    }

    @Override
    public JButton getStopTransformButton() {
        return stopTransformButton;
    }

    @Override
    public JButton getRotateLeftButton() {
        return rotateLeftButton;
    }

    @Override
    public JButton getRotateRightButton() {
        return rotateRightButton;
    }

    @Override
    public JButton getPrintButton() {
        return printButton;
    }

    /**
     * actionCommand is what the listener sees in the ActionEvent, toolTipText is the initial
     * tooltip, and altText becomes the icon description, or the visible label if the image is
     * missing.
     */
    private JButton makeButton(String imageName,
                               String actionCommand,
                               String toolTipText,
                               String altText, ActionListener listener) {
        JButton button = new JButton();

        button.setActionCommand(actionCommand);
        button.setToolTipText(toolTipText);
        button.addActionListener(listener);

        // The listener is attached before the image lookup, so a missing image changes only how
        // the button looks, not whether it fires.
        createAndSetButtonImage(imageName, altText, button);

        return button;
    }

    private void createAndSetButtonImage(String imageName, String altText, JButton button) {
        // The path is relative to the classpath root; for example imageName 'printer' resolves to
        // resources/images/printer.png.
        String imgLocation = "resources/images/"
                + imageName
                + ".png";

        // ClassLoader.getResource returns null rather than throwing when nothing exists at the
        // path; the else branch handles that case.
        URL imageURL = getClass().getClassLoader().getResource(imgLocation);

        if (imageURL != null) {                      //image found
            button.setIcon(new ImageIcon(imageURL, altText));
        } else {                                     //no image found
            // The text fallback keeps the button visible and clickable; the missing path is
            // reported on standard error.
            button.setText(altText);
            System.err.println("Resource not found: "
                    + imgLocation);
        }
    }

    /**
     * Loads an .ico through PhotoScanner's class loader and returns null if the resource is
     * absent, cannot be parsed or has no bitmap that decodes.
     */
    private Image createPhotoScannerIcon(final String resourcePath) {

        URL url = PhotoScanner.class.getClassLoader().getResource(resourcePath);

        if (url != null) {
            return createIconImage(obtainICOFile(url));
        } else {
            return null;
        }
    }

    private ICOFile obtainICOFile(URL url) {
        try {
            System.out.println(url.toString());
            // IOException and RuntimeException both map to null, so a malformed icon file yields
            // null instead of an exception.
            return new ICOFile(url);
        } catch (IOException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns the first descriptor whose RGB image decodes and skips those that fail. For example,
     * with three bitmaps where the first throws, the second is returned. Returns null for a null
     * file or when every descriptor fails.
     */
    private Image createIconImage(ICOFile icoFile) {
        if (icoFile != null) {
            for (BitmapDescriptor descriptor : (List<BitmapDescriptor>) icoFile.getDescriptors()) {

                Image image = createImage(icoFile, descriptor);

                if (image == null) {
                    continue;
                }
                return image;
            }
        }
        return null;
    }

    /**
     * The image comes from the descriptor alone. A RuntimeException while decoding becomes null,
     * so createIconImage moves on to the next descriptor.
     */
    private Image createImage(ICOFile icoFile, BitmapDescriptor descriptor) {
        try {
            return descriptor.getImageRGB();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
