package image.scan.transformer;

import image.scan.transformer.view.View;
import image.scan.transformer.view.impl.ViewComponentImpl;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.MouseButton;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JFileChooserFinder;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JButtonFixture;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the real main window, in English and without stored preferences, for each test, and
 * opens images through its File menu.
 */
public abstract class WindowTestSupport {

    @TempDir
    protected Path tempDir;

    protected Robot robot;
    protected FrameFixture window;
    protected PhotoScanner frame;
    protected ViewComponentImpl viewComponent;

    @BeforeEach
    void startWindow() throws Exception {
        Preferences.userRoot().node("image.scan.transformer.controller.actionlistener.file.PreferencesActionListener").clear();
        Locale.setDefault(Locale.ENGLISH);
        robot = BasicRobot.robotWithCurrentAwtHierarchy();
        robot.settings().delayBetweenEvents(20);
        frame = GuiActionRunner.execute(() -> new PhotoScanner());
        window = new FrameFixture(robot, frame);
        window.show();
        viewComponent = (ViewComponentImpl) window.robot().finder().findByType(ViewComponentImpl.class);
    }

    @AfterEach
    void closeWindow() {
        window.cleanUp();
    }

    /**
     * A 400x300 PNG in four quarters: red top left, green top right, blue bottom left, yellow
     * bottom right.
     */
    protected File quartersImage(String name) throws Exception {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 200, 150);
        g.setColor(Color.GREEN);
        g.fillRect(200, 0, 200, 150);
        g.setColor(Color.BLUE);
        g.fillRect(0, 150, 200, 150);
        g.setColor(Color.YELLOW);
        g.fillRect(200, 150, 200, 150);
        g.dispose();
        File file = tempDir.resolve(name).toFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    protected void openImage(File file) {
        window.menuItemWithPath("File", "Open...").click();
        JFileChooserFinder.findFileChooser().using(robot).selectFile(file).approve();
        robot.waitForIdle();
    }

    /**
     * The toolbar button with the given action command.
     */
    protected JButtonFixture toolBarButton(String actionCommand) {
        return window.button(new GenericTypeMatcher<JButton>(JButton.class) {
            @Override
            protected boolean isMatching(JButton button) {
                return actionCommand.equals(button.getActionCommand());
            }
        });
    }

    /**
     * A private field of the view component, read on the event thread: "view" is the view shown
     * now, "affineTransform" maps the unzoomed view onto the component.
     */
    @SuppressWarnings("unchecked")
    protected <T> T viewComponentField(String name) throws Exception {
        Field field = ViewComponentImpl.class.getDeclaredField(name);
        field.setAccessible(true);
        return GuiActionRunner.execute(() -> (T) field.get(viewComponent));
    }

    protected View shownView() throws Exception {
        return viewComponentField("view");
    }

    /**
     * Where image pixel (x, y) of the shown view lies on the view component.
     */
    protected Point onComponent(int x, int y) throws Exception {
        robot.waitForIdle();
        AffineTransform transform = viewComponentField("affineTransform");
        double scale = viewComponent.getZoomModel().getZoom() / 100.0;
        Point2D point = transform.transform(new Point2D.Double(x * scale, y * scale), null);
        return new Point((int) Math.round(point.getX()), (int) Math.round(point.getY()));
    }

    /**
     * Drags with mouse button 1 from image pixel (x, y) by (dx, dy) screen pixels: a first step of
     * 6 pixels (the toolkit reports no drag within 4 pixels of the press), then the rest.
     */
    protected void drag(int x, int y, int dx, int dy) throws Exception {
        Point start = onComponent(x, y);
        robot.pressMouse(viewComponent, start, MouseButton.LEFT_BUTTON);
        robot.moveMouse(viewComponent, new Point(start.x + 6 * Integer.signum(dx), start.y + 6 * Integer.signum(dy)));
        robot.moveMouse(viewComponent, new Point(start.x + dx, start.y + dy));
        robot.releaseMouse(MouseButton.LEFT_BUTTON);
        robot.waitForIdle();
    }

    protected DialogFixture dialogTitled(String title) {
        return WindowFinder.findDialog(new GenericTypeMatcher<JDialog>(JDialog.class) {
            @Override
            protected boolean isMatching(JDialog dialog) {
                return title.equals(dialog.getTitle()) && dialog.isShowing();
            }
        }).using(robot);
    }

    protected static boolean isNear(Color actual, Color expected) {
        return Math.abs(actual.getRed() - expected.getRed()) < 40
                && Math.abs(actual.getGreen() - expected.getGreen()) < 40
                && Math.abs(actual.getBlue() - expected.getBlue()) < 40;
    }

    /**
     * The colours at a quarter and three quarters of the image's width and height: top left, top
     * right, bottom left, bottom right.
     */
    protected static Color[] quarterColours(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        return new Color[] {new Color(image.getRGB(w / 4, h / 4)), new Color(image.getRGB(3 * w / 4, h / 4)),
                new Color(image.getRGB(w / 4, 3 * h / 4)), new Color(image.getRGB(3 * w / 4, 3 * h / 4))};
    }
}
