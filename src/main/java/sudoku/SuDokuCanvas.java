/*
 * Runs the game screen. A worker thread ticks about every 100 ms: it advances a small state
 * machine (logo, title menu, level select, play) and repaints, while keyPressed changes the same
 * state when keys arrive. UpdateState, PaintScreen and keyPressed share static flags such as
 * GameState, QuitFlag, PauseFlag, QuitAgainFlag, MessageDelay, Level, Minutes and Seconds. They
 * also share static fields of SuDokuMain, SuDokuData and SuDokuSound, so a flag set by one method
 * is acted on by another on a later frame. PaintScreen also counts down the level clock and the
 * timed messages, so those advance only as paints happen. Start must run before anything moves,
 * and Stop ends the loop and drops the shared images, font and music.
 */
package sudoku;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Extends FullCanvas so drawing can cover the whole display, and implements Runnable so Start can
 * hand this object to the frame thread.
 */
public class SuDokuCanvas extends FullCanvas implements Runnable {

    /**
     * Target length of one frame in milliseconds; run waits out whatever part of it the update and
     * repaint did not use.
     */
    private static final int FrameTime = 100;      // Speed in 1000ths of a second
    private final SuDokuMIDlet midlet;
    /**
     * Names the one thread allowed to keep looping; volatile so the loop sees at once when Start
     * replaces it or Stop clears it.
     */
    private volatile Thread runner = null;
    /**
     * Set by the constructor and checked first in keyPressed; while it is false every key press is
     * ignored.
     */
    private static boolean Active = false;
    /**
     * Makes UpdateState let one tick pass after a solved puzzle's key press before it calls
     * NextLevel; this class clears it but never sets it back to true.
     */
    public static boolean SkipOnlyOnce = true;
    /**
     * Highlighted title-menu row, kept in 0 to MenuCount - 1 by keyPressed; PaintScreen uses it to
     * place the highlight box.
     */
    private int MenuIndex = 0;
    private int MenuCount = 2; // No. of choices and a 0 base.
    /**
     * Counts ticks in the logo state; at 35 the game moves to the menu.
     */
    private int LogoTimer = 0;
    /**
     * Top-left of the title menu, set again on each menu paint.
     */
    private static int MenuX, MenuY;
    // Game States -1 Logo Display, 0 Menu, 1 Choose Level Select, 2 Game Play
    public static int GameState = -1;
    public static int StartLevel = 1;
    /**
     * Level shown in level select and then played; keyPressed keeps it between 1 and 25, and being
     * static it keeps its value after a return to the menu.
     */
    public static int Level = SuDokuCanvas.StartLevel;
    /**
     * Number of DrawTimedMessage calls a timed message lasts; MessageDelay is reset to it when a
     * level starts, time runs out, the game completes or a solved level is continued.
     */
    public static int MessageTime = 35;
    /**
     * Counts down once per DrawTimedMessage call; the Get Ready message and the level number show
     * only while it is above zero.
     */
    public static int MessageDelay = SuDokuCanvas.MessageTime;
    /**
     * While true, UpdateState, the clock and board input all stop; set by the left soft key or by
     * the first right soft press.
     */
    public static boolean PauseFlag = false;
    /**
     * Has two roles. In states -1 and 0 it means the screen's image still has to be loaded. In
     * play it means the Continue/Menu labels are showing and board input is blocked. It starts
     * true so the first tick loads the logo.
     */
    public static boolean QuitFlag = true;
    /**
     * Set by a first right soft press, or when time runs out or the game completes; while it is
     * set, the next right soft press returns to the menu.
     */
    public static boolean QuitAgainFlag = false;
    /**
     * Stops the clock and board edits and lets a digit or fire key move on to the next level.
     */
    public static boolean Solved = false;
    /**
     * Cleared by DrawLevel while a new level's intro is showing.
     */
    public static boolean IncorrectFlag = false;
    /**
     * Set by any digit or fire key once the puzzle is solved; UpdateState then advances the level.
     */
    public static boolean PuzzleSolvedAndPlayerPressedKey = false;
    /**
     * Toggled by the hash key; when true the remaining time is drawn at the top.
     */
    public static boolean ShowTime = false;
    /**
     * Remaining level time, loaded by SetTimes and counted down once a second by
     * UpdateAndDrawTime.
     */
    public static int Minutes = 0;
    public static int Seconds = 0;
    public SuDokuMain Game = null;
    /**
     * LastTime is shared by the once-a-second checks in both DrawFps and UpdateAndDrawTime.
     */
    public static long LastTime = 0,  Fps = 0,  FrameCount = 0;
    /**
     * Board cell index worked out from the cursor in keyPressed: row times 9 plus column.
     */
    public int MapArrayPos;
    /**
     * Last font set by PaintScreen; each branch sets the font it needs before drawing.
     */
    public static Font CurrentFont;   // The current font for simple textual effects.

