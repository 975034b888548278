// Stand-in for the phone's Nokia UI class com.nokia.mid.ui.FullCanvas, which no registry serves.
// It is only what the game uses: a canvas that covers the whole screen, through MIDP 2.0.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
