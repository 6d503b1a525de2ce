/*
 * Each test opens a 400 x 300 image of four coloured quarters and then works it as a user would:
 * menu paths, shortcuts, toolbar buttons and robot drags in the main window. The helpers
 * rasterPoints and warpedImage read the shown view's state, transform fills in the Options dialog,
 * and assertQuarters and printOnePage check page colours on screen and on the recording printer.
 * The image jobs run on the Swing event thread, so each check comes after a robot.waitForIdle or a
 * GuiActionRunner call.
 */
package image.scan.transformer;

import static org.assertj.core.api.Assertions.assertThat;

import image.scan.transformer.model.click.RasterPosition;
import image.scan.transformer.view.EditView;
import image.scan.transformer.view.View;
import image.scan.transformer.view.WarpView;
import image.scan.transformer.view.impl.ImageRotation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.filechooser.FileFilter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectImage;
import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.KeyPressInfo;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JFileChooserFinder;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JFileChooserFixture;
import org.assertj.swing.fixture.JSliderFixture;
import org.junit.jupiter.api.Test;

/**
 * The image jobs, each run as a user runs it through the main window.
 */
class ImageJobsTest extends WindowTestSupport {

    /**
     * Reads the click model's points on the event thread in row-major order, as "x,y" strings that
     * containsExactly can compare. The cast to EditView means this only works while the edit view
     * is shown, not after a transform.
     */
    private List<String> rasterPoints() throws Exception {
        View view = shownView();
        return GuiActionRunner.execute(() -> {
            List<String> points = new ArrayList<>();
            for (RasterPosition position : ((EditView) view).getClickModel().getRasterInRowMajorOrder()) {
                points.add(position.getX() + "," + position.getY());
            }
            return points;
        });
    }

    /**
     * The cast to WarpView limits this to after a transform. Unlike rasterPoints, it reads the
     * image outside GuiActionRunner.
     */
    private BufferedImage warpedImage() throws Exception {
        return ((WarpView) shownView()).getWarpedImage();
    }

    /**
     * Edit > Transform by Ctrl+T, the given choices in the dialog, then OK.
     */
    private void transform(String orientation, String format, String quality) {
        // Ctrl+T is the shortcut for Edit > Transform, which opens the dialog found next by its
        // title.
        window.pressAndReleaseKey(KeyPressInfo.keyCode(KeyEvent.VK_T).modifiers(KeyEvent.CTRL_MASK));
        DialogFixture dialog = dialogTitled("Options");
        // Each choice is picked by its exact visible text, so the arguments must be the dialog's
        // English labels, such as "Vertical", "A4" and "150 PPI".
        dialog.radioButton(withText(orientation)).click();
        dialog.radioButton(withText(format)).click();
        dialog.radioButton(withText(quality)).click();
        dialog.button(withText("OK")).click();
        // Waiting here lets callers read the warped image right after this method returns.
        robot.waitForIdle();
    }

