/*
 * Immutable pair that MainActivity builds from same-index entries of the title and image arrays,
 * then hands to MoreAppsAdapter.
 */
package raja.hdvideo.raja.model;

/**
 * One row of the "more apps" list: its title and the path of its image.
 */
public class AppItem {

    private final String title;
    private final String image;

    public AppItem(String title, String image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