    /**
     * Keeps the MIDlet so the Quit menu item can call ExitRequested, and turns on key handling.
     */
    public SuDokuCanvas(SuDokuMIDlet parent) {
        midlet = parent;
        Active = true;
    }
    // -----------------------------------------------------------------------------
    // 1. Start. This starts the console canvas.

    synchronized void Start() {
        // Each Start makes a new thread; the loop runs only while its thread is runner, so
        // replacing runner makes any older thread stop at its next check.
        runner = new Thread(this);
        runner.start();
        // Game is what PaintScreen draws the board with in state 2.
        Game = new SuDokuMain();
    }
    // -----------------------------------------------------------------------------
    // 2. Stop. Stops the console canvas.

    synchronized void Stop() {

        // Clearing runner is what ends run's loop; the thread leaves at its next check, once the
        // current wait or frame is over.
        Game = null;
        runner = null;
        // Drops the shared images, font and music references so they can be reclaimed.
        SuDokuMain.Background = null;
        SuDokuMain.Foreground = null;
        SuDokuMain.Sprites = null;
        CurrentFont = null;
        SuDokuSound.Music = null;
    }
    // -----------------------------------------------------------------------------
    // 3. Run. Thread Sequencer.

    public void run() {
        long timeTaken;
        long startTime;
        // Captured once so each pass can tell whether Start or Stop has changed runner since this
        // thread began.
        Thread currentThread = Thread.currentThread();
        try {
            while (currentThread == runner) {
                // 3a. start-time.
                startTime = System.currentTimeMillis();

                // 3b. update state (game logic).
                if (PauseFlag == false) {
                    // Skipped while paused, so the logo count and the level advance freeze as
                    // well.
                    UpdateState();
                }
                // 3c. repaint game display.
                if (isShown()) {
                    // Repaints the whole 176 by 208 area, and serviceRepaints returns only after
                    // paint has run, so drawing time is counted in timeTaken.
                    repaint(0, 0, 176, 208);
                    serviceRepaints();
                }
                // 3e. Check to see how long it took to do the above operations
                // in milliseconds ( 1000 millisecond = 1 second).
                timeTaken = System.currentTimeMillis() - startTime;

                // 3f. If it didn't take long enough wait the difference.
                if (timeTaken < FrameTime) {
                    // wait needs this object's monitor, hence the synchronized block; waiting
                    // releases the monitor, so the synchronized draw and update methods are not
                    // held up. Example: a 30 ms frame waits 100 - 30 = 70 ms.
                    synchronized (this) {
                        wait(FrameTime - timeTaken);
                    }
                } else {
                    // 3g. oops, that wasnt fast enough.
                    Thread.yield();
                }
            }

        } catch (InterruptedException e) {
        }
    }
    // -----------------------------------------------------------------------------
    // 4.UpdateState. only concerned with moving the game along.
    // should contain ALL game logic and state changes, should not create graphics.

    private synchronized void UpdateState() {
        // In the logo state, a true QuitFlag means the logo is not loaded yet; it is loaded once
        // and the flag cleared. If createImage throws, the exception is dropped and Background
        // stays null.
        if (GameState == -1 && QuitFlag == true) {
            SuDokuMain.Background = null;
            try {
                // Load the PublisherLogo image.
                SuDokuMain.Background = Image.createImage("/PublisherLogo.png");
            } catch (IOException e) {
            }
            QuitFlag = false;
        } else if (GameState == -1 && QuitFlag == false) {
            // 35 ticks at the 100 ms FrameTime is about 3.5 seconds of logo.
            LogoTimer++;
            if (LogoTimer >= 35) {
                // Setting QuitFlag again makes the next tick load the title image under state 0.
                QuitFlag = true;
                GameState = 0;
            }
        } else if (GameState == 0 && QuitFlag == true) {
            // Same one-time load for the title screen; PaintScreen draws the menu only after
            // QuitFlag is cleared.
            SuDokuMain.Background = null;
            try {
                // Load the TitleScreen image.
                SuDokuMain.Background = Image.createImage("/TitleScreen.png");
            } catch (IOException e) {
            }
            QuitFlag = false;
        } else if (GameState == 1) {
            // Level select state. Do nothing.
            // Leave it to the key pressed event handler.
        } else if (GameState == 2 && SuDokuMain.NewLevelFlag == false && QuitFlag == false) {
            // Example: the tick that first sees the flag only clears SkipOnlyOnce, and the
            // following qualifying tick is the first to call NextLevel.
            if (PuzzleSolvedAndPlayerPressedKey == true) {
                if (SkipOnlyOnce == false) {
                    SuDokuMain.NextLevel();
                }
                SkipOnlyOnce = false;
            }
        }
    }
    // -----------------------------------------------------------------------------

    public void paint(Graphics g) {
        // The platform calls paint for repaint and serviceRepaints; the work sits in the
        // synchronized PaintScreen so it never overlaps UpdateState.
        PaintScreen(g);
    }

