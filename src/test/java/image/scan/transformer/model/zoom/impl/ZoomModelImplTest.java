/*
 * Checks that ZoomModelImpl holds its zoom between 10 and 200.
 */
package image.scan.transformer.model.zoom.impl;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ZoomModelImplTest {

    @Test
    void zoomStaysWithinTenToTwoHundred() {
        ZoomModelImpl zoom = new ZoomModelImpl();
        List<Integer> heard = new ArrayList<>();
        // Records each zoom value that is passed to the listeners.
        zoom.addZoomModelListener(heard::add);

        zoom.setZoom(9);
        zoom.setZoom(10);
        zoom.setZoom(201);
        zoom.setZoom(200);

        // Whether 9 and 201 are dropped or pulled to the bounds, listeners hear only 10 and 200,
        // once each, and the zoom ends at 200.
        assertThat(heard).containsExactly(10, 200);
        assertThat(zoom.getZoom()).isEqualTo(200);
    }
}
