/*
 * Checks * as the sound toggle at the title menu: music plays there, * sets SoundOnOff off and
 * within two frames the music is not started, and a second * turns sound on so the next frame
 * restarts it.
 */
package sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

    @Test
    public void starStopsTheMusicAndTurnsSoundOffThenOnAgain() {
        Phone.TitleMenu();
        assertEquals(Player.STARTED, SuDokuSound.Music.getState());
        Phone.Press('*');
        assertFalse(SuDokuSound.SoundOnOff);
        Phone.Frame();
        Phone.Frame();
        assertTrue(SuDokuSound.Music.getState() != Player.STARTED);
        Phone.Press('*');
        assertTrue(SuDokuSound.SoundOnOff);
        Phone.Frame();
        assertEquals(Player.STARTED, SuDokuSound.Music.getState());
    }
}
