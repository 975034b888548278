package sudoku;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Music and sound effects on the MIDP 2.0 media API. A phone without sound still plays the game:
 * errors from the media API are caught and ignored.
 */
public class SuDokuSound {

    public static boolean SoundOnOff = true;
    public static Player Music = null;
    // -----------------------------------------------------------------------------
    // Starts the looping music while sound is on and it is not already playing. Called every frame.

    public static void PlayMusic() {
        if (SoundOnOff == true) {
            try {
                if (Music == null) {
                    Music = Manager.createPlayer(SuDokuSound.class.getResourceAsStream("/Music.mid"), "audio/midi");
                    Music.setLoopCount(-1);
                }
                if (Music.getState() != Player.STARTED) {
                    Music.start();
                }
            } catch (Exception e) {
            }
        }
    }
    // -----------------------------------------------------------------------------
    // Stops what plays.

    public static void StopSound() {
        if (Music != null) {
            try {
                Music.stop();
            } catch (Exception e) {
            }
        }
    }
    // -----------------------------------------------------------------------------
    // The short sound of a key that changed a cell.

    public static void SFX01() {
        PlayTone(72, 60);
    }
    // -----------------------------------------------------------------------------
    // The sound of a key refused on a given cell.

    public static void SFX02() {
        PlayTone(48, 150);
    }

    private static void PlayTone(int note, int duration) {
        if (SoundOnOff == true) {
            try {
                Manager.playTone(note, duration, 80);
            } catch (Exception e) {
            }
        }
    }
}
