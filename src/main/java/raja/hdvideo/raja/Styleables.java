package raja.hdvideo.raja;

/**
 * Attribute arrays read by the custom views through obtainStyledAttributes.
 */
public class Styleables {

    public static class VoulmeStyleables {
        /**
         * Index 0 is the thumb drawable of Voulme_Briteness_SeekBar.
         */
        public static final int[] Voulme_Briteness_SeekBar = {R.attr.customThumb};
    }
}