    private synchronized void PaintScreen(Graphics g) {
        // The clip is reset to the full area at the start of every paint.
        g.setClip(0, 0, 176, 208);
        // Draw the current background image.
        g.drawImage(SuDokuMain.Background, 0, 0, g.TOP | g.LEFT);
        // Play the sudoku music.
        SuDokuSound.PlayMusic();
        // The hint line shows only after the logo has loaded, and the font is then set back to
        // medium.
        if (GameState == -1 && QuitFlag == false) {
            // Display the sound on/off and timer show/hide instructions.
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(CurrentFont);
            DrawStringCenter(g, "*=Sound #=Timer", 88, 192, 0x888888);
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            g.setFont(CurrentFont);
        }
        if (GameState == 0 && QuitFlag == false) {
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            g.setFont(CurrentFont);
            // Title screen menu.
            MenuX = 1;
            MenuY = 172;
            // The highlight box follows MenuIndex in 14-pixel rows: index 1 gives a box at y = 172
            // - 1 + 14 = 185, 65 wide and 14 high, behind the Quit text.
            DrawBox(g, MenuX - 1, MenuY - 1 + (MenuIndex * 14), 65, 14);
            g.setColor(0xffffff);
            g.drawString("Start", MenuX + 10, MenuY + (0 * 14), 0);
            g.drawString("Quit", MenuX + 10, MenuY + (1 * 14), 0);
        } else if (GameState == 1) {
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(CurrentFont);
            DrawMessage(g, "Choose Level", 8);
            DrawMessage(g, "Level   No.  Time", 80);
            // Display level time choices.
            switch (Level) {
                case 1:
                    DrawLevelMessage(g, "Easy   01  01:30", 0);
                    break;
                case 2:
                    DrawLevelMessage(g, "Easy   02  01:50", 0);
                    break;
                case 3:
                    DrawLevelMessage(g, "Easy   03  02:37", 0);
                    break;
                case 4:
                    DrawLevelMessage(g, "Easy   04  03:26", 0);
                    break;
                case 5:
                    DrawLevelMessage(g, "Easy   05  03:55", 0);
                    break;
                case 6:
                    DrawLevelMessage(g, "Easy   06  04:39", 0);
                    break;
                case 7:
                    DrawLevelMessage(g, "Easy   07  05:03", 0);
                    break;
                case 8:
                    DrawLevelMessage(g, "Easy   08  06:23", 0);
                    break;
                case 9:
                    DrawLevelMessage(g, "Easy   09  07:00", 0);
                    break;
                case 10:
                    DrawLevelMessage(g, "Easy   10  07:21", 0);
                    break;
                case 11:
                    DrawLevelMessage(g, "Medium 11  08:15", 1);
                    break;
                case 12:
                    DrawLevelMessage(g, "Medium 12  09:01", 1);
                    break;
                case 13:
                    DrawLevelMessage(g, "Medium 13  10:05", 1);
                    break;
                case 14:
                    DrawLevelMessage(g, "Medium 14  11:35", 1);
                    break;
                case 15:
                    DrawLevelMessage(g, "Medium 15  12:16", 1);
                    break;
                case 16:
                    DrawLevelMessage(g, "Medium 16  13:19", 1);
                    break;
                case 17:
                    DrawLevelMessage(g, "Medium 17  14:43", 1);
                    break;
                case 18:
                    DrawLevelMessage(g, "Medium 18  15:39", 1);
                    break;
                case 19:
                    DrawLevelMessage(g, "Medium 19  16:58", 1);
                    break;
                case 20:
                    DrawLevelMessage(g, "Medium 20  17:47", 1);
                    break;
                case 21:
                    DrawLevelMessage(g, "Hard   21  18:05", 2);
                    break;
                case 22:
                    DrawLevelMessage(g, "Hard   22  19:36", 2);
                    break;
                case 23:
                    DrawLevelMessage(g, "Hard   23  20:41", 2);
                    break;
                case 24:
                    DrawLevelMessage(g, "Hard   24  25:55", 2);
                    break;
                case 25:
                    DrawLevelMessage(g, "Hard   25  29:45", 2);
                    break;
                default:
                    break;
            }
            // Loads the limit for Level on every paint, so Minutes and Seconds already hold the
            // full time when a key starts play.
            SetTimes();
            DrawMessage(g, "Up/Down To Select", 188);
        } else if (GameState == 2) {
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(CurrentFont);
            // ScanBoard runs before the board is drawn on each frame.
            SuDokuMain.ScanBoard();
            Game.draw(g);
            DrawLevel(g);
            // Once play ends, QuitFlag is forced on and pause off, so the Menu label shows and
            // board input stops.
            if (SuDokuMain.GameOverFlag == true || SuDokuMain.GameCompletedFlag == true) {
                QuitFlag = true;
                PauseFlag = false;
            }
            // Get Ready shows while MessageDelay is above zero. Each DrawTimedMessage call takes
            // one off, so with MessageTime 35 it lasts 35 paints. After that NewLevelFlag is
            // cleared here, which starts the clock and opens board input.
            if (SuDokuMain.NewLevelFlag == true && MessageDelay > 0) {
                DrawTimedMessage(g, "Get Ready!");
            } else {
                SuDokuMain.NewLevelFlag = false;
            }
            // These end messages are drawn on every paint while their flag holds; setting
            // QuitAgainFlag means a single right soft press returns to the menu.
            if (Solved == false && SuDokuMain.GameOverFlag == true) {
                DrawTimedMessage(g, "Out Of Time!");
                QuitAgainFlag = true;
            }
            if (SuDokuMain.GameCompletedFlag == true) {
                DrawTimedMessage(g, "Game Completed!");
                QuitAgainFlag = true;
            }
            // The font with this size is used for continue/pause/menu.
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
            g.setFont(CurrentFont);
            // The left label reads Pause while paused, or Continue while a quit prompt is open.
            if (QuitFlag == false && PauseFlag == true) {
                DrawString(g, "Pause", 4, 185);
            }
            if (QuitFlag == true) {
                // Continue is left off once play has ended, since only Menu then applies.
                if (SuDokuMain.GameCompletedFlag == false && SuDokuMain.GameOverFlag == false) {
                    DrawString(g, "Continue", 4, 185);
                }
                DrawString(g, "Menu", 137, 185);
            }
            // The small sized font is used for everything else.
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(CurrentFont);
            // Quit Level? shows only for a prompt the player raised, not after time ran out or the
            // game completed.
            if (SuDokuMain.GameOverFlag == false && SuDokuMain.GameCompletedFlag == false && QuitAgainFlag == true) {
                DrawTimedMessage(g, "Quit Level?");
            }
            // The clock runs and shows only once the Get Ready period is over.
            if (SuDokuMain.NewLevelFlag == false) {
                UpdateAndDrawTime(g);
            }
        }
    }

