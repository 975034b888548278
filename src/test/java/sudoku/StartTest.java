/*
 * Checks the start screens: a logo listing the * and # keys shows first without the menu, stays
 * over three seconds, then gives way to the title menu of Start and Quit.
 */
package sudoku;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void logoShowsTheKeysThenTheTitleMenuFollows() {
        Phone.Start();
        Phone.WaitFor("the logo", () -> Phone.Frame().contains("*=Sound #=Timer"));
        long shown = System.currentTimeMillis();
        assertFalse(Phone.Frame().contains("Start"));
        Phone.WaitFor("the title menu", () -> Phone.Frame().contains("Start\nQuit"));
        assertTrue("the logo stays about 35 frames", System.currentTimeMillis() - shown > 3000);
        assertFalse(Phone.Frame().contains("*=Sound #=Timer"));
    }
}
