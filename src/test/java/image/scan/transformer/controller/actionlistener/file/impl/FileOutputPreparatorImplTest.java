/*
 * Checks how FileOutputPreparatorImpl turns an image for saving under each of the four rotations.
 * It follows a single red pixel to read off both the size of the result and where the top left
 * corner went.
 */
package image.scan.transformer.controller.actionlistener.file.impl;

import static org.assertj.core.api.Assertions.assertThat;

import image.scan.transformer.controller.impl.ImageRotatorImpl;
import image.scan.transformer.model.image.format.impl.PaperFormatModelImpl;
import image.scan.transformer.model.quality.impl.QualityModelImpl;
import image.scan.transformer.view.impl.ImageRotation;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class FileOutputPreparatorImplTest {

    /**
     * The mark is compared with only the low 24 bits of each pixel, so the alpha byte that getRGB
     * adds does not matter.
     */
    private static final int MARK = 0xFF0000;

    /**
     * Turns a 5x2 black image whose top left pixel is red, and says where the red pixel went.
     */
    private static String turn(ImageRotation rotation) {
        BufferedImage image = new BufferedImage(5, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, MARK);
        QualityModelImpl quality = new QualityModelImpl();
        // The paper format model gets a north-facing rotator and default quality, yet the expected
        // sizes follow only the image and the rotation passed here.
        BufferedImage turned = new FileOutputPreparatorImpl().prepareOutputFile(image, rotation,
                new PaperFormatModelImpl(new ImageRotatorImpl(ImageRotation.NORTH), quality), quality);
        for (int x = 0; x < turned.getWidth(); x++) {
            for (int y = 0; y < turned.getHeight(); y++) {
                if ((turned.getRGB(x, y) & 0xFFFFFF) == MARK) {
                    return turned.getWidth() + "x" + turned.getHeight() + " mark at " + x + "," + y;
                }
            }
        }
        // Reached only when no pixel still holds the mark; the returned text then shows this.
        return turned.getWidth() + "x" + turned.getHeight() + " no mark";
    }

    @Test
    void theSavedPageIsTurnedAsTheViewIsWithoutLosingARow() {
        // The top left corner moves with each turn: EAST puts it at the top right of the 2x5
        // result (1,0), SOUTH at the bottom right (4,1), and WEST at the bottom left (0,4). Every
        // result keeps all 10 pixels.
        assertThat(turn(ImageRotation.NORTH)).isEqualTo("5x2 mark at 0,0");
        assertThat(turn(ImageRotation.EAST)).isEqualTo("2x5 mark at 1,0");
        assertThat(turn(ImageRotation.SOUTH)).isEqualTo("5x2 mark at 4,1");
        assertThat(turn(ImageRotation.WEST)).isEqualTo("2x5 mark at 0,4");
    }
}
