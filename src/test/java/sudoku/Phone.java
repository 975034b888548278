package sudoku;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the game in MicroEmulator's headless runner as a phone starts the MIDlet,
 * presses the canvas's keys and reads what its paint draws.
 */
final class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static MIDlet midlet;
    static SuDokuCanvas canvas;

    /** Starts the MIDlet; returns once its canvas is current. */
    static SuDokuCanvas Start() {
        Headless.main(new String[] {"--appclassloader", "system", "sudoku.SuDokuMIDlet"});
        midlet = MIDletBridge.getCurrentMIDlet();
        WaitFor("the canvas", () -> Display.getDisplay(midlet).getCurrent() != null);
        canvas = (SuDokuCanvas) Display.getDisplay(midlet).getCurrent();
        return canvas;
    }

    /** Starts the MIDlet if need be and goes back to the title menu with the game's own keys. */
    static void TitleMenu() {
        if (canvas == null) {
            Start();
        }
        if (SuDokuCanvas.GameState == 2) {
            WaitFor("the end of Get Ready!", () -> !Frame().contains("Get Ready!"));
            if (!SuDokuCanvas.QuitAgainFlag) {
                Press(RIGHT_SOFT);
            }
            Press(RIGHT_SOFT);
        }
        WaitFor("the title menu", () -> Frame().contains("Quit"));
    }

    /** From the title menu: chooses the level in level select and plays it past "Get Ready!". */
    static void StartLevel(int level) {
        Press(UP, FIRE);
        for (int i = 0; i < 25; i++) {
            Press(UP);
        }
        for (int i = 1; i < level; i++) {
            Press(DOWN);
        }
        // The player sees the level, and its time, before starting it.
        Frame();
        Press(FIRE);
        WaitFor("the end of Get Ready!", () -> !Frame().contains("Get Ready!"));
    }

    /** Moves the cursor to the cell with the arrows and presses the digit's key. */
    static void Type(int cell, int digit) {
        int row = (SuDokuMain.CursorYPos - SuDokuMain.BoardOriginY) / 18;
        int column = (SuDokuMain.CursorXPos - SuDokuMain.BoardOriginX) / 18;
        for (; row < cell / 9; row++) {
            Press(DOWN);
        }
        for (; row > cell / 9; row--) {
            Press(UP);
        }
        for (; column < cell % 9; column++) {
            Press(RIGHT);
        }
        for (; column > cell % 9; column--) {
            Press(LEFT);
        }
        Press(Canvas.KEY_NUM0 + digit);
    }

    /** Types the solution into every empty cell of the level's puzzle. */
    static void Solve(int level) {
        int[] solution = Solution(SuDokuData.Levels[level - 1]);
        for (int i = 0; i < 81; i++) {
            if (SuDokuData.MapArray[i] == 0) {
                Type(i, solution[i]);
            }
        }
    }

    /** Presses the keys one by one, each between two frames, as the phone's event thread does. */
    static void Press(int... keys) {
        for (int key : keys) {
            synchronized (canvas) {
                canvas.keyPressed(key);
            }
        }
    }

    /** Paints one frame and returns what it drew: each text on a line, each filled box as [x,y,w,h]. */
    static String Frame() {
        Recorder g = new Recorder();
        canvas.paint(g);
        return g.drawn.toString();
    }

    static void WaitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The one solution of an 81-digit puzzle, or null; counts up to two solutions into found[0]. */
    static int[] Solution(String puzzle) {
        int[] grid = Grid(puzzle);
        int[] found = new int[1];
        int[][] solution = new int[1][];
        Search(grid, found, solution);
        return found[0] == 1 ? solution[0] : null;
    }

    /** The cells of an 81-digit puzzle. */
    static int[] Grid(String puzzle) {
        int[] grid = new int[81];
        for (int i = 0; i < 81; i++) {
            grid[i] = puzzle.charAt(i) - '0';
        }
        return grid;
    }

    private static void Search(int[] grid, int[] found, int[][] solution) {
        int cell = 0;
        while (cell < 81 && grid[cell] != 0) {
            cell++;
        }
        if (cell == 81) {
            found[0]++;
            solution[0] = grid.clone();
            return;
        }
        for (int digit = 1; digit <= 9 && found[0] < 2; digit++) {
            boolean free = true;
            for (int k = 0; k < 9; k++) {
                int r = cell / 9 / 3 * 3 + k / 3, c = cell % 9 / 3 * 3 + k % 3;
                free &= grid[cell / 9 * 9 + k] != digit && grid[k * 9 + cell % 9] != digit && grid[r * 9 + c] != digit;
            }
            if (free) {
                grid[cell] = digit;
                Search(grid, found, solution);
                grid[cell] = 0;
            }
        }
    }

    /** A Graphics that only records the texts and filled boxes drawn on it. */
    static final class Recorder extends Graphics {
        final StringBuffer drawn = new StringBuffer();

        public void drawString(String text, int x, int y, int anchor) {
            drawn.append(text).append('\n');
        }

        public void fillRect(int x, int y, int width, int height) {
            drawn.append("[" + x + "," + y + "," + width + "," + height + "]\n");
        }

        public void setClip(int x, int y, int width, int height) {
        }

        public void drawImage(Image image, int x, int y, int anchor) {
        }

        public void setFont(Font font) {
        }

        public void setColor(int colour) {
        }

        public void drawLine(int x1, int y1, int x2, int y2) {
        }
    }
}
