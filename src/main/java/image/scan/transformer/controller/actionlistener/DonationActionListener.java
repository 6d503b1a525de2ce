package image.scan.transformer.controller.actionlistener;

import image.scan.transformer.model.localizer.Localizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the donation (payment) service: the toolbar's donation button shows a localized
 * request for support and contacts no payment service.
 */
public final class DonationActionListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {

        String text = Localizer.getInstance().localizeToString("photoscanner.donation.text");

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                String title = Localizer.getInstance().localizeToString("photoscanner.global.donation");
                JOptionPane.showMessageDialog(null, text, title, JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }
}