    /**
     * Copies the time limit for Level into Minutes and Seconds; for example, level 24 gives 25 and
     * 55. Any other level leaves both unchanged.
     */
    public static void SetTimes() {
        switch (Level) {
            case 1:
                Minutes = 1;
                Seconds = 30;
                break;
            case 2:
                Minutes = 1;
                Seconds = 50;
                break;
            case 3:
                Minutes = 2;
                Seconds = 37;
                break;
            case 4:
                Minutes = 3;
                Seconds = 26;
                break;
            case 5:
                Minutes = 3;
                Seconds = 55;
                break;
            case 6:
                Minutes = 4;
                Seconds = 39;
                break;
            case 7:
                Minutes = 5;
                Seconds = 3;
                break;
            case 8:
                Minutes = 6;
                Seconds = 23;
                break;
            case 9:
                Minutes = 7;
                Seconds = 0;
                break;
            case 10:
                Minutes = 7;
                Seconds = 21;
                break;
            case 11:
                Minutes = 8;
                Seconds = 15;
                break;
            case 12:
                Minutes = 9;
                Seconds = 1;
                break;
            case 13:
                Minutes = 10;
                Seconds = 5;
                break;
            case 14:
                Minutes = 11;
                Seconds = 35;
                break;
            case 15:
                Minutes = 12;
                Seconds = 16;
                break;
            case 16:
                Minutes = 13;
                Seconds = 19;
                break;
            case 17:
                Minutes = 14;
                Seconds = 43;
                break;
            case 18:
                Minutes = 15;
                Seconds = 39;
                break;
            case 19:
                Minutes = 16;
                Seconds = 58;
                break;
            case 20:
                Minutes = 17;
                Seconds = 47;
                break;
            case 21:
                Minutes = 18;
                Seconds = 5;
                break;
            case 22:
                Minutes = 19;
                Seconds = 36;
                break;
            case 23:
                Minutes = 20;
                Seconds = 41;
                break;
            case 24:
                Minutes = 25;
                Seconds = 55;
                break;
            case 25:
                Minutes = 29;
                Seconds = 45;
                break;
            default:
                break;
        }
    }
    // ------------------------------------------------------------------
    // This method simply draws a regular rectangle onto the Graphics area.

    private static void DrawBox(Graphics g, int x, int y, int width, int height) {
        // Two fills make a one-pixel grey border: a 65 by 14 box gets a black 63 by 12 interior at
        // x + 1, y + 1.
        g.setColor(0x444444);
        g.fillRect(x, y, width, height);
        g.setColor(0x000000);
        g.fillRect(x + 1, y + 1, width - 2, height - 2);
    }
    // ------------------------------------------------------------------
    // This method simply draws the frames per second as a measure of
    // performance onto the Graphics area.

