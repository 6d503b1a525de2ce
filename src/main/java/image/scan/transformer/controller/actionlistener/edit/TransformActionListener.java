/*
 * Opens a modal options dialog for transforming the selected image and, on Ok, turns an edit view
 * into a warp view. The constructor builds the dialog once, with three radio groups for
 * orientation, paper format and quality plus Ok and Abort buttons, and refreshes its texts when
 * the locale changes. Each radio button registers a component listener on the dialog. Whenever the
 * dialog is shown, that listener clicks the button if it matches the current model value, so the
 * dialog reflects the models and the button's own action runs. actionPerformed only shows the
 * dialog, and Ok and Abort hide it again.
 */
package image.scan.transformer.controller.actionlistener.edit;

import image.scan.transformer.model.click.RasterModel;
import image.scan.transformer.model.image.ImageHandle;
import image.scan.transformer.model.image.format.MutablePaperFormatModel;
import image.scan.transformer.model.image.format.Orientation;
import image.scan.transformer.model.image.format.PaperFormatVisitor;
import image.scan.transformer.model.image.format.impl.A4;
import image.scan.transformer.model.image.format.impl.A5;
import image.scan.transformer.model.localizer.Localizer;
import image.scan.transformer.model.localizer.LocalizerModel;
import image.scan.transformer.model.quality.MutableQualityModel;
import image.scan.transformer.model.quality.Quality;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.ImageView;
import image.scan.transformer.view.MutableViewSelectionModel;
import image.scan.transformer.view.View;
import image.scan.transformer.view.WarpView;
import image.scan.transformer.view.impl.WarpViewFactoryImpl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import org.jetbrains.annotations.NotNull;

public final class TransformActionListener implements ActionListener {

    private final MutablePaperFormatModel paperFormatModel;
    private final MutableQualityModel qualityModel;
    /**
     * Supplied by the caller and attached to the A4 and A5 radio buttons. The format initializer
     * also runs them through doClick when the dialog opens on that format.
     */
    private final ActionListener a4Action;
    private final ActionListener a5Action;
    /**
     * Built once in the constructor. Every radio initializer is registered on it as a component
     * listener.
     */
    private final JDialog transformDialog;

