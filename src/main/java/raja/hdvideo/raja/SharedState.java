/*
 * Static fields any class can read and write, holding player flags and current video details.
 */
package raja.hdvideo.raja;

public class SharedState {

    public static int barsShown = 0;
    public static int userPaused = 0;
    public static int lockState;
    public static String title;
    public static String duration;
    public static int width;
    public static int height;
}
