/*
 * Passing true to the player's formatter pads minutes to two digits, so grid rows match the
 * player's end-time label.
 */
package raja.hdvideo.raja;

/**
 * Formats the MediaStore duration of a video row, in milliseconds, the way the player shows its
 * end time. Example: 125000 ms gives "02:05".
 */
public class TimeFormatter {

    public static String formatDuration(int ms) {
        return LastActivity.formatTime(ms, true);
    }
}
