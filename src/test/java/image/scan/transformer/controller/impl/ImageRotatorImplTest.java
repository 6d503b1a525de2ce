/*
 * Checks that ImageRotatorImpl wraps around in both directions and that only its turns, not
 * setRotation, reach its listeners.
 */
package image.scan.transformer.controller.impl;

import static org.assertj.core.api.Assertions.assertThat;

import image.scan.transformer.view.impl.ImageRotation;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ImageRotatorImplTest {

    @Test
    void rotationWrapsAroundBothWaysAndTellsListenersOfTurnsOnly() {
        ImageRotatorImpl rotator = new ImageRotatorImpl(ImageRotation.NORTH);
        List<ImageRotation> heard = new ArrayList<>();
        // heard::add records each rotation that is passed to the listener.
        rotator.addRotationListener(heard::add);

        rotator.rotateLeft();
        rotator.rotateLeft();
        rotator.rotateRight();
        rotator.rotateRight();
        rotator.rotateRight();
        rotator.setRotation(ImageRotation.WEST);
        rotator.rotateRight();

        // Seven calls give six notifications. The turns go NORTH to WEST, SOUTH, WEST, NORTH and
        // EAST; setRotation(WEST) passes unheard; and the last rotateRight wraps from WEST to
        // NORTH.
        assertThat(heard).containsExactly(ImageRotation.WEST, ImageRotation.SOUTH, ImageRotation.WEST,
                ImageRotation.NORTH, ImageRotation.EAST, ImageRotation.NORTH);
        assertThat(rotator.getRotation()).isEqualTo(ImageRotation.NORTH);
    }
}
