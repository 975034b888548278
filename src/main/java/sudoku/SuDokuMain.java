package sudoku;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The play of a level: setting up the board, checking it, drawing it and moving on to the next
 * level. The state is kept in static fields, as in SuDokuCanvas.
 */
public class SuDokuMain {

    public static Image Background, Foreground, Sprites;
    public static boolean NewLevelFlag = false;
    public static boolean GameOverFlag = false;
    public static boolean GameCompletedFlag = false;
    /**
     * The cursor in pixels, 18 to a cell. The board spans 7 to 169 on both axes.
     */
    public static int BoardOriginX = 7, BoardOriginY = 7;
    public static int CursorXPos = BoardOriginX, CursorYPos = BoardOriginY;
    // -----------------------------------------------------------------------------
    // InitLevel. Copies the puzzle of the current level onto the board and clears what a finished
    // or abandoned level left.

    public static void InitLevel() {
        String puzzle = SuDokuData.Levels[SuDokuCanvas.Level - 1];
        for (int i = 0; i < 81; i++) {
            SuDokuData.MapArray[i] = puzzle.charAt(i) - '0';
        }
        CursorXPos = BoardOriginX;
        CursorYPos = BoardOriginY;
        SuDokuCanvas.Solved = false;
        SuDokuCanvas.PuzzleSolvedAndPlayerPressedKey = false;
        GameOverFlag = false;
    }
    // -----------------------------------------------------------------------------
    // ScanBoard. The puzzle is solved when each row, column and 3x3 box holds 1 to 9 once. A full
    // board that breaks a rule is flagged incorrect.

    public static void ScanBoard() {
        boolean full = true;
        boolean correct = true;
        for (int i = 0; i < 9; i++) {
            // One bit for each digit seen: 1 to 9 once each gives 0x3fe.
            int row = 0, column = 0, box = 0;
            for (int j = 0; j < 9; j++) {
                row |= DigitBit(i * 9 + j);
                column |= DigitBit(j * 9 + i);
                box |= DigitBit((i / 3 * 3 + j / 3) * 9 + i % 3 * 3 + j % 3);
                if (SuDokuData.MapArray[i * 9 + j] == 0) {
                    full = false;
                }
            }
            if (row != 0x3fe || column != 0x3fe || box != 0x3fe) {
                correct = false;
            }
        }
        if (correct == true && SuDokuCanvas.Solved == false) {
            SuDokuCanvas.Solved = true;
            SuDokuCanvas.MessageDelay = SuDokuCanvas.MessageTime;
        }
        SuDokuCanvas.IncorrectFlag = full && !correct;
    }

    private static int DigitBit(int cell) {
        int value = SuDokuData.MapArray[cell];
        if (value >= 10) {
            value -= 9;
        }
        return (1 << value) & 0x3fe;
    }
    // -----------------------------------------------------------------------------
    // NextLevel. Goes on to the next level after a solve. Nothing follows level 25.

    public static void NextLevel() {
        if (SuDokuCanvas.Level < 25) {
            SuDokuCanvas.Level++;
            SuDokuCanvas.SetTimes();
            InitLevel();
            NewLevelFlag = true;
            SuDokuCanvas.MessageDelay = SuDokuCanvas.MessageTime;
        }
    }
    // -----------------------------------------------------------------------------
    // Draws the board: the grid, the given digits in black, the player's in blue and the cursor.

    public void draw(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(BoardOriginX, BoardOriginY, 162, 162);
        g.setColor(0xffff00);
        g.fillRect(CursorXPos, CursorYPos, 18, 18);
        for (int i = 0; i <= 9; i++) {
            // Lines between 3x3 boxes are black and two pixels wide.
            if (i % 3 == 0) {
                g.setColor(0x000000);
                g.fillRect(BoardOriginX + i * 18 - 1, BoardOriginY - 1, 2, 164);
                g.fillRect(BoardOriginX - 1, BoardOriginY + i * 18 - 1, 164, 2);
            } else {
                g.setColor(0x999999);
                g.drawLine(BoardOriginX + i * 18, BoardOriginY, BoardOriginX + i * 18, BoardOriginY + 162);
                g.drawLine(BoardOriginX, BoardOriginY + i * 18, BoardOriginX + 162, BoardOriginY + i * 18);
            }
        }
        for (int i = 0; i < 81; i++) {
            int value = SuDokuData.MapArray[i];
            if (value != 0) {
                if (value >= 10) {
                    value -= 9;
                    g.setColor(0x0000cc);
                } else {
                    g.setColor(0x000000);
                }
                g.drawString("" + value, BoardOriginX + (i % 9) * 18 + 9, BoardOriginY + (i / 9) * 18 + 3, Graphics.TOP | Graphics.HCENTER);
            }
        }
        if (SuDokuCanvas.Solved == true && GameCompletedFlag == false && SuDokuCanvas.MessageDelay > 0) {
            SuDokuCanvas.DrawTimedMessage(g, "Puzzle Solved!");
        }
        if (SuDokuCanvas.IncorrectFlag == true) {
            SuDokuCanvas.DrawTimedMessage(g, "Incorrect!");
        }
    }
}
