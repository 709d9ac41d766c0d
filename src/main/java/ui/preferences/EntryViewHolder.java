/*
 * Caches one image-list row's title, image and radio button, so recycled rows skip findViewById
 * lookups.
 */
package ui.preferences;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public final class EntryViewHolder {
    public ImageView imageView;
    public RadioButton radioButton;
    public TextView titleView;
}
