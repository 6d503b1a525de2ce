/*
 * Sets the shared quality model to Quality.SEVENTY_TWO on each action; unlike the paper format
 * listeners, it does not check which view is selected.
 */
package image.scan.transformer.controller.actionlistener.option;

import image.scan.transformer.model.quality.MutableQualityModel;
import image.scan.transformer.model.quality.Quality;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class SeventyTwoPPIActionListener implements ActionListener {

    private final MutableQualityModel qualityModel;

    public SeventyTwoPPIActionListener(MutableQualityModel qualityModel) {

        this.qualityModel = qualityModel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        this.qualityModel.setQuality(Quality.SEVENTY_TWO);
    }
}
