/*
 * Checks the pixel size that PaperFormatModelImpl reports: the paper's size at the chosen quality.
 * A horizontal orientation swaps the sides, and each quarter turn of the rotator swaps them again.
 * The rotator and quality model are passed into the model; the tests change them directly and read
 * the size back.
 */
package image.scan.transformer.model.image.format.impl;

import static org.assertj.core.api.Assertions.assertThat;

import image.scan.transformer.controller.impl.ImageRotatorImpl;
import image.scan.transformer.model.image.format.FormatType;
import image.scan.transformer.model.image.format.Orientation;
import image.scan.transformer.model.quality.Quality;
import image.scan.transformer.model.quality.impl.QualityModelImpl;
import image.scan.transformer.view.impl.ImageRotation;

import org.junit.jupiter.api.Test;

class PaperFormatModelImplTest {

    private final ImageRotatorImpl rotator = new ImageRotatorImpl(ImageRotation.NORTH);
    private final QualityModelImpl quality = new QualityModelImpl();
    private final PaperFormatModelImpl model = new PaperFormatModelImpl(rotator, quality);

    /**
     * The sizes are cut to whole pixels before they are compared.
     */
    private String size() {
        return (int) model.getWidth() + "x" + (int) model.getHeight();
    }

    @Test
    void orientationAndQuarterTurnsEachSwapTheSides() {
        // The model starts as a vertical A4 page of 1240 x 1754 pixels.
        assertThat(size()).isEqualTo("1240x1754");
        model.setOrientation(Orientation.HORIZONTAL);
        assertThat(size()).isEqualTo("1754x1240");
        // Horizontal plus one quarter turn is two swaps, so the page is portrait again. Vertical
        // after that turn is one swap, so landscape. The second turn reaches SOUTH, which counts
        // as no swap, so portrait.
        rotator.rotateRight();
        assertThat(size()).isEqualTo("1240x1754");
        model.setOrientation(Orientation.VERTICAL);
        assertThat(size()).isEqualTo("1754x1240");
        rotator.rotateRight();
        assertThat(size()).isEqualTo("1240x1754");
    }

    @Test
    void formatAndQualityChooseThePixelSize() {
        // The quality levels scale the A4 sides to 595 x 842 at SEVENTY_TWO and 2480 x 3508 at
        // THREE_HUNDRET, twice the starting size.
        quality.setQuality(Quality.SEVENTY_TWO);
        assertThat(size()).isEqualTo("595x842");
        quality.setQuality(Quality.THREE_HUNDRET);
        assertThat(size()).isEqualTo("2480x3508");

        // The new A5 format is built with the same rotator, so turns still reach it. Its long side
        // equals A4's short side at the same quality: 2480 here.
        model.setPaperFormat(new FormatFactoryImpl().createPaperFormat(FormatType.A5, rotator, Orientation.VERTICAL));
        assertThat(size()).isEqualTo("1748x2480");
        quality.setQuality(Quality.HUNDRET_FIFTY);
        assertThat(size()).isEqualTo("874x1240");
        // At the lowest level A5 is 420 x 595, and its long side again matches A4's short side at
        // that level.
        quality.setQuality(Quality.SEVENTY_TWO);
        assertThat(size()).isEqualTo("420x595");
    }
}
