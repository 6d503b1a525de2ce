/*
 * Checks that ImageFactoryImpl names the file in its error both for content that is not an image
 * and for a file that does not exist, and that the two cases throw different exception types.
 */
package image.scan.transformer.model.image.impl;

import static org.assertj.core.api.Assertions.assertThatThrownBy;

import image.scan.transformer.controller.impl.ImageRotatorImpl;
import image.scan.transformer.model.image.format.impl.PaperFormatModelImpl;
import image.scan.transformer.model.quality.impl.QualityModelImpl;
import image.scan.transformer.view.impl.ImageRotation;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageFactoryImplTest {

    @TempDir
    Path tempDir;

    @Test
    void aFileThatIsNoImageOrCannotBeReadIsNamedInTheError() throws Exception {
        ImageRotatorImpl rotator = new ImageRotatorImpl(ImageRotation.NORTH);
        ImageFactoryImpl factory = new ImageFactoryImpl(new PaperFormatModelImpl(rotator, new QualityModelImpl()), rotator);

        // Text under a .png name gives an IllegalArgumentException, which is how this case differs
        // from a read failure.
        File text = Files.writeString(tempDir.resolve("notes.png"), "no image").toFile();
        assertThatThrownBy(() -> factory.createImage(text))
                .isInstanceOf(IllegalArgumentException.class).hasMessageContaining("notes.png");
        // The file is never created, so reading it fails, and the failure surfaces as an unchecked
        // UncheckedIOException.
        File missing = tempDir.resolve("missing.png").toFile();
        assertThatThrownBy(() -> factory.createImage(missing))
                .isInstanceOf(UncheckedIOException.class).hasMessageContaining("missing.png");
    }
}
