/*
 * Drives a non-modal contrast dialog whose two sliders, each 0 to 20, recolor the warped image of
 * the selected view as they move. Each settled slider change calls correctColor. On the first
 * change it keeps a deep copy of the view's image as a backup, and on later changes it restarts
 * from a fresh copy of that backup, so settings never stack. Cancel or closing the window puts the
 * backup back, while OK keeps the result and drops both images. A selection listener also drops
 * them when a different view is selected, so the backup belongs to the current view.
 */
package image.scan.transformer.controller.actionlistener.edit.color;

import image.scan.transformer.controller.filter.impl.ContrastFilter;
import image.scan.transformer.model.localizer.Localizer;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.MutableViewSelectionModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.ViewSelectionModel;
import image.scan.transformer.view.WarpView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContrastColorFilterActionListener implements ActionListener {

    private final MutableViewSelectionModel viewSelectionModel;
    private final JDialog jDialog;
    /**
     * Last settled value of the brighten slider, 0 to 20; it is divided by 10 before it reaches
     * the filter.
     */
    private double colorCorrectionUpper;
    private double colorCorrectionLower;
    /**
     * Image the filter works on and hands to the view; null until the first correction on a warp
     * view, and again after OK, cancel or a view change.
     */
    private BufferedImage warpedImage;
    private static final int SLIDER_INIT = 0;
    /**
     * Unfiltered backup of the view's image, taken once before the first filter run; each later
     * run starts from a copy of it, and cancel restores it.
     */
    private BufferedImage warpedImageTmp;
    private final JSlider colorCorrectionUpperSlider;
    private final JSlider colorCorrectionLowerSlider;

    public ContrastColorFilterActionListener(
            MutableViewSelectionModel viewSelectionModel
            , JFrame jFrame) {
        super();
        this.viewSelectionModel = viewSelectionModel;

        // The dialog is non-modal, so the main window stays usable and the previewed image can be
        // watched while sliding.
        jDialog = new JDialog(jFrame, "Kontrast", false);
        jDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        jDialog.setSize(new Dimension(300, 450));
        // Closing by the title bar goes through dispose(), which restores the backup just as
        // cancel does.
        jDialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                dispose();
            }
        });
        final Localizer localizer = Localizer.getInstance();
        localizer.localizeDialogAndInstallChangeListener(jDialog, "photoscanner.optionmenu.toolsMenu.colorCorrection.contrast.title");

        JPanel contentPanel = new JPanel(new BorderLayout());

        // When the two views passed differ, the working image and its backup are dropped, so the
        // next correction reads the warped image of the view now selected.
        viewSelectionModel.addViewSelectionListener(new ViewSelectionModel.ViewSelectionListener() {

            @Override
            public void viewSelected(@Nullable View oldView, @Nullable View newView) {
            	if(!Objects.equals(newView, oldView)){
            		warpedImage = null;
            		warpedImageTmp = null;
            	}
            }
        });
        {

            // The range 0 to 20 in steps of 1 maps to filter factors 0.0 to 2.0 in steps of 0.1.
            colorCorrectionUpperSlider = createSlider(0, 20, SLIDER_INIT, 1);

            colorCorrectionUpper = SLIDER_INIT;
            colorCorrectionUpperSlider.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    JSlider source = (JSlider) e.getSource();
                    // Only the final value after a drag triggers a correction; otherwise each
                    // intermediate drag position would copy and filter the whole image.
                    if (!source.getValueIsAdjusting()) {
                        colorCorrectionUpper = source.getValue();
                        // Both current values are passed, so moving one slider also reapplies the
                        // other slider's last setting.
                        correctColor(colorCorrectionUpper, colorCorrectionLower);
                    }

                }
            });

            colorCorrectionLowerSlider = createSlider(0, 20, SLIDER_INIT, 1);

            colorCorrectionLower = SLIDER_INIT;
            colorCorrectionLowerSlider.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    JSlider source = (JSlider) e.getSource();
                    if (!source.getValueIsAdjusting()) {
                        colorCorrectionLower = source.getValue();
                        correctColor(colorCorrectionUpper, colorCorrectionLower);
                    }
                }
            });

            JPanel slidersPanel = new JPanel();
            slidersPanel.setLayout(new BoxLayout(slidersPanel, BoxLayout.Y_AXIS));

            JPanel brightenUpPanel = new JPanel(new BorderLayout());
            {
                brightenUpPanel.add(colorCorrectionUpperSlider);

            }
            {
                JLabel l = new JLabel("Aufhellen");
                localizer.localizeLabelAndInstallChangeListener(l, "photoscanner.optionmenu.toolsMenu.colorCorrection.contrast.brightenUp");
                brightenUpPanel.add(l, BorderLayout.NORTH);
            }
            slidersPanel.add(brightenUpPanel);
            JPanel shadePanel = new JPanel(new BorderLayout());
            {
                shadePanel.add(colorCorrectionLowerSlider);
            }
            {
                JLabel l = new JLabel("Abdunkeln");
                localizer.localizeLabelAndInstallChangeListener(l, "photoscanner.optionmenu.toolsMenu.colorCorrection.contrast.shade");
                shadePanel.add(l, BorderLayout.NORTH);
            }
            slidersPanel.add(shadePanel);
            contentPanel.add(slidersPanel);

        }
        jDialog.add(contentPanel);
        {
            JPanel buttonPanel = new JPanel(new BorderLayout());
            {
                final JButton btnAbort = new JButton();
                btnAbort.setAction(new MyCancelAction());
                localizer.localizeButtonAndInstallChangeListener(btnAbort, "photoscanner.global.abort");
                buttonPanel.add(btnAbort, BorderLayout.WEST);
            }
            {
                final JButton btnOk = new JButton();
                btnOk.setAction(new MyOkAction());
                localizer.localizeButtonAndInstallChangeListener(btnOk, "photoscanner.global.ok");
                buttonPanel.add(btnOk, BorderLayout.EAST);

            }
            contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        }

    }

    /**
     * Builds a horizontal slider with a tick and a label at every majorTickSpacing step; here that
     * gives 0 to 20 with each integer labelled.
     */
    private JSlider createSlider(int min, int max, int init, int majorTickSpacing) {
        JSlider slider = new JSlider(JSlider.HORIZONTAL, min, max, init);
        slider.setBackground(Color.LIGHT_GRAY);
        //Turn on labels at major tick marks.
        slider.setMajorTickSpacing(majorTickSpacing);
        slider.setMinorTickSpacing(0);
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);
        return slider;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The dialog is shown first and the sliders are reset after it. setValue notifies
        // listeners only when the value changes, so reopening after a nonzero setting runs a
        // correction with zeros, while reopening at zero runs none.
        jDialog.setVisible(true);

        colorCorrectionLowerSlider.setValue(SLIDER_INIT);
        colorCorrectionUpperSlider.setValue(SLIDER_INIT);
    }

    /**
     * Nothing happens unless the selected view is a warp view. Example: upper slider 15 and lower
     * slider 5 build a ContrastFilter with 1.5 and 0.5.
     */
    private void correctColor(final double colorCorrectionUpper, final double colorCorrectionLower) {

        viewSelectionModel.getSelectedView().accept(new View.ViewVisitor<Void>() {

            @Override
            public Void visit(@NotNull EditView view) {
                return null;
            }

            @Override
            public Void visit(@NotNull WarpView view) {

                // On the first run after a reset, the code works on the view's own image, and its
                // untouched copy is saved just below before filtering. Later runs start from a
                // copy of the backup, so a new setting replaces the old one instead of adding to
                // it.
                if (warpedImage == null) {
                    warpedImage = view.getWarpedImage();

                } else
                    warpedImage = deepCopy(warpedImageTmp);

                if (warpedImageTmp == null) {
                    warpedImageTmp = deepCopy(warpedImage);

                }

                // Dividing by 10 turns the integer slider values into the filter's factors;
                // warpedImage is then handed back to the view for display.
                new ContrastFilter(colorCorrectionUpper / 10, colorCorrectionLower / 10).filter(warpedImage);
                view.setWarpedImage(warpedImage);
                return null;
            }

            @Override
            public Void visit(@NotNull ImageView view) {
                return null;
            }
        });
    }

    /**
     * Copies the pixel data into a new raster with copyData(null) and wraps it with the same color
     * model and alpha premultiplication, so filtering the copy leaves the source's pixels alone;
     * image properties are not carried over.
     */
    static BufferedImage deepCopy(BufferedImage bi) {
        ColorModel cm = bi.getColorModel();
        boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
        WritableRaster raster = bi.copyData(null);
        return new BufferedImage(cm, raster, isAlphaPremultiplied, null);
    }

    /**
     * Cancel path: hides and disposes the dialog. If a correction was previewed on a warp view, it
     * gives the view its unfiltered backup and clears both images. Only the slider values are
     * zeroed here; the sliders themselves are reset on the next open.
     */
    private void dispose() {
        jDialog.setVisible(false);
        jDialog.dispose();

        viewSelectionModel.getSelectedView().accept(new View.ViewVisitor<Void>() {

            @Override
            public Void visit(@NotNull EditView view) {
                return null;
            }

            @Override
            public Void visit(@NotNull WarpView view) {
                if (warpedImageTmp != null) {
                    view.setWarpedImage(warpedImageTmp);
                    warpedImageTmp = null;
                    warpedImage = null;
                }
                return null;
            }

            @Override
            public Void visit(@NotNull ImageView view) {
                return null;
            }
        });
        colorCorrectionUpper = 0;
        colorCorrectionLower = 0;

    }

    private final class MyCancelAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

    /**
     * Accepts the previewed result: the view keeps the filtered image and only the dialog goes
     * away.
     */
    private final class MyOkAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            jDialog.dispose();

            // Both images are set together in correctColor, so a non-null backup means warpedImage
            // is set too. Clearing them makes the next opening start from the view's current,
            // already filtered image.
            if (warpedImageTmp != null) {
                warpedImageTmp.flush();
                warpedImage.flush();

                warpedImage = null;
                warpedImageTmp = null;
            }
        }
    }
}