    private static void DrawFps(Graphics g) {
        // Counts paints per second: once more than 1000 ms have passed since LastTime, the count
        // so far becomes Fps and counting starts again.
        if (System.currentTimeMillis() - LastTime > 1000) {
            LastTime = System.currentTimeMillis();
            Fps = FrameCount;
            FrameCount = 0;
        } else {
            FrameCount++;
        }
        // A black copy one pixel left and down, then green on top, gives a drop shadow.
        g.setColor(0x000000);
        g.drawString("FPS: " + Fps, 0, 2, 0);
        g.setColor(0x00ff00);
        g.drawString("FPS: " + Fps, 1, 1, 0);
    }
    // ------------------------------------------------------------------
    // This method updates and draws the game time onto the Graphics area.

    private static void UpdateAndDrawTime(Graphics g) {
        // The clock runs only while unsolved, not at a quit prompt, not paused and not out of
        // time. It ticks at most once per paint, when more than 1000 ms have passed since
        // LastTime.
        if (Solved == false) {
            if (Solved == false && QuitFlag == false && PauseFlag == false && SuDokuMain.GameOverFlag == false) {
                if (System.currentTimeMillis() - LastTime > 1000) {
                    LastTime = System.currentTimeMillis();
                    // Example: at 1:00, Seconds drops to -1, wraps to 59 and Minutes falls to 0,
                    // giving 0:59. At 0:01 it drops to 0:00, which sets GameOverFlag and resets
                    // MessageDelay for the Out Of Time message.
                    if (Seconds > 0 || Minutes > 0) {
                        Seconds--;
                    }
                    if (Minutes == 0 && Seconds == 0) {
                        SuDokuMain.GameOverFlag = true;
                        MessageDelay = MessageTime;
                    } else if (Seconds < 0) {
                        Seconds = 59;
                        if (Minutes > 0) {
                            Minutes--;
                        }
                    }
                }
            }
        }
        // Eight black copies around (88, 1) and a white copy drawn last give outlined text centred
        // at x 88, half of the 176-wide area.
        if (ShowTime == true) {
            g.setColor(0x000000);
            g.drawString(Minutes + " Mins " + Seconds + " Secs", 87, 0, g.TOP | g.HCENTER);
            g.drawString(Minutes + " Mins " + Seconds + " Secs", 88, 0, g.TOP | g.HCENTER);
            g.drawString(Minutes + " Mins " + Seconds + " Secs", 89, 0, g.TOP | g.HCENTER);
            g.drawString(Minutes + " Mins " + Seconds + " Secs", 87, 1, g.TOP | g.HCENTER);
            g.drawString(Minutes + " Mins " + Seconds + " Secs", 89, 1, g.TOP | g.HCENTER);
            g.drawString(Minutes + " Mins " + Seconds + " Secs", 87, 2, g.TOP | g.HCENTER);
            g.drawString(Minutes + " Mins " + Seconds + " Secs", 88, 2, g.TOP | g.HCENTER);
            g.drawString(Minutes + " Mins " + Seconds + " Secs", 89, 2, g.TOP | g.HCENTER);
            g.setColor(0xffffff);
            g.drawString(Minutes + " Mins " + Seconds + " Secs", 88, 1, g.TOP | g.HCENTER);
        }
    }
    //-----------------------------------------------------------------
    //  This method draws a text string centered in the middle.

    public static void DrawMessage(Graphics g, String Data, int y) {
        // Same outline effect: black at every one-pixel offset around x 88, then white drawn last
        // so it sits on top; y is the top of the text.
        DrawStringCenter(g, Data, 87, y - 1, 0x000000);
        DrawStringCenter(g, Data, 88, y - 1, 0x000000);
        DrawStringCenter(g, Data, 89, y - 1, 0x000000);
        DrawStringCenter(g, Data, 87, y, 0x000000);
        DrawStringCenter(g, Data, 89, y, 0x000000);
        DrawStringCenter(g, Data, 87, y + 1, 0x000000);
        DrawStringCenter(g, Data, 88, y + 1, 0x000000);
        DrawStringCenter(g, Data, 89, y + 1, 0x000000);
        DrawStringCenter(g, Data, 88, y, 0xffffff);
    }
    //-----------------------------------------------------------------
    //  This method draws the level number onto the display.

    public static void DrawLevel(Graphics g) {
        // Drawn only during the Get Ready period, which also clears IncorrectFlag for the new
        // level.
        if (SuDokuMain.NewLevelFlag == true && MessageDelay > 0) {
            IncorrectFlag = false;
            DrawStringCenter(g, "Level " + Level, 87, 1, 0x000000);
            DrawStringCenter(g, "Level " + Level, 88, 1, 0x000000);
            DrawStringCenter(g, "Level " + Level, 89, 1, 0x000000);
            DrawStringCenter(g, "Level " + Level, 87, 2, 0x000000);
            DrawStringCenter(g, "Level " + Level, 89, 2, 0x000000);
            DrawStringCenter(g, "Level " + Level, 87, 3, 0x000000);
            DrawStringCenter(g, "Level " + Level, 88, 3, 0x000000);
            DrawStringCenter(g, "Level " + Level, 89, 3, 0x000000);
            DrawStringCenter(g, "Level " + Level, 88, 2, 0xffffff);
        }
    }
    //-----------------------------------------------------------------
    //  This method draws the level choice message surrounded with black
    //  and with a font colour.
    //   c=0 (easy_green), c=1 (medium_orange/yellow), c=2 (hard_red),
    //

