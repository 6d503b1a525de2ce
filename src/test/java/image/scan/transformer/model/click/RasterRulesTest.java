/*
 * Checks the rules of the click raster. RasterFactoryImpl lays out an n by n grid of positions,
 * inset from the edges and listed row by row. RasterDelimiterImpl clamps every move so the
 * position stays inside the image, while its column and row never change.
 */
package image.scan.transformer.model.click;

import static org.assertj.core.api.Assertions.assertThat;

import image.scan.transformer.model.click.impl.RasterFactoryImpl;
import image.scan.transformer.model.click.impl.RasterPositionImpl;
import image.scan.transformer.model.click.restriction.RasterDelimiterImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RasterRulesTest {

    /**
     * Writes each position as "x,y cColumn rRow", so order and values are checked together.
     */
    private static List<String> describe(Iterable<RasterPosition> positions) {
        List<String> result = new ArrayList<>();
        for (RasterPosition p : positions) {
            result.add(p.getX() + "," + p.getY() + " c" + p.getColumn() + " r" + p.getRow());
        }
        return result;
    }

    @Test
    void gridIsInsetByFivePercentOfTheShorterSideInRowMajorOrder() {
        // For 800x600 the inset is 600 * 5 / 100 = 30, which puts the far points at 800 - 30 = 770
        // and 600 - 30 = 570 and the middle ones at 400 and 300. For 59x100 the inset is 2, so the
        // far points sit at 57 and 98.
        assertThat(describe(new RasterFactoryImpl().createClicks(3, 800, 600))).containsExactly(
                "30,30 c0 r0", "400,30 c1 r0", "770,30 c2 r0",
                "30,300 c0 r1", "400,300 c1 r1", "770,300 c2 r1",
                "30,570 c0 r2", "400,570 c1 r2", "770,570 c2 r2");
        // A portrait image takes the inset from its width; 59 * 5 / 100 truncates to 2.
        assertThat(describe(new RasterFactoryImpl().createClicks(2, 59, 100))).containsExactly(
                "2,2 c0 r0", "57,2 c1 r0", "2,98 c0 r1", "57,98 c1 r1");
    }

    @Test
    void delimiterKeepsPointsInsideTheImageAndMovesOnlyXAndY() {
        RasterPositionImpl position = new RasterPositionImpl(10, 10, 1, 2);
        // Bounds a 100x50 image and writes each set value straight through to the given position.
        RasterDelimiterImpl delimiter = new RasterDelimiterImpl(100, 50, position);

        // Negative values are raised to 0.
        delimiter.setX(-5);
        delimiter.setY(-1);
        assertThat(describe(List.of(position))).containsExactly("0,0 c1 r2");
        // Values past 97 and 47, three short of the width and height, are cut back to those
        // limits.
        delimiter.setX(98);
        delimiter.setY(48);
        assertThat(describe(List.of(position))).containsExactly("97,47 c1 r2");
        // The limits themselves pass unchanged.
        delimiter.setX(97);
        delimiter.setY(47);
        assertThat(describe(List.of(position))).containsExactly("97,47 c1 r2");
        // An x inside the range and a y of exactly 0 also pass unchanged, and column 1 and row 2
        // stay as they were.
        delimiter.setX(50);
        delimiter.setY(0);
        assertThat(describe(List.of(position))).containsExactly("50,0 c1 r2");
    }
}
