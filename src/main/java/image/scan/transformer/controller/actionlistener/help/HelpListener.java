/*
 * Shows a localized help text in an information dialog over the given frame when its action fires.
 */
package image.scan.transformer.controller.actionlistener.help;

import image.scan.transformer.model.localizer.Localizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public final class HelpListener implements ActionListener {

    private final JFrame photoScanner;

    public HelpListener(JFrame photoScanner) {

        this.photoScanner = photoScanner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Looked up when the action fires; the dialog and its localized title are created later on
        // the event-dispatch thread through invokeLater, after this handler has returned.
        String text = Localizer.getInstance().localizeToString("photoscanner.help.text");

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                String title = Localizer.getInstance().localizeToString("photoscanner.help.title");
                JOptionPane.showMessageDialog(HelpListener.this.photoScanner, text, title, JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }
}