    public static void DrawLevelMessage(Graphics g, String Data, int c) {
        DrawStringCenter(g, Data, 87, 99, 0x000000);
        DrawStringCenter(g, Data, 88, 99, 0x000000);
        DrawStringCenter(g, Data, 89, 99, 0x000000);
        DrawStringCenter(g, Data, 87, 100, 0x000000);
        DrawStringCenter(g, Data, 89, 100, 0x000000);
        DrawStringCenter(g, Data, 87, 101, 0x000000);
        DrawStringCenter(g, Data, 88, 101, 0x000000);
        DrawStringCenter(g, Data, 89, 101, 0x000000);
        // c picks the fill colour: 0 green, 1 orange, 2 red; any other value leaves only the black
        // outline.
        switch (c) {
            case 0:
                DrawStringCenter(g, Data, 88, 100, 0x00ff00);
                break;
            case 1:
                DrawStringCenter(g, Data, 88, 100, 0xff7700);
                break;
            case 2:
                DrawStringCenter(g, Data, 88, 100, 0xff0000);
                break;
            default:
                break;
        }
    }
    //-----------------------------------------------------------------
    //  This method draws a text message surrounded with black and with
    //  a white font colour.
    //

    public static void DrawTimedMessage(Graphics g, String Data) {
        // Centred with the text top at y 84, with the outline around it.
        DrawStringCenter(g, Data, 87, 83, 0x000000);
        DrawStringCenter(g, Data, 88, 83, 0x000000);
        DrawStringCenter(g, Data, 89, 83, 0x000000);
        DrawStringCenter(g, Data, 87, 84, 0x000000);
        DrawStringCenter(g, Data, 89, 84, 0x000000);
        DrawStringCenter(g, Data, 87, 85, 0x000000);
        DrawStringCenter(g, Data, 88, 85, 0x000000);
        DrawStringCenter(g, Data, 89, 85, 0x000000);
        DrawStringCenter(g, Data, 88, 84, 0xffffff);
        // Each call, not each frame, takes one from MessageDelay, so two timed messages in one
        // paint use up two; nothing stops it going below zero.
        MessageDelay--;
    }
    //-----------------------------------------------------------------
    //  This method draws a text string with black surrounded.

    public static void DrawString(Graphics g, String Data, int x, int y) {
        // Anchor 0 is treated in MIDP as TOP | LEFT, so x, y is the top-left of the white text.
        g.setColor(0x000000);
        g.drawString(Data, x - 1, y - 1, 0);
        g.drawString(Data, x + 0, y - 1, 0);
        g.drawString(Data, x + 1, y - 1, 0);
        g.drawString(Data, x - 1, y + 0, 0);
        g.drawString(Data, x + 1, y + 0, 0);
        g.drawString(Data, x - 1, y + 1, 0);
        g.drawString(Data, x + 0, y + 1, 0);
        g.drawString(Data, x + 1, y + 1, 0);
        g.setColor(0xffffff);
        g.drawString(Data, x, y, 0);
    }
    //-----------------------------------------------------------------
    //  This method draws a text message centered in the middle.

    public static void DrawStringCenter(Graphics g, String Data, int x, int y, int Colour) {
        g.setColor(Colour);
        // The clip is reset before every string so the text is not cut by a clip left on the same
        // Graphics by earlier drawing.
        g.setClip(0, 0, 176, 208);
        g.drawString(Data, x, y, g.TOP | g.HCENTER);
    }
    // ------------------------------------------------------------------
    // 7. KeyPressed. Handles a key press.

