package raja.hdvideo.raja;

/**
 * Static values shared across screens. They last as long as the process and are not saved with any
 * activity state.
 */
public class SharedState {

    public static int position = 0;
    public static int selectedIndex = 0;
    public static int count;
    public static String title;
    public static String duration;
    public static int width;
    public static int height;
}
