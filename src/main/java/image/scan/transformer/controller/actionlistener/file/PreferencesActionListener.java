/*
 * Builds, once per instance, a non-modal language dialog whose five radio buttons switch the
 * shared LocalizerModel's locale and store the chosen code under the key "language" in a per-user
 * Preferences node. The constructor wires the buttons, the heading label and a model listener,
 * then restores the stored choice by clicking the matching button, which runs the same handler as
 * a user click. actionPerformed only shows the prepared dialog, and closing it goes through
 * dispose().
 */
package image.scan.transformer.controller.actionlistener.file;

import image.scan.transformer.model.localizer.Localizer;
import image.scan.transformer.model.localizer.LocalizerModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public final class PreferencesActionListener extends AbstractAction {

    /**
     * Built once in the constructor and reused by every later actionPerformed call.
     */
    private final JDialog jDialog;

    public PreferencesActionListener(JFrame parentFrame, JFrame applicationFrame) {
        super();

        // Non-modal, so showing it does not block the parent frame; the fixed title is set before
        // the localizer call below is given the title key.
        this.jDialog = new JDialog(parentFrame, "Einstellungen", false);
        this.jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.jDialog.setSize(new Dimension(200, 250));
        // windowClosing reaches listeners before the DISPOSE_ON_CLOSE default is applied;
        // dispose() hides and disposes the dialog itself.
        this.jDialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                PreferencesActionListener.this.dispose();
            }
        });

        Localizer localizer = Localizer.getInstance();
        localizer.localizeDialogAndInstallChangeListener(this.jDialog, "photoscanner.filemenu.preferences.title");

        final JRadioButton germanRadioButton = new JRadioButton();
        final JRadioButton spanishRadioButton = new JRadioButton();
        final JRadioButton englishRadioButton = new JRadioButton();
        final JRadioButton italianRadioButton = new JRadioButton();
        final JRadioButton dutchRadioButton = new JRadioButton();

        LocalizerModel localizationModel = localizer.getLocalizationModel();

        // The node is named after the class, so every instance reads and writes the same stored
        // "language" value.
        Preferences preferences = Preferences.userRoot().node(this.getClass().getName());

        JPanel jPanelDialog = new JPanel(new BorderLayout());
        this.jDialog.add(jPanelDialog);

        JPanel jPanelLanguage = new JPanel();
        jPanelDialog.add(jPanelLanguage, BorderLayout.CENTER);
        jPanelLanguage.setLayout(new BoxLayout(jPanelLanguage, BoxLayout.Y_AXIS));

        String languageTitle = this.getLanguageTitle(localizer);
        final JLabel languageLabel = new JLabel(languageTitle);

        localizer.localizeButtonAndInstallChangeListener(germanRadioButton, "photoscanner.filemenu.preferences.language.german");
        germanRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Each handler first changes the live locale and then persists the short code that
                // the restore check below looks for: "de", "sp", "en", "it" or "nl".
                localizationModel.setLocale(new Locale("de", "DE"), Locale.GERMAN);
                preferences.put("language", "de");
            }
        });

        localizer.localizeButtonAndInstallChangeListener(spanishRadioButton, "photoscanner.filemenu.preferences.language.spanish");
        spanishRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Stores "sp", the value the restore check matches for this button; the second
                // argument passed here is Locale.ENGLISH.
                localizationModel.setLocale(new Locale("sp", "SP"), Locale.ENGLISH);
                preferences.put("language", "sp");
            }
        });

        localizer.localizeButtonAndInstallChangeListener(englishRadioButton, "photoscanner.filemenu.preferences.language.english");
        englishRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                localizationModel.setLocale(new Locale("en", "EN"), Locale.ENGLISH);
                preferences.put("language", "en");
            }
        });

        localizer.localizeButtonAndInstallChangeListener(italianRadioButton, "photoscanner.filemenu.preferences.language.italian");
        italianRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                localizationModel.setLocale(new Locale("it", "IT"), Locale.ITALIAN);
                preferences.put("language", "it");
            }
        });

        localizer.localizeButtonAndInstallChangeListener(dutchRadioButton, "photoscanner.filemenu.preferences.language.dutch");
        dutchRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                localizationModel.setLocale(new Locale("nl", "NL"), Locale.ENGLISH);
                preferences.put("language", "nl");
            }
        });

        // Keeps the heading text in step with the locale; the buttons are handed to
        // localizeButtonAndInstallChangeListener instead.
        localizationModel.addListener(new LocalizerModel.Listener() {
            @Override
            public void localeChanged() {

                languageLabel.setText(PreferencesActionListener.this.getLanguageTitle(localizer));
            }
        });

        this.addALabel(languageLabel, jPanelLanguage);
        jPanelLanguage.add(englishRadioButton);
        jPanelLanguage.add(germanRadioButton);
        jPanelLanguage.add(spanishRadioButton);
        jPanelLanguage.add(italianRadioButton);
        jPanelLanguage.add(dutchRadioButton);


        // Grouping must happen before the doClick below, so that restoring a choice leaves exactly
        // one button selected.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(englishRadioButton);
        buttonGroup.add(germanRadioButton);
        buttonGroup.add(spanishRadioButton);
        buttonGroup.add(italianRadioButton);
        buttonGroup.add(dutchRadioButton);

        // With nothing stored, this falls back to the model locale's language; for example, an
        // English model locale gives "en" and clicks the English button.
        String language = preferences.get("language", localizationModel.getLocale().getLanguage());

        // Lower-casing lets a stored "DE" still match. Any other code, say "fr", matches no
        // branch, so no button is selected and neither the locale nor the stored value changes.
        if (language.toLowerCase().equals("de")) {

            // doClick fires the button's action listener, so at startup the locale is set and the
            // preference is written again, just as on a user click.
            germanRadioButton.doClick();

        } else if (language.toLowerCase().equals("en")) {

            englishRadioButton.doClick();

        } else if (language.toLowerCase().equals("sp")) {

            spanishRadioButton.doClick();

        } else if (language.toLowerCase().equals("it")) {

            italianRadioButton.doClick();

        } else if (language.toLowerCase().equals("nl")) {

            dutchRadioButton.doClick();
        }

    }

    private String getLanguageTitle(Localizer localizer) {

        return localizer.localizeToString("photoscanner.filemenu.preferences.language");
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Shows the same dialog instance each time, keeping whichever button is selected.
        this.jDialog.setVisible(true);
    }

    /**
     * Hiding and then disposing releases the window's native resources; Swing can display a
     * disposed window again on the next setVisible(true).
     */
    private void dispose() {

        this.jDialog.setVisible(false);
        this.jDialog.dispose();
    }

    /**
     * Left alignment matters in the Y_AXIS BoxLayout, where each child's alignmentX decides how
     * the children line up.
     */
    private void addALabel(JLabel l, Container container) {
        l.setAlignmentX(Component.LEFT_ALIGNMENT);
        container.add(l);
    }
}