    public void keyPressed(int keyCode) {
        // Star and hash are handled first in every state, and then the same key goes to the
        // current state's handling.
        if (Active) {
            // Sound on or off 'star key'.
            if (keyCode == Canvas.KEY_STAR) {
                // The current sound is stopped whichever way the setting changes.
                SuDokuSound.SoundOnOff = !SuDokuSound.SoundOnOff;
                SuDokuSound.StopSound();
            }
            // Timer show or hide 'hash key'.
            if (keyCode == Canvas.KEY_POUND) {
                ShowTime = !ShowTime;
            }
            switch (GameState) {
                case 0:
                    // Menu Up key was pressed.
                    if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
                        MenuIndex--;
                        if (MenuIndex <= 0) {
                            MenuIndex = 0;
                        }
                    }
                    // Menu Down key was pressed;
                    if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
                        MenuIndex++;
                        if (MenuIndex >= (MenuCount - 1)) {
                            MenuIndex = (MenuCount - 1);
                        }
                    }
                    // Fire Key Handler.
                    if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
                        // Sound is stopped before either choice is acted on.
                        SuDokuSound.StopSound();
                        switch (MenuIndex) {
                            // Start.
                            case 0:
                                // Set the game state to level select.
                                GameState = 1;
                                // Load the Select image.
                                SuDokuMain.Background = null;
                                // Select.png becomes the level-select background; if loading
                                // fails, Background stays null.
                                try {
                                    SuDokuMain.Background = Image.createImage("/Select.png");
                                } catch (IOException e) {
                                }
                                break;
                            // Quit.
                            case 1:
                                // Quit the game.
                                midlet.ExitRequested();
                                break;
                        }
                    }
                    break;
                case 1:
                    // Only -1 and -2 change the level here, clamped to 1 to 25; digits do not step
                    // the level.
                    if (keyCode == -1) {
                        Level--;
                        if (Level < 1) {
                            Level = 1;
                        }
                    }
                    if (keyCode == -2) {
                        Level++;
                        if (Level > 25) {
                            Level = 25;
                        }
                    }
                    // Fire or any digit starts the chosen level.
                    if (keyCode == -5 || keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM2 || keyCode == Canvas.KEY_NUM3 || keyCode == Canvas.KEY_NUM4 || keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.KEY_NUM6 || keyCode == Canvas.KEY_NUM7 || keyCode == Canvas.KEY_NUM8 || keyCode == Canvas.KEY_NUM9) {
                        // Set the game state to game play.
                        GameState = 2;
                        // Initialise the new level grid array data.
                        SuDokuMain.InitLevel();
                        // NewLevelFlag and a full MessageDelay make PaintScreen show the level
                        // number and Get Ready before the clock starts.
                        SuDokuMain.NewLevelFlag = true;
                        SuDokuMain.GameCompletedFlag = false;
                        PauseFlag = false;
                        QuitFlag = false;
                        MessageDelay = MessageTime;
                    }
                    break;
                case 2:
                    // Board input is taken only while unsolved, unpaused, not at a quit prompt,
                    // not completed and past Get Ready.
                    if (Solved == false && PauseFlag == false && QuitFlag == false) {
                        if (SuDokuMain.GameCompletedFlag == false && SuDokuMain.NewLevelFlag == false) {
                            if (keyCode == -1) {
                                // Each press moves the cursor 18 units, clamped to BoardOriginY at
                                // the top and to 158 - BoardOriginY at the bottom.
                                SuDokuMain.CursorYPos -= 18;
                                if (SuDokuMain.CursorYPos < (0 + SuDokuMain.BoardOriginY)) {
                                    SuDokuMain.CursorYPos = (0 + SuDokuMain.BoardOriginY);
                                }
                            } else if (keyCode == -2) {
                                SuDokuMain.CursorYPos += 18;
                                if (SuDokuMain.CursorYPos > (158 - SuDokuMain.BoardOriginY)) {
                                    SuDokuMain.CursorYPos = (158 - SuDokuMain.BoardOriginY);
                                }
                            }
                            // -3 and -4 move the cursor left and right with the same 18-unit step
                            // and matching bounds on X.
                            if (keyCode == -3) {
                                SuDokuMain.CursorXPos -= 18;
                                if (SuDokuMain.CursorXPos < (0 + SuDokuMain.BoardOriginX)) {
                                    SuDokuMain.CursorXPos = (0 + SuDokuMain.BoardOriginX);
                                }
                            } else if (keyCode == -4) {
                                SuDokuMain.CursorXPos += 18;
                                if (SuDokuMain.CursorXPos > (158 - SuDokuMain.BoardOriginX)) {
                                    SuDokuMain.CursorXPos = (158 - SuDokuMain.BoardOriginX);
                                }
                            }
                            // Example: CursorYPos 36 and CursorXPos 54 give (36 / 18) * 9 + 54 /
                            // 18 = 2 * 9 + 3 = 21.
                            MapArrayPos = (SuDokuMain.CursorYPos / 18) * 9 + (SuDokuMain.CursorXPos / 18);
                            // Only empty cells (0) and player entries (10 and up) can be edited;
                            // fire or 0 clears such a cell.
                            if (SuDokuData.MapArray[MapArrayPos] == 0 || SuDokuData.MapArray[MapArrayPos] >= 10) {
                                if (keyCode == -5 || keyCode == Canvas.KEY_NUM0) {
                                    SuDokuData.MapArray[MapArrayPos] = 0;
                                    SuDokuSound.SFX01();
                                }
                                // Digits 1 to 9 are stored as 10 to 18, inside the editable range
                                // tested above; for example, digit 4 is stored as 13.
                                switch (keyCode) {
                                    case Canvas.KEY_NUM1:
                                        SuDokuData.MapArray[MapArrayPos] = 10;
                                        SuDokuSound.SFX01();
                                        break;
                                    case Canvas.KEY_NUM2:
                                        SuDokuData.MapArray[MapArrayPos] = 11;
                                        SuDokuSound.SFX01();
                                        break;
                                    case Canvas.KEY_NUM3:
                                        SuDokuData.MapArray[MapArrayPos] = 12;
                                        SuDokuSound.SFX01();
                                        break;
                                    case Canvas.KEY_NUM4:
                                        SuDokuData.MapArray[MapArrayPos] = 13;
                                        SuDokuSound.SFX01();
                                        break;
                                    case Canvas.KEY_NUM5:
                                        SuDokuData.MapArray[MapArrayPos] = 14;
                                        SuDokuSound.SFX01();
                                        break;
                                    case Canvas.KEY_NUM6:
                                        SuDokuData.MapArray[MapArrayPos] = 15;
                                        SuDokuSound.SFX01();
                                        break;
                                    case Canvas.KEY_NUM7:
                                        SuDokuData.MapArray[MapArrayPos] = 16;
                                        SuDokuSound.SFX01();
                                        break;
                                    case Canvas.KEY_NUM8:
                                        SuDokuData.MapArray[MapArrayPos] = 17;
                                        SuDokuSound.SFX01();
                                        break;
                                    case Canvas.KEY_NUM9:
                                        SuDokuData.MapArray[MapArrayPos] = 18;
                                        SuDokuSound.SFX01();
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // A digit or fire on any other cell leaves it unchanged and only
                                // plays SFX02.
                                if (keyCode == -5 || keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM2 || keyCode == Canvas.KEY_NUM3 || keyCode == Canvas.KEY_NUM4 || keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.KEY_NUM6 || keyCode == Canvas.KEY_NUM7 || keyCode == Canvas.KEY_NUM8 || keyCode == Canvas.KEY_NUM9) {
                                    SuDokuSound.SFX02();
                                }
                            }
                        }
                    }
                    // After a solve, level 25 marks the game completed, and fire or any digit sets
                    // PuzzleSolvedAndPlayerPressedKey for UpdateState.
                    if (Solved == true) {
                        if (Level == 25) {
                            SuDokuMain.GameCompletedFlag = true;
                            MessageDelay = MessageTime;
                        }
                        if (keyCode == -5 || keyCode == Canvas.KEY_NUM0 || keyCode == Canvas.KEY_NUM1 || keyCode == Canvas.KEY_NUM2 || keyCode == Canvas.KEY_NUM3 || keyCode == Canvas.KEY_NUM4 || keyCode == Canvas.KEY_NUM5 || keyCode == Canvas.KEY_NUM6 || keyCode == Canvas.KEY_NUM7 || keyCode == Canvas.KEY_NUM8 || keyCode == Canvas.KEY_NUM9) {
                            PuzzleSolvedAndPlayerPressedKey = true;
                        }
                    }
                    if (SuDokuMain.NewLevelFlag == false) {
                        // Left soft key pauses or continues.
                        if (keyCode == -6) {
                            // While unsolved, the left soft key toggles pause; unpausing also
                            // clears QuitFlag and QuitAgainFlag, so at a quit prompt it acts as
                            // Continue.
                            if (SuDokuMain.NewLevelFlag == false && Solved == false && SuDokuMain.GameCompletedFlag == false) {
                                if (PauseFlag == true) {
                                    PauseFlag = false;
                                    QuitFlag = false;
                                    QuitAgainFlag = false;
                                } else {
                                    PauseFlag = true;
                                }
                            }
                            // While solved, the left soft key clears the pause and quit flags and
                            // resets MessageDelay.
                            if (SuDokuMain.NewLevelFlag == false && Solved == true && SuDokuMain.GameCompletedFlag == false) {
                                PauseFlag = false;
                                QuitFlag = false;
                                QuitAgainFlag = false;
                                MessageDelay = MessageTime;
                            }
                        }
                        // Right soft key asks to quit, and quits when pressed again.
                        if (keyCode == -7) {
                            // A second right soft press, or the first after time ran out or the
                            // game completed, returns to state 0; QuitFlag true makes UpdateState
                            // reload the title image.
                            if (SuDokuMain.NewLevelFlag == false && QuitAgainFlag == true) {
                                QuitFlag = true;
                                QuitAgainFlag = false;
                                PauseFlag = false;
                                // Set the game state to the menu.
                                GameState = 0;
                            } else if (GameState == 2 && keyCode == -7 && SuDokuMain.NewLevelFlag == false) {
                                // The first press raises the prompt: play pauses, the Continue and
                                // Menu labels show and PaintScreen draws Quit Level?.
                                QuitFlag = true;
                                QuitAgainFlag = true;
                                PauseFlag = true;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