    public TransformActionListener(
            final MutableViewSelectionModel viewSelectionModel,
            final MutablePaperFormatModel paperFormatModel,
            final JFrame owner,
            final MutableQualityModel qualityModel,
            final ActionListener a4Action,
            final ActionListener a5Action) {

        this.paperFormatModel = paperFormatModel;
        this.qualityModel = qualityModel;
        this.a4Action = a4Action;
        this.a5Action = a5Action;
        // The owner frame is only used below to position the dialog; the dialog itself is built
        // with the no-argument constructor.
        this.transformDialog = new JDialog();

        // No pack is called, so both the preferred size and the actual size are set to 200 by 300
        // before positioning. setLocationRelativeTo then centres that 200 by 300 box over the
        // owner.
        final Dimension size = new Dimension(200, 300);
        transformDialog.setPreferredSize(size);
        transformDialog.setSize(size);
        transformDialog.setLocationRelativeTo(owner);

        final Localizer localizer = Localizer.getInstance();
        transformDialog.setTitle(localizer.localizeToString("photoscanner.optionmenu.title"));
        // Re-reads the title text whenever the locale changes.
        localizer.getLocalizationModel().addListener(new LocalizerModel.Listener() {
            @Override
            public void localeChanged() {
                transformDialog.setTitle(localizer.localizeToString("photoscanner.optionmenu.title"));
            }
        });

        transformDialog.setAlwaysOnTop(true);
        // Modal, so setVisible(true) in actionPerformed blocks the caller until Ok, Abort or the
        // close button hides the dialog. Always-on-top keeps it above the main window.
        transformDialog.setModal(true);
        // The window close button disposes the dialog, while Ok and Abort only hide it. A disposed
        // dialog can still be shown again by setVisible(true).
        transformDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        final JPanel contentPanel = new JPanel(new BorderLayout());
        transformDialog.add(contentPanel);

        final JPanel optionsPanel = new JPanel();
        // A vertical BoxLayout stacks labels, radios and separators in the order they are added.
        // The left alignment set on each child keeps them lined up on the left edge.
        optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));

        // One group per option set, so selecting a radio deselects only the other radios of its
        // own kind.
        final ButtonGroup alignmentGroup = new ButtonGroup();
        final ButtonGroup formatGroup = new ButtonGroup();
        final ButtonGroup qualityGroup = new ButtonGroup();

        final String alignmentTitle = localizer.localizeToString("photoscanner.optionmenu.alignmentMenu.title");
        final JLabel alignmentLabel = new JLabel(alignmentTitle);
        final String formatTitle = localizer.localizeToString("photoscanner.optionmenu.formatMenu.title");
        final JLabel formatLabel = new JLabel(formatTitle);
        final String qualityTitle = localizer.localizeToString("photoscanner.optionmenu.quality");
        final JLabel qualityLabel = new JLabel(qualityTitle);

        // The labels are final locals captured here, so a locale change updates their text in
        // place.
        localizer.getLocalizationModel().addListener(new LocalizerModel.Listener() {
            public void localeChanged() {
                alignmentLabel.setText(localizer.localizeToString("photoscanner.optionmenu.alignmentMenu.title"));
                formatLabel.setText(localizer.localizeToString("photoscanner.optionmenu.formatMenu.title"));
                qualityLabel.setText(localizer.localizeToString("photoscanner.optionmenu.quality"));
            }
        });

        // Each section is a label, its radios, then a separator; the order of these calls is the
        // order on screen.
        addALabel(alignmentLabel, optionsPanel);
        addAButton(RadioButtons.VERTICAL, optionsPanel, alignmentGroup);
        addAButton(RadioButtons.HORIZONTAL, optionsPanel, alignmentGroup);
        optionsPanel.add(new JSeparator(JSeparator.HORIZONTAL));

        addALabel(formatLabel, optionsPanel);
        addAButton(RadioButtons.A4, optionsPanel, formatGroup);
        addAButton(RadioButtons.A5, optionsPanel, formatGroup);
        optionsPanel.add(new JSeparator(JSeparator.HORIZONTAL));

        addALabel(qualityLabel, optionsPanel);
        addAButton(RadioButtons.SEVENTY_TWO, optionsPanel, qualityGroup);
        addAButton(RadioButtons.HUNDRET_FIFTY, optionsPanel, qualityGroup);
        addAButton(RadioButtons.THREE_HUNDRET, optionsPanel, qualityGroup);
        contentPanel.add(optionsPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new FlowLayout());
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        JButton abortButton = new JButton();
        localizer.localizeButtonAndInstallChangeListener(abortButton, "photoscanner.global.abort");

        JButton okButton = new JButton("Ok");
        localizer.localizeButtonAndInstallChangeListener(okButton, "photoscanner.global.ok");

        buttonPanel.add(okButton);
        buttonPanel.add(abortButton);

        // Abort only hides the dialog. Radio choices already made were written to the models when
        // they were clicked, so they stay in effect.
        abortButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Ok acts on the view that is selected at the moment of the click. With no
                // selection nothing happens and the dialog stays open.
                final View selectedView = viewSelectionModel.getSelectedView();
                if( selectedView != null ) {
                    selectedView.accept(new View.ViewVisitor<Void>() {
                        @Override
                        public Void visit(@NotNull EditView imageView) {
                            // From an edit view, a warp view is built from its click model and
                            // image handle together with the paper format model. The new view is
                            // then selected and the dialog closed.
                            RasterModel clickModel = imageView.getClickModel();
                            ImageHandle imageHandle = imageView.getImageHandle();
                            View newView = new WarpViewFactoryImpl(clickModel, paperFormatModel).createView(imageHandle);
                            viewSelectionModel.setSelectedView(newView);
                            close();
                            return null;
                        }

                        @Override
                        public Void visit(@NotNull WarpView warpView) {
                            close();
                            return null;
                        }

                        @Override
                        public Void visit(@NotNull ImageView imageView) {
                            return null;
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides rather than disposes, so the next actionPerformed shows the same dialog with all its
     * listeners still attached.
     */
    private void close() {
        transformDialog.setVisible(false);
    }

    /**
     * Builds one radio button for the given type and wires its model update and its show-time
     * initializer, then appends it to the panel and the group. Orientation and quality buttons
     * write the model directly, while A4 and A5 delegate to the caller's actions.
     */
    private void addAButton(final RadioButtons buttonType, Container parentContainer, ButtonGroup buttonGroup) {
        final Localizer localizer = Localizer.getInstance();

        JRadioButton aButton;
        switch (buttonType) {
            case VERTICAL:
                aButton = new JRadioButton();
                localizer.localizeButtonAndInstallChangeListener(aButton, "photoscanner.optionmenu.alignmentMenu.vertical");
                // The adapter runs every time the dialog is shown, not just once, so the selection
                // is re-synced to the model on each opening.
                ComponentAdapter adapter = createOrientationInitializer(aButton, buttonType);
                transformDialog.addComponentListener(adapter);
                aButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent actionEvent) {
                        paperFormatModel.setOrientation(Orientation.VERTICAL);
                    }
                });
                break;
            case HORIZONTAL:
                aButton = new JRadioButton();
                localizer.localizeButtonAndInstallChangeListener(aButton, "photoscanner.optionmenu.alignmentMenu.horizontal");
                adapter = createOrientationInitializer(aButton, buttonType);
                transformDialog.addComponentListener(adapter);
                aButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent actionEvent) {
                        paperFormatModel.setOrientation(Orientation.HORIZONTAL);
                    }
                });
                break;
            case A4:
                // The format names are fixed texts and are not passed to the localizer.
                aButton = new JRadioButton("A4");
                adapter = createFormatInitializer(aButton, RadioButtons.A4);
                transformDialog.addComponentListener(adapter);
                aButton.addActionListener(a4Action);
                break;
            case A5:
                aButton = new JRadioButton("A5");
                adapter = createFormatInitializer(aButton, RadioButtons.A5);
                transformDialog.addComponentListener(adapter);
                aButton.addActionListener(a5Action);
                break;
            case SEVENTY_TWO:
                aButton = new JRadioButton("75 PPI");
                localizer.localizeButtonAndInstallChangeListener(aButton, "photoscanner.optionmenu.seventyTwoPPI");
                adapter = createQualityInitializer(aButton, buttonType);
                transformDialog.addComponentListener(adapter);
                aButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        qualityModel.setQuality(Quality.SEVENTY_TWO);
                    }
                });
                break;
            case HUNDRET_FIFTY:
                aButton = new JRadioButton("150 PPI");
                localizer.localizeButtonAndInstallChangeListener(aButton, "photoscanner.optionmenu.hundretFiftyPPI");
                adapter = createQualityInitializer(aButton, buttonType);
                transformDialog.addComponentListener(adapter);
                aButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        qualityModel.setQuality(Quality.HUNDRET_FIFTY);
                    }
                });
                break;
            case THREE_HUNDRET:
                aButton = new JRadioButton("300 PPI");
                localizer.localizeButtonAndInstallChangeListener(aButton, "photoscanner.optionmenu.threeHundretPPI");
                adapter = createQualityInitializer(aButton, buttonType);
                transformDialog.addComponentListener(adapter);
                aButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        qualityModel.setQuality(Quality.THREE_HUNDRET);
                    }
                });

                break;
            // Every RadioButtons constant has a case, so this line is reached only if a constant
            // is added without one. The throw also lets the compiler treat aButton as definitely
            // assigned below.
            default : throw new IllegalStateException("unknown button type");
        }
        // BoxLayout aligns children by alignmentX, so the buttons need the same left alignment as
        // the labels to line up.
        aButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        parentContainer.add(aButton);
        buttonGroup.add(aButton);
    }

    private Runnable createNewDisposeRunnable(final ComponentAdapter componentAdapter) {
        return new Runnable() {
            public void run() {
                transformDialog.removeComponentListener(componentAdapter);
            }
        };
    }

    /**
     * Each format button gets its own initializer, whose visitor clicks the button only when the
     * model's current format is that button's format. Example: with A5 set, the A4 button's
     * visitor reaches visit(A5) and its radioButtons is A4, so there is no click. The A5 button's
     * visitor clicks, and a5Action runs.
     */
    private ComponentAdapter createFormatInitializer(final JRadioButton aButton, final RadioButtons radioButtons) {
        return new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                PaperFormatVisitor visitor = new PaperFormatVisitor() {

                    @Override
                    public Object visit(@NotNull A4 a4) {
                        if( radioButtons.equals(RadioButtons.A4)) {
                            // doClick selects the radio within its group and fires its action
                            // listeners, here the caller's A4 action, so reopening the dialog
                            // reapplies the current format.
                            aButton.doClick();
                        }
                        return null;
                    }

                    @Override
                    public Object visit(@NotNull A5 a5) {
                        if( radioButtons.equals(RadioButtons.A5)) {
                            aButton.doClick();
                        }
                        return null;
                    }
                };
                paperFormatModel.getPaperFormat().accept(visitor);
            }
        };
    }

    /**
     * Same pattern for quality: a switch on the model's current quality clicks this button only
     * when they match, which calls setQuality again with the value already set. A null quality
     * fails with a NullPointerException at the switch, and the default throws for a quality that
     * has no case.
     */
    private ComponentAdapter createQualityInitializer(final JRadioButton aButton, final RadioButtons radioButtons) {
        return new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                Quality quality = qualityModel.getQuality();
                switch (quality) {
                    case SEVENTY_TWO :if( radioButtons.equals(RadioButtons.SEVENTY_TWO)) {
                            aButton.doClick();
                        }
                    break;
                    case HUNDRET_FIFTY : if( radioButtons.equals(RadioButtons.HUNDRET_FIFTY)) {
                            aButton.doClick();
                        }
                    break;
                    case THREE_HUNDRET : if( radioButtons.equals(RadioButtons.THREE_HUNDRET)) {
                            aButton.doClick();
                        }
                    break;
                    default : throw new IllegalStateException("unknown quality");
                }
            }
        };
    }

    /**
     * Only the VERTICAL and HORIZONTAL buttons use this, so the else branch stands for the
     * VERTICAL button. Example: with orientation HORIZONTAL, the HORIZONTAL button clicks itself
     * and the VERTICAL one does nothing.
     */
    private ComponentAdapter createOrientationInitializer(final JRadioButton aButton, final RadioButtons radioButtons) {
        return new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                Orientation orientation = paperFormatModel.getOrientation();
                if( radioButtons.equals(RadioButtons.HORIZONTAL)) {
                    if( orientation.equals(Orientation.HORIZONTAL)) {
                            aButton.doClick();
                        }
                    }
                else {
                    if( orientation.equals(Orientation.VERTICAL)) {
                            aButton.doClick();
                        }
                }
            }
        };
    }

    private void addALabel(JLabel label, Container parentContainer) {
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        parentContainer.add(label);
    }

    /**
     * Showing the modal dialog fires componentShown on every registered initializer, which selects
     * the radios matching the current models. The call returns only once the dialog is hidden.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        transformDialog.setVisible(true);
    }

    /**
     * Internal keys that tell addAButton which button to build and tell each initializer which
     * model value its button stands for.
     */
    private static enum RadioButtons { VERTICAL, HORIZONTAL, A4, A5, SEVENTY_TWO, HUNDRET_FIFTY, THREE_HUNDRET };
}
