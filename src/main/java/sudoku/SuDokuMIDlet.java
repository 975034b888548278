package sudoku;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The class that the phone starts. It shows the SuDokuCanvas and starts its loop.
 */
public class SuDokuMIDlet extends MIDlet {

    private SuDokuCanvas canvas;

    protected void startApp() {
        canvas = new SuDokuCanvas(this);
        Display.getDisplay(this).setCurrent(canvas);
        canvas.Start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        canvas.Stop();
    }
    // -----------------------------------------------------------------------------
    // Called by the title menu's Quit.

    public void ExitRequested() {
        destroyApp(true);
        notifyDestroyed();
    }
}
