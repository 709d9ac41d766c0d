/*
 * Binds ImageEntry items to rows of the image-list layout for ImageListDialogFragment. A row is
 * inflated once, and its child views are cached in an EntryViewHolder stored as the view's tag;
 * recycled rows read the holder back from that tag. Each bind sets the title, looks up the image
 * by its drawable name at runtime, sets the radio button from the entry's checked flag, and
 * attaches a click listener for that position.
 */
package ui.preferences;

import app.calridex.ui.OptionClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import com.briteren.android.cards.R;

public final class ImageChoiceAdapter extends ArrayAdapter {
    public final ImageListDialogFragment fragment;
    public final Context context;
    public final int layoutResId;
    /**
     * This is the same list handed to ArrayAdapter, and getView reads entries from it by position.
     */
    public final ArrayList items;

    public ImageChoiceAdapter(ImageListDialogFragment imageListDialogFragment, Context context, ArrayList items) {
        super(context, R.layout.pref_image_row, items);
        this.fragment = imageListDialogFragment;
        this.context = context;
        this.layoutResId = R.layout.pref_image_row;
        this.items = items;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        EntryViewHolder entryViewHolder;
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutResId, parent, false);
            entryViewHolder = new EntryViewHolder();
            entryViewHolder.titleView = (TextView) convertView.findViewById(R.id.image_list_title);
            entryViewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_list_image);
            entryViewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.image_list_radio);
            convertView.setTag(entryViewHolder);
        } else {
            // A recycled row carries the holder that was attached when the row was inflated.
            entryViewHolder = (EntryViewHolder) convertView.getTag();
        }
        entryViewHolder.titleView.setText(((ImageEntry) items.get(position)).title);
        // getIdentifier looks the name up among this package's drawable resources and returns 0
        // when nothing matches.
        int drawableId = context.getResources().getIdentifier(((ImageEntry) items.get(position)).imageName, "drawable", context.getPackageName());
        entryViewHolder.imageView.setImageResource(drawableId);
        entryViewHolder.radioButton.setChecked(((ImageEntry) items.get(position)).checked);
        // The listener is replaced on every bind, so a recycled row reports its current position
        // and not the one it had before.
        convertView.setOnClickListener(new OptionClickListener(position, 1, this));
        return convertView;
    }
}
