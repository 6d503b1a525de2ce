/*
 * Shows an information dialog over the given frame, with the program name, the version and a
 * localized about text, when its action fires.
 */
package image.scan.transformer.controller.actionlistener.help;

import image.scan.transformer.model.localizer.Localizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public final class AboutListener implements ActionListener {

    private final JFrame photoScanner;
    private final String version;

    public AboutListener(JFrame photoScanner, String version) {

        this.photoScanner = photoScanner;
        this.version = version;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The body is built as soon as the action fires, while the title is looked up only when
        // the queued task runs; a null version appears as "null".
        String text = "Photo Scanner " + this.version + " " + Localizer.getInstance().localizeToString("photoscanner.about.text");

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                String title = Localizer.getInstance().localizeToString("photoscanner.about.title");
                JOptionPane.showMessageDialog(AboutListener.this.photoScanner, text, title, JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }
}
