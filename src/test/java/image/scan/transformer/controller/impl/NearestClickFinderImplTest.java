/*
 * Checks which raster points NearestClickFinderImpl takes for a click. A click near a point takes
 * that point alone, and a click near the middle between two points on one side takes that whole
 * row or column. A click far from both takes nothing. Each test gets a fresh 2x2 raster on a
 * 400x300 image. The zoom model is shared with the finder, so changing it alters the reach of the
 * next lookup without rebuilding anything.
 */
package image.scan.transformer.controller.impl;

import static org.assertj.core.api.Assertions.assertThat;

import image.scan.transformer.model.click.RasterPosition;
import image.scan.transformer.model.click.impl.RasterModelImpl;
import image.scan.transformer.model.image.impl.ImageHandleImpl;
import image.scan.transformer.model.zoom.impl.ZoomModelImpl;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NearestClickFinderImplTest {

    private final RasterModelImpl raster = new RasterModelImpl();
    private final ZoomModelImpl zoom = new ZoomModelImpl();
    private final NearestClickFinderImpl finder = new NearestClickFinderImpl(raster, zoom);

    @BeforeEach
    void rasterOnA400By300Image() {
        // Points at 15 and 385 across, 15 and 285 down.
        raster.createClicks(new ImageHandleImpl(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB)));
    }

    /**
     * Turns each position into its column and row, so results compare as plain strings.
     */
    private static List<String> cells(Collection<RasterPosition> positions) {
        List<String> result = new ArrayList<>();
        for (RasterPosition p : positions) {
            result.add("c" + p.getColumn() + " r" + p.getRow());
        }
        return result;
    }

    @Test
    void aClickNearAPointTakesThatPointAlone() {
        // (375, 275) is 10 pixels off the point at (385, 285) on each axis, which is within reach
        // at zoom 100.
        assertThat(cells(finder.findClicksToModify(385 - 10, 285 - 10))).containsExactly("c1 r1");
    }

    @Test
    void aClickNearAHandleTakesItsWholeRowOrColumn() {
        // 200 is midway between the columns at 15 and 385, and 150 is midway between the rows at
        // 15 and 285. A click 5 pixels inside an edge at one of these middles takes the whole
        // side: the top row, then the bottom row, the left column and the right column.
        assertThat(cells(finder.findClicksToModify(200, 20))).containsExactlyInAnyOrder("c0 r0", "c1 r0");
        assertThat(cells(finder.findClicksToModify(200, 280))).containsExactlyInAnyOrder("c0 r1", "c1 r1");
        assertThat(cells(finder.findClicksToModify(20, 150))).containsExactlyInAnyOrder("c0 r0", "c0 r1");
        assertThat(cells(finder.findClicksToModify(380, 150))).containsExactlyInAnyOrder("c1 r0", "c1 r1");
    }

    @Test
    void farFromPointsAndHandlesNothingIsTakenAndZoomShrinksTheReach() {
        // The image centre is far from every point and from the middle of every side.
        assertThat(finder.findClicksToModify(200, 150)).isEmpty();

        // 12 pixels off reaches the point at zoom 100 (16 pixels) but not at 200 (8 pixels).
        assertThat(cells(finder.findClicksToModify(15 + 12, 15))).containsExactly("c0 r0");
        zoom.setZoom(200);
        assertThat(finder.findClicksToModify(15 + 12, 15)).isEmpty();
    }
}
