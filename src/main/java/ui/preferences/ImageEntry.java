/*
 * Holds one image-list row's data: its title, its drawable name, and whether it is selected.
 */
package ui.preferences;

public final class ImageEntry {
    public boolean checked;
    public String imageName;
    public CharSequence title;
}