    /**
     * Matches a showing button of any AbstractButton subtype by its exact text. The double cast
     * through Class<?> lets one matcher serve both radio and push buttons. The isShowing check
     * keeps hidden buttons with the same text from matching.
     */
    private static <T extends AbstractButton> GenericTypeMatcher<T> withText(String text) {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) (Class<?>) AbstractButton.class;
        return new GenericTypeMatcher<T>(type) {
            @Override
            protected boolean isMatching(T button) {
                return text.equals(button.getText()) && button.isShowing();
            }
        };
    }

    /**
     * Cancelling the first chooser must leave no view and the bare title. A later cancel must keep
     * the view already open.
     */
    @Test
    void openShowsTheImageWithAnInsetRasterAndReplacesTheFormerImage() throws Exception {
        window.menuItemWithPath("File", "Open...").click();
        JFileChooserFinder.findFileChooser().using(robot).cancel();
        assertThat(shownView()).isNull();
        window.requireTitle("Photo Scanner");

        openImage(quartersImage("quarters.png"));

        window.requireTitle("Photo Scanner - quarters.png");
        assertThat(shownView()).isInstanceOf(EditView.class);
        // 5% of the shorter side, 300, is 15.
        assertThat(rasterPoints()).containsExactly("15,15", "385,15", "15,285", "385,285");
        // Before any page exists, only the transform is enabled, and Save as stays disabled until
        // there is a warped image.
        toolBarButton("transform").requireEnabled();
        toolBarButton("saveAs").requireDisabled();
        window.menuItemWithPath("Edit", "Transform").requireEnabled();

        View first = shownView();
        window.menuItemWithPath("File", "Open...").click();
        JFileChooserFinder.findFileChooser().using(robot).cancel();
        assertThat(shownView()).isSameAs(first);

        // A 200 x 100 JPG: 5% of its shorter side, 100, is 5, so the points sit 5 from each edge,
        // at 195 and 95 on the far sides.
        BufferedImage wide = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        File second = tempDir.resolve("second.jpg").toFile();
        ImageIO.write(wide, "jpg", second);
        openImage(second);

        window.requireTitle("Photo Scanner - second.jpg");
        assertThat(shownView()).isNotSameAs(first);
        assertThat(rasterPoints()).containsExactly("5,5", "195,5", "5,95", "195,95");
    }

    /**
     * At zoom 100, screen and image pixels match, so each drag below moves a point by exactly the
     * distances given.
     */
    @Test
    void draggingMovesAPointARowOrPansAndKeepsPointsInsideTheImage() throws Exception {
        openImage(quartersImage("quarters.png"));
        assertThat(viewComponent.getZoomModel().getZoom()).isEqualTo(100);

        // Grabbing the point at 15,15 and moving 45 right and 25 down puts it at 60,40. The other
        // three points stay where they were.
        drag(15, 15, 45, 25);
        assertThat(rasterPoints()).containsExactly("60,40", "385,15", "15,285", "385,285");

        // The blue handle halfway between the two top points moves the whole top row, by the
        // way the pointer goes after the drag starts.
        drag(222, 27, 0, 30);
        // The handle at 222,27 is the midpoint of 60,40 and 385,15. Both top points move 24 down,
        // 40 to 64 and 15 to 39, for the 30-pixel drag.
        assertThat(rasterPoints()).containsExactly("60,64", "385,39", "15,285", "385,285");

        // Moving 385,285 by 60,40 would reach 445,325, outside the 400 x 300 image. The point
        // stops at 397,297 instead.
        drag(385, 285, 60, 40);
        assertThat(rasterPoints()).containsExactly("60,64", "385,39", "15,285", "397,297");

        assertThat((Point2D) viewComponentField("translation")).isEqualTo(new Point2D.Double(0, 0));
        // A drag from 200,150 finds no point or handle, so it pans. The points stay, and the
        // translation becomes 34,14 for the 40,20 drag, 6 short on each axis as with the 30 to 24
        // row drag above.
        drag(200, 150, 40, 20);
        assertThat(rasterPoints()).containsExactly("60,64", "385,39", "15,285", "397,297");
        assertThat((Point2D) viewComponentField("translation")).isEqualTo(new Point2D.Double(34, 14));
    }

    /**
     * Swing repaints a part of the window, such as where a menu closed, through a Graphics already
     * moved to the component's place; image and raster must both move with it.
     */
    @Test
    void theRasterIsPaintedWithTheImageOnAMovedGraphics() throws Exception {
        openImage(quartersImage("quarters.png"));

        // Renders the view once plainly and once onto a Graphics translated by 30,50. The shifted
        // rendering must equal the plain one pixel for pixel.
        BufferedImage inPlace = paintView(0, 0);
        BufferedImage moved = paintView(30, 50);

        int w = inPlace.getWidth();
        int h = inPlace.getHeight();
        // getRGB copies the whole w x h block of each image row by row into an int array, so
        // Arrays.equals compares every pixel of the two areas.
        assertThat(Arrays.equals(moved.getRGB(30, 50, w, h, null, 0, w), inPlace.getRGB(0, 0, w, h, null, 0, w)))
                .as("the view painted 30,50 further on").isTrue();
    }

    /**
     * Paints the view on the event thread into a new RGB image enlarged by dx,dy. Because of the
     * translation, the view lands at dx,dy, and the strip before it stays at the new image's
     * black.
     */
    private BufferedImage paintView(int dx, int dy) {
        return GuiActionRunner.execute(() -> {
            BufferedImage image = new BufferedImage(viewComponent.getWidth() + dx, viewComponent.getHeight() + dy,
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.translate(dx, dy);
            viewComponent.paint(g);
            g.dispose();
            return image;
        });
    }

    @Test
    void rasterRefinesAndCoarsensButNotBelowTwoByTwo() throws Exception {
        openImage(quartersImage("quarters.png"));

        // Refine turns 2 x 2 into 3 x 3. The new middle points sit at 200 and 150, halfway between
        // 15 and 385 and between 15 and 285.
        window.menuItemWithPath("Tools", "Raster", "Refine").click();
        assertThat(rasterPoints()).containsExactly(
                "15,15", "200,15", "385,15", "15,150", "200,150", "385,150", "15,285", "200,285", "385,285");
        window.menuItemWithPath("Tools", "Raster", "Refine").click();
        assertThat(rasterPoints()).hasSize(16);

        // Coarse goes back one step per call: 16 points to 9, then Ctrl+Minus coarsens again to 4.
        window.menuItemWithPath("Tools", "Raster", "Coarse").click();
        assertThat(rasterPoints()).hasSize(9);
        window.pressAndReleaseKey(KeyPressInfo.keyCode(KeyEvent.VK_MINUS).modifiers(KeyEvent.CTRL_MASK));
        assertThat(rasterPoints()).hasSize(4);
        // A further Coarse at 2 x 2 changes nothing, and the original four inset points remain.
        window.menuItemWithPath("Tools", "Raster", "Coarse").click();
        assertThat(rasterPoints()).containsExactly("15,15", "385,15", "15,285", "385,285");
    }

    @Test
    void rotatingTurnsTheViewAndSwapsThePaperSides() throws Exception {
        openImage(quartersImage("quarters.png"));

        toolBarButton("rotateRight").click();
        assertThat(viewComponent.getImageRotator().getRotation()).isEqualTo(ImageRotation.EAST);
        // Turned a quarter clockwise, the image's top left corner is at the component's top right.
        Point topLeft = onComponent(0, 0);
        Point bottomRight = onComponent(400, 300);
        assertThat(topLeft.x).isGreaterThan(bottomRight.x);
        assertThat(topLeft.y).isLessThan(bottomRight.y);

        // A4 vertical at 150 PPI is 1240 x 1754. Transformed while the view faces EAST, the sides
        // swap to 1754 wide and 1240 high.
        transform("Vertical", "A4", "150 PPI");
        assertThat(warpedImage().getWidth()).isEqualTo(1754);
        assertThat(warpedImage().getHeight()).isEqualTo(1240);

        // Two left turns from EAST pass NORTH and end at WEST.
        window.menuItemWithPath("View", "Rotate left").click();
        window.menuItemWithPath("View", "Rotate left").click();
        assertThat(viewComponent.getImageRotator().getRotation()).isEqualTo(ImageRotation.WEST);
    }

    @Test
    void zoomFollowsTheSliderTheWheelAndZoomAll() throws Exception {
        openImage(quartersImage("quarters.png"));
        transform("Vertical", "A4", "150 PPI");
        // After the transform, the zoom fits the 1754-pixel page height into the component. It is
        // 100 times the height over 1754, rounded down by integer division, e.g. a component 877
        // high gives 50.
        int fitted = viewComponent.getZoomModel().getZoom();
        int componentHeight = GuiActionRunner.execute(viewComponent::getHeight);
        assertThat(fitted).isEqualTo(100 * componentHeight / 1754);

        window.slider().slideTo(150);
        assertThat(viewComponent.getZoomModel().getZoom()).isEqualTo(150);

        // The mouse must be over the view for the wheel to reach it. One positive notch lowers the
        // zoom, and the slider follows the model to the same value.
        robot.moveMouse(viewComponent);
        robot.rotateMouseWheel(viewComponent, 1);
        robot.waitForIdle();
        int wheeled = viewComponent.getZoomModel().getZoom();
        assertThat(wheeled).isLessThan(150);
        assertThat(GuiActionRunner.execute(window.slider().target()::getValue)).isEqualTo(wheeled);

        // Zoom all returns to the fitted value computed before, on both the model and the slider.
        window.menuItemWithPath("View", "Zoom all").click();
        assertThat(viewComponent.getZoomModel().getZoom()).isEqualTo(fitted);
        assertThat(GuiActionRunner.execute(window.slider().target()::getValue)).isEqualTo(fitted);
    }

    @Test
    void optionsMenuSetsOrientationFormatAndQualityAndMarksThemOrange() throws Exception {
        // The quality items stay disabled until an image is open.
        window.menuItemWithPath("Options", "Quality", "72 PPI").requireDisabled();
        openImage(quartersImage("quarters.png"));

        window.menuItemWithPath("Options", "Orientation", "Horizontal").click();
        window.menuItemWithPath("Options", "Format", "A5").click();
        window.menuItemWithPath("Options", "Quality", "72 PPI").click();

        // The chosen item of each group is drawn orange, and the items not chosen are black.
        for (String[] path : new String[][] {{"Options", "Orientation", "Horizontal"}, {"Options", "Format", "A5"},
                {"Options", "Quality", "72 PPI"}}) {
            JMenuItem item = window.menuItemWithPath(path).target();
            assertThat(GuiActionRunner.execute(item::getForeground)).isEqualTo(Color.ORANGE);
        }
        JMenuItem vertical = window.menuItemWithPath("Options", "Orientation", "Vertical").target();
        assertThat(GuiActionRunner.execute(vertical::getForeground)).isEqualTo(Color.BLACK);

        // The dialog opens with the menu's choices already set, so OK alone transforms horizontal
        // A5 at 72 PPI, giving 595 x 420.
        window.menuItemWithPath("Edit", "Transform").click();
        dialogTitled("Options").button(withText("OK")).click();
        robot.waitForIdle();
        assertThat(warpedImage().getWidth()).isEqualTo(595);
        assertThat(warpedImage().getHeight()).isEqualTo(420);
        // Once the page is transformed, quality is disabled again, as it was before any image was
        // open.
        window.menuItemWithPath("Options", "Quality", "72 PPI").requireDisabled();
    }

    @Test
    void transformWarpsThePageInsideThePointsToThePaperSize() throws Exception {
        openImage(quartersImage("quarters.png"));
        View editView = shownView();

        // Cancel in the Options dialog keeps the same edit view object.
        toolBarButton("transform").click();
        dialogTitled("Options").button(withText("Cancel")).click();
        assertThat(shownView()).isSameAs(editView);

        // The page is the area from (100, 75) to (300, 225), a quarter of each colour.
        drag(15, 15, 85, 60);
        drag(385, 15, -85, 60);
        drag(15, 285, 85, -60);
        drag(385, 285, -85, -60);
        assertThat(rasterPoints()).containsExactly("100,75", "300,75", "100,225", "300,225");

        transform("Vertical", "A4", "150 PPI");

        BufferedImage page = warpedImage();
        // A4 vertical at 150 PPI gives 1240 x 1754.
        assertThat(page.getWidth()).isEqualTo(1240);
        assertThat(page.getHeight()).isEqualTo(1754);
        assertQuarters(page, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        // The whole page is inside the points: no margin of another colour at the edges.
        assertThat(isNear(new Color(page.getRGB(2, 2)), Color.RED)).isTrue();
        // 1237,1751 is three pixels in from the bottom-right corner of the 1240 x 1754 page.
        assertThat(isNear(new Color(page.getRGB(1237, 1751)), Color.YELLOW)).isTrue();
        // After a transform, transform is disabled and saving is enabled.
        toolBarButton("transform").requireDisabled();
        toolBarButton("saveAs").requireEnabled();
    }

    /**
     * These are failure labels, in the same order as quarterColours returns its colours.
     */
    private static final String[] QUARTERS = {"top left", "top right", "bottom left", "bottom right"};

    /**
     * The image's quarters have the given colours, top left, top right, bottom left, bottom right;
     * the test image's are red, green, blue and yellow.
     */
    private static void assertQuarters(BufferedImage image, Color... expected) {
        // isNear allows a tolerance, since warping and scaling blur the colours. The message names
        // the quarter and its actual colour.
        Color[] colours = quarterColours(image);
        for (int i = 0; i < QUARTERS.length; i++) {
            assertThat(isNear(colours[i], expected[i])).as("%s %s", QUARTERS[i], colours[i]).isTrue();
        }
    }

    @Test
    void undoTransformReturnsToTheEditViewWithTheSamePointsFacingNorth() throws Exception {
        openImage(quartersImage("quarters.png"));
        // The moved point 60,40 must survive the round trip. Undo also resets the rotation to
        // NORTH, although the warped page was turned EAST.
        drag(15, 15, 45, 25);
        List<String> points = rasterPoints();
        transform("Vertical", "A4", "72 PPI");
        toolBarButton("rotateRight").click();

        // Ctrl+Z undoes the transform.
        window.pressAndReleaseKey(KeyPressInfo.keyCode(KeyEvent.VK_Z).modifiers(KeyEvent.CTRL_MASK));

        assertThat(shownView()).isInstanceOf(EditView.class);
        assertThat(rasterPoints()).isEqualTo(points);
        assertThat(viewComponent.getImageRotator().getRotation()).isEqualTo(ImageRotation.NORTH);
        // Back in the edit view, stopTransform is disabled and transform enabled again.
        toolBarButton("stopTransform").requireDisabled();
        toolBarButton("transform").requireEnabled();
    }

    /**
     * Picks the slider whose parent also holds a label with the given text, so Brighten and Darken
     * are told apart by label rather than by order.
     */
    private JSliderFixture contrastSlider(DialogFixture dialog, String label) {
        return dialog.slider(new GenericTypeMatcher<JSlider>(JSlider.class) {
            @Override
            protected boolean isMatching(JSlider slider) {
                for (Component sibling : slider.getParent().getComponents()) {
                    if (sibling instanceof JLabel && label.equals(((JLabel) sibling).getText())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    void contrastCorrectionChangesThePageAndCancelRestoresIt() throws Exception {
        openImage(quartersImage("quarters.png"));
        // A5 vertical at 72 PPI. Index 0 of quarterColours is the top-left red quarter.
        transform("Vertical", "A5", "72 PPI");

        window.menuItemWithPath("Tools", "Colour correction", "Contrast").click();
        DialogFixture dialog = dialogTitled("Contrast");
        // Brighten 10 lifts pure red (intensity 85) by 365: white.
        contrastSlider(dialog, "Brighten").slideTo(10);
        robot.waitForIdle();
        // The slider already changes the warped image before OK.
        assertThat(isNear(quarterColours(warpedImage())[0], Color.WHITE)).isTrue();
        dialog.button(withText("Cancel")).click();
        robot.waitForIdle();
        // Cancel brings back the red from before the dialog opened.
        assertThat(isNear(quarterColours(warpedImage())[0], Color.RED)).isTrue();

        // The palette button opens the same Contrast dialog.
        toolBarButton("palette").click();
        dialog = dialogTitled("Contrast");
        // Brighten 5 lifts by 182; Darken 2 first lowers each channel by a fifth of its distance to
        // 255, so green (0, 255, 0) becomes (0, 255, 0) - (51, 0, 51), clamped, then lifted: (182, 255, 182).
        contrastSlider(dialog, "Brighten").slideTo(5);
        contrastSlider(dialog, "Darken").slideTo(2);
        dialog.button(withText("OK")).click();
        robot.waitForIdle();
        Color[] colours = quarterColours(warpedImage());
        // Red traced as green is traced: 255 stays, each 0 drops by 51 and clamps at 0, then the
        // lift of 182 gives 255, 182, 182.
        assertThat(colours[0]).isEqualTo(new Color(255, 182, 182));
        assertThat(colours[1]).isEqualTo(new Color(182, 255, 182));

        // A page transformed anew while a correction is under way keeps its own image on Cancel.
        toolBarButton("palette").click();
        dialog = dialogTitled("Contrast");
        contrastSlider(dialog, "Brighten").slideTo(10);
        // The dialog opens over the toolbar; moved aside, it leaves the toolbar to the user.
        dialog.moveTo(new Point(820, 0));
        // stopTransform returns to the edit view, and the following A4 transform makes a new page
        // while the dialog is still open.
        toolBarButton("stopTransform").click();
        transform("Vertical", "A4", "72 PPI");
        dialog.button(withText("Cancel")).click();
        robot.waitForIdle();
        // A width of 595 is A4 at 72 PPI, so Cancel left the newer page, still red, in place.
        assertThat(warpedImage().getWidth()).isEqualTo(595);
        assertThat(isNear(quarterColours(warpedImage())[0], Color.RED)).isTrue();
    }

    @Test
    void saveAsWritesTheTurnedPageAsPdfOrJpgAndAsksBeforeOverwriting() throws Exception {
        openImage(quartersImage("quarters.png"));
        // A5 vertical at 150 PPI is 874 x 1240.
        transform("Vertical", "A5", "150 PPI");

        // A folder stands where the file should go, so the write fails and the user is told.
        assertThat(tempDir.resolve("page.pdf").toFile().mkdir()).isTrue();
        // The chooser starts on the PDF filter, so the bare name "page" is saved as page.pdf,
        // where the folder now stands.
        toolBarButton("saveAs").click();
        JFileChooserFixture chooser = JFileChooserFinder.findFileChooser().using(robot);
        assertThat(GuiActionRunner.execute(() -> chooser.target().getFileFilter().getDescription())).startsWith("PDF");
        chooser.setCurrentDirectory(tempDir.toFile());
        chooser.fileNameTextBox().setText("page");
        chooser.approve();
        // The first pane is answered with OK. The second must be an error message, because the
        // folder cannot be written as a file.
        JOptionPaneFinder.findOptionPane().using(robot).okButton().click();
        JOptionPaneFinder.findOptionPane().using(robot).requireErrorMessage().okButton().click();
        // Removing the empty folder clears the way for the second save.
        assertThat(tempDir.resolve("page.pdf").toFile().delete()).isTrue();

        // The same chooser opens again.
        toolBarButton("saveAs").click();
        chooser.fileNameTextBox().setText("page");
        chooser.approve();
        robot.waitForIdle();
        // PDFBox reads the file back: one page holding one image of 874 x 1240, the unturned A5
        // page.
        try (PDDocument pdf = PDDocument.load(tempDir.resolve("page.pdf").toFile())) {
            assertThat(pdf.getNumberOfPages()).isEqualTo(1);
            PDPage page = (PDPage) pdf.getDocumentCatalog().getAllPages().get(0);
            Map<String, PDXObjectImage> images = page.getResources().getImages();
            assertThat(images).hasSize(1);
            PDXObjectImage image = images.values().iterator().next();
            assertThat(image.getWidth()).isEqualTo(874);
            assertThat(image.getHeight()).isEqualTo(1240);
        }

        // Turned EAST, the page is saved as JPG four times. Each pass selects the JPG filter in
        // the chooser.
        toolBarButton("rotateRight").click();
        File jpg = tempDir.resolve("page.jpg").toFile();
        for (int answer = 0; answer < 4; answer++) {
            window.pressAndReleaseKey(KeyPressInfo.keyCode(KeyEvent.VK_S).modifiers(KeyEvent.CTRL_MASK));
            JFileChooserFixture jpgChooser = JFileChooserFinder.findFileChooser().using(robot);
            GuiActionRunner.execute(() -> {
                for (FileFilter filter : jpgChooser.target().getChoosableFileFilters()) {
                    if (filter.getDescription().startsWith("JPG")) {
                        jpgChooser.target().setFileFilter(filter);
                    }
                }
            });
            // Pass 0 relies on the filter adding .jpg. Later passes give page.jpg in full and so
            // meet the existing file.
            jpgChooser.fileNameTextBox().setText(answer == 0 ? "page" : "page.jpg");
            jpgChooser.approve();
            if (answer == 0) {
                // The rotation turns the page a quarter: 1240 wide and 874 high.
                robot.waitForIdle();
                assertThat(ImageIO.read(jpg).getWidth()).isEqualTo(1240);
                // Turning back to NORTH means only an accepted overwrite changes the width from
                // 1240 to 874.
                toolBarButton("rotateLeft").click();
            } else if (answer < 3) {
                // Cancel, then closing the question's window, keep the file.
                if (answer == 1) {
                    JOptionPaneFinder.findOptionPane().using(robot).cancelButton().click();
                } else {
                    // Closes the overwrite question's window, found by its title, instead of
                    // pressing a button.
                    dialogTitled("Dateiname existiert bereits").close();
                }
                robot.waitForIdle();
                assertThat(ImageIO.read(jpg).getWidth()).isEqualTo(1240);
            } else {
                JOptionPaneFinder.findOptionPane().using(robot).okButton().click();
                robot.waitForIdle();
                assertThat(ImageIO.read(jpg).getWidth()).isEqualTo(874);
                assertThat(ImageIO.read(jpg).getHeight()).isEqualTo(1240);
            }
        }
    }

    /**
     * File > Print and the Print button of Java's print dialog, on the tests' recording printer.
     */
    private BufferedImage printOnePage() {
        // Clears what earlier prints left, so index 0 holds this job's sheet and format.
        RecordingPrinter.pages.clear();
        RecordingPrinter.pageFormats.clear();
        window.pressAndReleaseKey(KeyPressInfo.keyCode(KeyEvent.VK_P).modifiers(KeyEvent.CTRL_MASK));
        DialogFixture dialog = dialogTitled("Print");
        // Matches whichever combo box lists the recording printer by name, then selects that
        // printer.
        dialog.comboBox(new GenericTypeMatcher<JComboBox>(JComboBox.class) {
            @Override
            protected boolean isMatching(JComboBox comboBox) {
                for (int i = 0; i < comboBox.getItemCount(); i++) {
                    if (RecordingPrinter.INSTANCE.getName().equals(comboBox.getItemAt(i).toString())) {
                        return true;
                    }
                }
                return false;
            }
        }).selectItem(RecordingPrinter.INSTANCE.getName());
        dialog.button(withText("Print")).click();
        robot.waitForIdle();
        // Exactly one sheet shows that the whole page fits on one sheet.
        assertThat(RecordingPrinter.pages).hasSize(1);
        return RecordingPrinter.pages.get(0);
    }

    @Test
    void printPutsThePageScaledIntoThePrintableArea() throws Exception {
        openImage(quartersImage("quarters.png"));
        // A4 vertical at 72 PPI is a page of 595 x 842.
        transform("Vertical", "A4", "72 PPI");

        BufferedImage sheet = printOnePage();

        PageFormat format = RecordingPrinter.pageFormats.get(0);
        assertThat(format.getOrientation()).isEqualTo(PageFormat.PORTRAIT);
        // The 595 x 842 page fills the sheet's height; its quarters keep their colours.
        double scale = format.getImageableHeight() / 842;
        int pageWidth = (int) (595 * scale);
        int pageHeight = (int) (842 * scale);
        BufferedImage printed = sheet.getSubimage((int) format.getImageableX(), (int) format.getImageableY(), pageWidth, pageHeight);
        assertQuarters(printed, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);

        // Turned as the view shows it: half round, yellow is at the top left; turned west, green.
        toolBarButton("rotateRight").click();
        toolBarButton("rotateRight").click();
        // Half a turn sends each quarter to the opposite corner, so red ends at the bottom right.
        assertQuarters(printOnePage(), Color.YELLOW, Color.BLUE, Color.GREEN, Color.RED);
        toolBarButton("rotateRight").click();
        // The third right turn faces WEST: the top-right green comes to the top left.
        assertQuarters(printOnePage(), Color.GREEN, Color.YELLOW, Color.RED, Color.BLUE);
    }

    /**
     * File > Page setup, the paper in place of the one that starts with the given name, then OK.
     */
    private void choosePaper(String current, String paper) {
        // Finds the paper combo box by its current selection starting with current, then chooses
        // the first item matching the regex paper.
        window.menuItemWithPath("File", "Page setup...").click();
        DialogFixture pageDialog = dialogTitled("Page Setup");
        pageDialog.comboBox(new GenericTypeMatcher<JComboBox>(JComboBox.class) {
            @Override
            protected boolean isMatching(JComboBox comboBox) {
                return String.valueOf(comboBox.getSelectedItem()).startsWith(current);
            }
        }).selectItem(Pattern.compile(paper));
        pageDialog.button(withText("OK")).click();
        robot.waitForIdle();
    }

    @Test
    void pageSetupKeepsTheChosenPaperWithoutMargins() throws Exception {
        openImage(quartersImage("quarters.png"));
        transform("Vertical", "A4", "72 PPI");

        // Replaces A4 with A5 before printing.
        choosePaper("A4", "A5.*");

        printOnePage();
        PageFormat format = RecordingPrinter.pageFormats.get(0);
        // 420 x 595 points is A5, and the imageable area is the whole sheet, so there are no
        // margins.
        assertThat(Math.round(format.getPaper().getWidth())).isEqualTo(420);
        assertThat(Math.round(format.getPaper().getHeight())).isEqualTo(595);
        assertThat(format.getImageableX()).isZero();
        assertThat(format.getImageableY()).isZero();
        assertThat(format.getImageableWidth()).isEqualTo(format.getWidth());
        assertThat(format.getImageableHeight()).isEqualTo(format.getHeight());

        // Legal paper is narrower than the page: the width sets the scale, so the whole page is on
        // the sheet, with white below it.
        choosePaper("A5", ".*Legal.*");
        BufferedImage sheet = printOnePage();
        // Since the width sets the scale, the printed page is 842 times the sheet width over 595
        // high, e.g. 866 on a 612-wide sheet.
        int pageHeight = 842 * sheet.getWidth() / 595;
        // Three pixels inside the page's bottom-right corner is yellow, and three pixels below the
        // page in the middle is the white sheet.
        assertThat(isNear(new Color(sheet.getRGB(sheet.getWidth() - 3, pageHeight - 3)), Color.YELLOW)).isTrue();
        assertThat(new Color(sheet.getRGB(sheet.getWidth() / 2, pageHeight + 3))).isEqualTo(Color.WHITE);
    }
}
