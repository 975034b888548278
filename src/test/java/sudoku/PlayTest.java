/*
 * Drives level play through the Phone helper: each test starts at the title menu, presses keys on
 * the canvas, and checks the static fields of SuDokuCanvas, SuDokuMain and SuDokuData along with
 * the texts and boxes a painted frame records. Game state is static and the MIDlet keeps running
 * from test to test, so each test relies on the @Before return to the title menu. Several asserts
 * read a field only after Frame(), so a paint has run first. Direct writes to the board or clock
 * hold the canvas lock, as Press does.
 */
package sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class PlayTest {

    /**
     * Runs before every test, because the running MIDlet and its static state carry over from a
     * test that may have stopped mid-level.
     */
    @Before
    public void titleMenu() {
        Phone.TitleMenu();
    }

    /**
     * The clock as the fields hold it, with no zero padding: one minute thirty reads "1:30", and
     * zero minutes fifty-nine reads "0:59".
     */
    private static String Clock() {
        return SuDokuCanvas.Minutes + ":" + SuDokuCanvas.Seconds;
    }

    /**
     * Paints a frame before reading the clock, so a WaitFor on this keeps the canvas painting
     * while it polls.
     */
    private static String ClockAfterAFrame() {
        Phone.Frame();
        return Clock();
    }

    @Test
    public void levelSelectKeepsTheLevelWithin1To25AndSetsItsTime() {
        // UP then FIRE on the title menu opens level select; thirty UPs, more than the 24 needed,
        // check that the level stops at 1.
        Phone.Press(Phone.UP, Phone.FIRE);
        for (int i = 0; i < 30; i++) {
            Phone.Press(Phone.UP);
        }
        // A level row pairs a difficulty with the two-digit level and its time, and Clock()
        // already holds that time before the level starts.
        assertTrue(Phone.Frame().contains("Easy   01  01:30"));
        assertEquals("1:30", Clock());
        for (int i = 0; i < 30; i++) {
            Phone.Press(Phone.DOWN);
        }
        assertTrue(Phone.Frame().contains("Hard   25  29:45"));
        Phone.Press(Phone.UP);
        assertTrue(Phone.Frame().contains("Hard   24  25:55"));
        assertEquals("25:55", Clock());
        // FIRE starts the level shown; the clock keeps the level's time through Get Ready! and
        // only counts down after it, from 25:55 to 25:54.
        Phone.Press(Phone.FIRE);
        String frame = Phone.Frame();
        assertTrue(frame.contains("Get Ready!") && frame.contains("Level 24"));
        assertEquals("25:55", Clock());
        Phone.WaitFor("the end of Get Ready!", () -> !Phone.Frame().contains("Get Ready!"));
        Phone.WaitFor("the countdown", () -> ClockAfterAFrame().equals("25:54"));
    }

    @Test
    public void arrowsStayOnTheBoardDigitsFillEmptyCellsAndGivenCellsRefuse() {
        Phone.StartLevel(1);
        // The cursor starts on the top-left cell at pixel 7 on both axes, and UP or LEFT there
        // leaves it in place.
        Phone.Press(Phone.UP, Phone.LEFT);
        assertEquals(7, SuDokuMain.CursorXPos);
        assertEquals(7, SuDokuMain.CursorYPos);
        // Level 1 starts 8, 6, empty.
        Phone.Press(Canvas.KEY_NUM3);
        // Cell 0 is given, so the 3 is refused and the 8 stays.
        assertEquals(8, SuDokuData.MapArray[0]);
        Phone.Press(Phone.RIGHT, Phone.RIGHT, Canvas.KEY_NUM7);
        // A player's digit is stored plus 9, so 7 becomes 16; the frame still draws it as 7.
        assertEquals(7 + 9, SuDokuData.MapArray[2]);
        assertTrue(Phone.Frame().contains("7"));
        Phone.Press(Phone.FIRE);
        // FIRE empties a player's cell; then 4 fills it and 0 empties it again.
        assertEquals(0, SuDokuData.MapArray[2]);
        Phone.Press(Canvas.KEY_NUM4, Canvas.KEY_NUM0);
        assertEquals(0, SuDokuData.MapArray[2]);
        // Twelve DOWN and RIGHT pairs overshoot the eight moves to the last cell, and the cursor
        // stops at 7 + 8 × 18 = 151 on both axes.
        for (int i = 0; i < 12; i++) {
            Phone.Press(Phone.DOWN, Phone.RIGHT);
        }
        assertEquals(151, SuDokuMain.CursorXPos);
        assertEquals(151, SuDokuMain.CursorYPos);
        Phone.Press(Canvas.KEY_NUM1);
        // Key 1 on cell 80 leaves the puzzle's digit there unchanged.
        assertEquals(SuDokuData.Levels[0].charAt(80) - '0', SuDokuData.MapArray[80]);
    }

    @Test
    public void solvingALevelAndPressingFireStartsTheNextWithItsTimeAndPuzzle() {
        Phone.StartLevel(1);
        // Solve types every empty cell, so the board reads as solved before any FIRE.
        Phone.Solve(1);
        assertTrue(Phone.Frame().contains("Puzzle Solved!"));
        assertTrue(SuDokuCanvas.Solved);
        // FIRE after a solve moves to level 2, possibly on another thread, hence the WaitFor: its
        // time 1:50, its puzzle copied fresh, Get Ready! shown again and Solved cleared.
        Phone.Press(Phone.FIRE);
        Phone.WaitFor("level 2", () -> SuDokuCanvas.Level == 2);
        assertEquals("1:50", Clock());
        assertTrue(java.util.Arrays.equals(Phone.Grid(SuDokuData.Levels[1]), SuDokuData.MapArray));
        String frame = Phone.Frame();
        assertTrue(frame.contains("Get Ready!") && frame.contains("Level 2"));
        assertFalse(SuDokuCanvas.Solved);
    }

    @Test
    public void aFullButWrongBoardIsFlaggedAndNotSolvedUntilItIsPutRight() {
        Phone.StartLevel(1);
        int[] solution = Phone.Solution(SuDokuData.Levels[0]);
        // The last empty cell is typed last, so the board is full only once that cell is filled.
        int last = 0;
        for (int i = 0; i < 81; i++) {
            if (SuDokuData.MapArray[i] == 0) {
                last = i;
            }
        }
        Phone.Solve(1);
        // solution % 9 + 1 always differs from the right digit and stays within 1 to 9 (9 gives 1,
        // 4 gives 5), so the board fills up wrong.
        Phone.Type(last, solution[last] % 9 + 1);
        String frame = Phone.Frame();
        assertTrue(frame.contains("Incorrect!"));
        assertFalse(frame.contains("Puzzle Solved!"));
        assertFalse(SuDokuCanvas.Solved);
        // Typing over a player's cell replaces its digit; the right one solves the board and
        // clears the incorrect flag.
        Phone.Type(last, solution[last]);
        assertTrue(Phone.Frame().contains("Puzzle Solved!"));
        assertFalse(SuDokuCanvas.IncorrectFlag);
    }

    @Test
    public void aBoardThatBreaksOnlyTheBoxRuleOrOnlyTheColumnRuleIsNotSolved() {
        Phone.StartLevel(1);
        // Each row and each column holds 1 to 9, but the boxes do not.
        synchronized (Phone.canvas) {
            for (int i = 0; i < 81; i++) {
                // Cell i gets 9 + (row + column) % 9 + 1: row 0 holds 1 to 9, row 1 holds 2 to 9
                // then 1, but the top-left box holds 1,2,3 / 2,3,4 / 3,4,5.
                SuDokuData.MapArray[i] = 9 + (i / 9 + i % 9) % 9 + 1;
            }
        }
        Phone.Frame();
        assertTrue(SuDokuCanvas.IncorrectFlag);
        assertFalse(SuDokuCanvas.Solved);
        // The solution with two cells of a row swapped inside their box: rows and boxes hold 1
        // to 9, columns do not.
        int[] solution = Phone.Solution(SuDokuData.Levels[0]);
        synchronized (Phone.canvas) {
            for (int i = 0; i < 81; i++) {
                SuDokuData.MapArray[i] = solution[i] + 9;
            }
            // Swapping cells 0 and 1 keeps row 0 and the top-left box complete, but puts a
            // repeated digit into columns 0 and 1.
            SuDokuData.MapArray[0] = solution[1] + 9;
            SuDokuData.MapArray[1] = solution[0] + 9;
        }
        Phone.Frame();
        assertTrue(SuDokuCanvas.IncorrectFlag);
        assertFalse(SuDokuCanvas.Solved);
    }

    @Test
    public void solvingLevel25CompletesTheGameAndTheRightSoftKeyReturnsToTheMenu() throws Exception {
        Phone.StartLevel(25);
        Phone.Solve(25);
        assertTrue(Phone.Frame().contains("Puzzle Solved!"));
        // FIRE after solving level 25 shows Game Completed!, and after a wait the level is still
        // 25 and the message stays.
        Phone.Press(Phone.FIRE);
        assertTrue(Phone.Frame().contains("Game Completed!"));
        Thread.sleep(300);
        assertEquals(25, SuDokuCanvas.Level);
        assertTrue(Phone.Frame().contains("Game Completed!"));
        // RIGHT_SOFT then returns to the title menu, whose frame lists Start then Quit.
        Phone.Press(Phone.RIGHT_SOFT);
        Phone.WaitFor("the title menu", () -> Phone.Frame().contains("Start\nQuit"));
    }

    @Test
    public void runningOutOfTimeStopsInputAndTheNextLevelStartsClean() {
        Phone.StartLevel(1);
        // A player's 7 in cell 2 shows later that input is refused once time runs out, and that a
        // restart clears the board.
        Phone.Press(Phone.RIGHT, Phone.RIGHT, Canvas.KEY_NUM7);
        synchronized (Phone.canvas) {
            // From 1:01 the clock goes to 1:0 and then borrows a minute to reach 0:59.
            SuDokuCanvas.Minutes = 1;
            SuDokuCanvas.Seconds = 1;
        }
        Phone.WaitFor("the whole minute", () -> ClockAfterAFrame().equals("1:0"));
        Phone.WaitFor("the borrowed minute", () -> ClockAfterAFrame().equals("0:59"));
        synchronized (Phone.canvas) {
            // From 0:01 time runs out, and only Menu is offered.
            SuDokuCanvas.Minutes = 0;
            SuDokuCanvas.Seconds = 1;
        }
        Phone.WaitFor("Out Of Time!", () -> Phone.Frame().contains("Out Of Time!"));
        String frame = Phone.Frame();
        assertTrue(frame.contains("Menu") && !frame.contains("Continue"));
        // KEY_NUM7 + 1 is key 8; after time runs out, cell 2 keeps 16 and the cursor stays at 43,
        // column 2.
        Phone.Press(Canvas.KEY_NUM7 + 1, Phone.LEFT);
        assertEquals(7 + 9, SuDokuData.MapArray[2]);
        assertEquals(43, SuDokuMain.CursorXPos);
        Phone.Press(Phone.RIGHT_SOFT);
        Phone.WaitFor("the title menu", () -> Phone.Frame().contains("Start\nQuit"));
        // Restarting level 1 copies its puzzle afresh, drops the message and counts down from
        // 1:30.
        Phone.StartLevel(1);
        assertTrue(java.util.Arrays.equals(Phone.Grid(SuDokuData.Levels[0]), SuDokuData.MapArray));
        frame = Phone.Frame();
        assertFalse(frame.contains("Out Of Time!") || frame.contains("Menu"));
        Phone.WaitFor("the countdown", () -> ClockAfterAFrame().equals("1:29"));
    }

    @Test
    public void leftSoftKeyPausesAndResumesAndTheRightSoftKeyAsksBeforeQuitting() throws Exception {
        Phone.StartLevel(1);
        // LEFT_SOFT pauses, and across 1.3 seconds the clock does not move.
        Phone.Press(Phone.LEFT_SOFT);
        assertTrue(Phone.Frame().contains("Pause"));
        String paused = Clock();
        Thread.sleep(1300);
        Phone.Frame();
        assertEquals(paused, Clock());
        // A second LEFT_SOFT resumes, and the clock moves again.
        Phone.Press(Phone.LEFT_SOFT);
        assertFalse(Phone.Frame().contains("Pause"));
        Phone.WaitFor("the countdown", () -> !ClockAfterAFrame().equals(paused));
        // RIGHT_SOFT asks Quit Level? with Continue and Menu; LEFT_SOFT continues, and RIGHT_SOFT
        // twice goes to the title menu.
        Phone.Press(Phone.RIGHT_SOFT);
        String frame = Phone.Frame();
        assertTrue(frame.contains("Quit Level?") && frame.contains("Continue") && frame.contains("Menu"));
        Phone.Press(Phone.LEFT_SOFT);
        assertFalse(Phone.Frame().contains("Quit Level?"));
        Phone.Press(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
        Phone.WaitFor("the title menu", () -> Phone.Frame().contains("Start\nQuit"));
    }

    @Test
    public void hashShowsAndHidesTheTimer() {
        Phone.StartLevel(1);
        assertFalse(Phone.Frame().contains("Mins"));
        // # toggles the timer, shown with the word Mins; it starts hidden.
        Phone.Press('#');
        assertTrue(Phone.Frame().contains("Mins"));
        Phone.Press('#');
        assertFalse(Phone.Frame().contains("Mins"));
    }

    @Test
    public void everyLevelIsASudokuWithOneSolutionAndMoreEmptyCellsThanTheLast() {
        assertEquals(25, SuDokuData.Levels.length);
        int empty = 0;
        for (int level = 1; level <= 25; level++) {
            String puzzle = SuDokuData.Levels[level - 1];
            assertEquals(81, puzzle.length());
            // Solution returns null unless it finds exactly one solution.
            assertNotNull("level " + level + " has one solution", Phone.Solution(puzzle));
            // Counts the '0' cells by removing them and comparing lengths; each level needs
            // strictly more than the one before.
            int cells = puzzle.length() - puzzle.replace("0", "").length();
            assertTrue("level " + level, cells > empty);
            empty = cells;
        }
    }
}
