/*
 * Mutable holder for a single String that stays null until setValue is called.
 */
package raja.hdvideo.raja;

public class StringHolder {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
