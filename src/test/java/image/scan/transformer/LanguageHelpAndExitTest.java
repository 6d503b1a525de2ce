/*
 * Changes the interface language through File > Preferences and checks that the menus, tooltips,
 * dialog titles and the Help, About and Donation panes follow at once. It also checks that a newly
 * built window keeps the stored choice. The exit test starts ExitFromFileMenu in a JVM of its own
 * and expects status 0.
 */
package image.scan.transformer;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JRadioButton;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.KeyPressInfo;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.junit.jupiter.api.Test;

/**
 * Preferences in five languages, Help, About, Donation and Exit, run through the main window.
 */
class LanguageHelpAndExitTest extends WindowTestSupport {

    /**
     * The three arrays share indices. The order must be the Preferences dialog's radio buttons
     * from top to bottom, since clickLanguage picks by index.
     */
    private static final String[] LANGUAGES = {"English", "German", "Spanish", "Italian", "Dutch"};
    private static final String[] EDIT_MENUS = {"Edit", "Bearbeiten", "Editar", "Modifica", "Bewerken"};
    private static final String[] OPEN_TOOLTIPS = {"Open an image", "Bild öffnen", "Abrir una imagen",
            "Apri un'immagine", "Een afbeelding openen"};

    /**
     * Opens File > Preferences from the English start and chooses a language by its place in the
     * dialog.
     */
    private DialogFixture chooseLanguage(String language) {
        window.menuItemWithPath("File", "Preferences").click();
        DialogFixture dialog = dialogTitled("Preferences");
        clickLanguage(dialog, language);
        return dialog;
    }

    /**
     * Collects every radio button in the dialog and sorts them by y into their on-screen order,
     * then clicks the one at the language's index. A name not in LANGUAGES gives -1, and get
     * throws.
     */
    private void clickLanguage(DialogFixture dialog, String language) {
        List<JRadioButton> buttons = new ArrayList<>(robot.finder().findAll(dialog.target(),
                new GenericTypeMatcher<JRadioButton>(JRadioButton.class) {
                    @Override
                    protected boolean isMatching(JRadioButton button) {
                        return true;
                    }
                }));
        buttons.sort(Comparator.comparingInt(JRadioButton::getY));
        int index = List.of(LANGUAGES).indexOf(language);
        robot.click(buttons.get(index));
        robot.waitForIdle();
    }

    /**
     * Reads the menu text on the event thread. Index 1 is the Edit menu.
     */
    private static String menuText(JFrame frame, int index) {
        return GuiActionRunner.execute(() -> {
            JMenuBar bar = frame.getJMenuBar();
            return bar.getMenu(index).getText();
        });
    }

    @Test
    void preferencesSwitchEveryTextAtOnceAndTheNextStartKeepsTheLanguage() {
        DialogFixture dialog = chooseLanguage("English");
        // Walking backwards from Dutch makes each click a real change from the language before.
        for (int i = LANGUAGES.length - 1; i >= 0; i--) {
            clickLanguage(dialog, LANGUAGES[i]);
            assertThat(menuText(frame, 1)).isEqualTo(EDIT_MENUS[i]);
            toolBarButton("fileopen").requireToolTip(OPEN_TOOLTIPS[i]);
        }
        clickLanguage(dialog, "Italian");
        assertThat(dialog.target().getTitle()).isEqualTo("Preferenze");

        // The next start: the default locale says English, the stored choice says Italian.
        java.util.Locale.setDefault(java.util.Locale.ENGLISH);
        // The default locale now says English, yet the new frame shows Italian, so the language
        // comes from the stored choice.
        JFrame next = GuiActionRunner.execute(() -> new PhotoScanner());
        assertThat(menuText(next, 1)).isEqualTo("Modifica");
        GuiActionRunner.execute(next::dispose);
    }

    @Test
    void helpShowsTheManualInTheCurrentLanguage() {
        chooseLanguage("Dutch").close();
        // Dutch was chosen, yet the JComponent default locale stays English, so Help must follow
        // the program's own choice.
        assertThat(javax.swing.JComponent.getDefaultLocale()).isEqualTo(java.util.Locale.ENGLISH);

        window.pressAndReleaseKey(KeyPressInfo.keyCode(KeyEvent.VK_H).modifiers(KeyEvent.CTRL_MASK));

        JOptionPaneFixture pane = JOptionPaneFinder.findOptionPane().using(robot);
        pane.requireTitle("Handleiding").requireInformationMessage();
        assertThat((String) pane.target().getMessage()).startsWith("1. Open de foto van een pagina");
        pane.okButton().click();
    }

    @Test
    void aboutShowsTheVersionAndTextInTheCurrentLanguage() {
        chooseLanguage("German").close();

        window.pressAndReleaseKey(KeyPressInfo.keyCode(KeyEvent.VK_I).modifiers(KeyEvent.CTRL_MASK));

        JOptionPaneFixture pane = JOptionPaneFinder.findOptionPane().using(robot);
        pane.requireTitle("Über Photo Scanner");
        pane.requireMessage("Photo Scanner v.2.2.2 macht aus dem Foto einer Papierseite einen flachen Scan in A4 oder A5.");
        pane.okButton().click();
    }

    @Test
    void donationAsksForSupportInTheCurrentLanguage() {
        chooseLanguage("Spanish").close();

        toolBarButton("donation").requireText("Donar").click();

        JOptionPaneFixture pane = JOptionPaneFinder.findOptionPane().using(robot);
        pane.requireTitle("Donar").requireInformationMessage();
        assertThat((String) pane.target().getMessage()).startsWith("Photo Scanner es gratuito.");
        pane.okButton().click();
    }

    /**
     * Started in a JVM of its own by the exit test: starts the program as its main does, then
     * chooses File > Exit.
     */
    static final class ExitFromFileMenu {
        /**
         * Polls every 100 ms until a PhotoScanner frame is showing, then clicks the File menu's
         * last item on the event thread. If the JVM still runs 20 seconds later, it exits with 3.
         */
        public static void main(String[] args) throws Exception {
            PhotoScanner.main(args);
            JFrame frame = null;
            while (frame == null || !frame.isShowing()) {
                Thread.sleep(100);
                for (java.awt.Frame candidate : java.awt.Frame.getFrames()) {
                    if (candidate instanceof PhotoScanner) {
                        frame = (JFrame) candidate;
                    }
                }
            }
            JFrame shown = frame;
            javax.swing.SwingUtilities.invokeLater(() -> {
                javax.swing.JMenu fileMenu = shown.getJMenuBar().getMenu(0);
                fileMenu.getItem(fileMenu.getItemCount() - 1).doClick();
            });
            Thread.sleep(20000);
            System.exit(3);
        }
    }

    @Test
    void exitEndsTheProgramWithStatusZero() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Runs the helper with the test's class path, English as the language, preferences under
        // the temp directory and output in exit.log. The 30-second wait exceeds the helper's
        // 20-second fallback, and status 3 would mean Exit never ended the program.
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Djava.util.prefs.userRoot=" + tempDir.resolve("prefs"), "-Duser.language=en",
                ExitFromFileMenu.class.getName())
                .redirectErrorStream(true)
                .redirectOutput(tempDir.resolve("exit.log").toFile())
                .start();
        assertThat(process.waitFor(30, TimeUnit.SECONDS)).isTrue();
        assertThat(process.exitValue()).isZero();
    }
}
