package image.scan.transformer;

import image.scan.transformer.view.View;
import image.scan.transformer.view.impl.ViewComponentImpl;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.JButton;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JFileChooserFinder;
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
        robot = BasicRobot.robotWithNewAwtHierarchy();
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
     * The view the main window shows now.
     */
    protected View shownView() throws Exception {
        Field field = ViewComponentImpl.class.getDeclaredField("view");
        field.setAccessible(true);
        return GuiActionRunner.execute(() -> (View) field.get(viewComponent));
    }
}
