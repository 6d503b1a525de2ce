package image.scan.transformer.controller.filter.impl;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ContrastFilterTest {

    private static int[] filtered(double upper, double lower, int r, int g, int b) {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        image.getRaster().setPixel(0, 0, new int[] {r, g, b});
        new ContrastFilter(upper, lower).filter(image);
        return image.getRaster().getPixel(0, 0, new int[3]);
    }

    @Test
    void darkeningPullsChannelsTowardZeroAndStopsThere() {
        // y = x + (x - 255) * f: 100 with f = 0.5 gives 22.5, so 22; 255 stays; 50 would go below 0.
        assertThat(filtered(0, 0.5, 100, 255, 50)).containsExactly(22, 255, 0);
    }

    @Test
    void brighteningLiftsByTheIntensityCurveAndStopsAt255() {
        // Intensity 60 lifts by 0.1 * (-0.02 * 3600 + 360) = 28.8, taken before darkening by 0.1.
        assertThat(filtered(0.1, 0.1, 30, 60, 90)).containsExactly(35, 68, 101);
        // Intensity 100 with k = 1 lifts by 400, past white.
        assertThat(filtered(1, 0, 100, 100, 100)).containsExactly(255, 255, 255);
        // Black has intensity 0, where the curve is zero.
        assertThat(filtered(2, 0, 0, 0, 0)).containsExactly(0, 0, 0);
    }
}
