/*
 * Checks that FIRE on Quit ends the MIDlet: the emulator holds no context for it, and
 * SuDokuMain.Background is null.
 */
package sudoku;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

    @Test
    public void fireOnQuitEndsTheMIDlet() {
        Phone.TitleMenu();
        Phone.Press(Phone.DOWN, Phone.FIRE);
        assertNull("the MIDlet is destroyed", MIDletBridge.getMIDletContext(Phone.midlet));
        assertNull("the canvas is stopped", SuDokuMain.Background);
    }
}
