/*
 * Checks title menu keys through the highlight box each frame records: UP on Start and DOWN on
 * Quit keep it in place, 8 on Quit keeps it, 2 moves it back to Start, and 5 on Start opens level
 * select, GameState 1.
 */
package sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TitleMenuTest {

    // The highlight box behind Start and behind Quit.
    private static final String ON_START = "[0,171,65,14]", ON_QUIT = "[0,185,65,14]";

    @Test
    public void upAndDownMoveTheHighlightWithinTheMenuAndFireOnStartOpensLevelSelect() {
        Phone.TitleMenu();
        assertTrue(Phone.Frame().contains(ON_START));
        Phone.Press(Phone.UP);
        assertTrue(Phone.Frame().contains(ON_START));
        Phone.Press(Phone.DOWN);
        assertTrue(Phone.Frame().contains(ON_QUIT));
        Phone.Press(Canvas.KEY_NUM8);
        assertTrue(Phone.Frame().contains(ON_QUIT));
        Phone.Press(Canvas.KEY_NUM2);
        assertTrue(Phone.Frame().contains(ON_START));
        Phone.Press(Canvas.KEY_NUM5);
        assertEquals(1, SuDokuCanvas.GameState);
        assertTrue(Phone.Frame().contains("Choose Level"));
    }
}
