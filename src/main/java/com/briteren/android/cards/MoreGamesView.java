/*
 * Fills a panel of up to twelve icon-and-label tiles with other games in a random order. The
 * constructor builds a fixed list of entries, each holding a name, a description string id and an
 * icon drawable id. It drops any entry whose name equals the package name, shuffles the rest with
 * a random generator kept in Dimens, and binds the first entries to the tiles with click listeners
 * built from a store link. The constructor must fill iconViews and games before onSizeChanged
 * runs, because that method sizes the title, divider, footer and each bound tile from the view's
 * height.
 */
package com.briteren.android.cards;

import app.calridex.ui.AnimationTask;
import app.calridex.ui.ActionClickListener;
import app.calridex.ui.NamedIntRange;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import rng.GameRandom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import util.Dimens;

public class MoreGamesView extends FrameLayout {

    public static final int initialIndex = 0;
    /**
     * Holds IconLabelView tiles in layout order. Position i in this list shows games entry i.
     */
    public ArrayList iconViews;
    /**
     * Holds the shuffled entries that are actually shown. Its size is the smaller of the tile
     * count and the number of entries left after filtering.
     */
    public ArrayList<NamedIntRange> games;

    public MoreGamesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.more_games, this);

        // All lists and bindings are created only when the view is inflated with XML attributes.
        if (attrs != null) {
            iconViews = new ArrayList<>();
            iconViews.add(findViewById(R.id.icon_label_0));
            iconViews.add(findViewById(R.id.icon_label_1));
            iconViews.add(findViewById(R.id.icon_label_2));
            iconViews.add(findViewById(R.id.icon_label_3));
            iconViews.add(findViewById(R.id.icon_label_4));
            iconViews.add(findViewById(R.id.icon_label_5));
            iconViews.add(findViewById(R.id.icon_label_6));
            iconViews.add(findViewById(R.id.icon_label_7));
            iconViews.add(findViewById(R.id.icon_label_8));
            iconViews.add(findViewById(R.id.icon_label_9));
            iconViews.add(findViewById(R.id.icon_label_10));
            iconViews.add(findViewById(R.id.icon_label_11));

            games = new ArrayList<>();

            // create list of games
            ArrayList<NamedIntRange> all = new ArrayList<>();

            String name = context.getString(R.string.app_name_7);
            // Each NamedIntRange stores the display name as label, the description string id in
            // startIndex and the icon drawable id in endIndex. The binding loop further down reads
            // them back from those fields.
            all.add(new NamedIntRange(name, R.string.app_description_7, R.drawable.ic_icon_7));

            name = context.getString(R.string.app_name_17);
            all.add(new NamedIntRange(name, R.string.app_description_17, R.drawable.ic_icon_17));

            name = context.getString(R.string.app_name_0);
            all.add(new NamedIntRange(name, R.string.app_description_0, R.drawable.ic_icon_0));

            name = context.getString(R.string.app_name_1);
            all.add(new NamedIntRange(name, R.string.app_description_1, R.drawable.ic_icon_1));

            name = context.getString(R.string.app_name_18);
            all.add(new NamedIntRange(name, R.string.app_description_18, R.drawable.ic_icon_18));

            name = context.getString(R.string.app_name_2);
            all.add(new NamedIntRange(name, R.string.app_description_2, R.drawable.ic_icon_2));

            name = context.getString(R.string.app_name_11);
            all.add(new NamedIntRange(name, R.string.app_description_11, R.drawable.ic_icon_11));

            name = context.getString(R.string.app_name_12);
            all.add(new NamedIntRange(name, R.string.app_description_12, R.drawable.ic_icon_12));

            name = context.getString(R.string.app_name_13);
            all.add(new NamedIntRange(name, R.string.app_description_13, R.drawable.ic_icon_13));

            name = context.getString(R.string.app_name_3);
            all.add(new NamedIntRange(name, R.string.app_description_3, R.drawable.ic_icon_3));

            name = context.getString(R.string.app_name_19);
            all.add(new NamedIntRange(name, R.string.app_description_19, R.drawable.ic_icon_19));

            name = context.getString(R.string.app_name_4);
            all.add(new NamedIntRange(name, R.string.app_description_4, R.drawable.ic_icon_4));

            name = context.getString(R.string.app_name_14);
            all.add(new NamedIntRange(name, R.string.app_description_14, R.drawable.ic_icon_14));

            // remove this app from the list
            String appName = context.getApplicationContext().getPackageName();

            // Only the first matching entry is removed. The loop breaks right after all.remove so
            // the iterator is not advanced over a changed list.
            if (appName != null) {
                Iterator i = all.iterator();
                while (i.hasNext()) {
                    NamedIntRange remove = (NamedIntRange) i.next();
                    if (remove.label.equals(appName)) {
                        all.remove(remove);
                        break;
                    }
                }
            }

            // retrieve layout count and all.size and compare.
            int layout_count = iconViews.size();
            int all_size = all.size();
            int a = 0;

            // lazily create the shared holder of the random generator
            if (Dimens.instance == null) {
                GameRandom random = (GameRandom) GameRandom.threadRandom.get();
                Dimens dimens = new Dimens();
                dimens.random = random;
                Dimens.instance = dimens;
            }
            // Shuffling happens before slots are filled, so which games appear, and in what order,
            // changes from one construction to the next.
            Collections.shuffle(all, (GameRandom) Dimens.instance.random);

            // Slot i takes the next shuffled entry while entries remain. For example, with 12
            // tiles and 12 entries, every tile gets a game and nothing is hidden. A tile with no
            // entry is set to GONE and removed from iconViews.
            for (int i = 0; i < layout_count; i++) {
                if (i < all_size) {
                    games.add(all.get(a++));
                } else {
                    IconLabelView view = (IconLabelView) iconViews.get(i);
                    view.setVisibility(View.GONE);
                    iconViews.remove(view);
                }
            }

            for (int i = 0; i < games.size(); i++) {
                IconLabelView view = (IconLabelView) iconViews.get(i);

                NamedIntRange item = (NamedIntRange) games.get(i);

                Resources res = getResources();

                // The tile text is the description string looked up from startIndex, not the
                // stored name. The name is only used to format the store link message.
                String itemName = res.getString(item.startIndex);
                Drawable itemDrawable = res.getDrawable(item.endIndex);
                String msg = res.getString(R.string.play_store_link, item.label);

                view.setText(itemName);
                view.setImageDrawable(itemDrawable);
                // Each tile's listener gets the shown text, the formatted link message and the
                // construction context.
                view.setOnClickListener(new ActionClickListener(itemName, msg, context, 0));
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The layout is only resized when the height changes, so a width-only change keeps the
        // previous sizes.
        if (h != oldh) {
            // Every size is derived from the view's height, except tile width. For example, w=1000
            // and h=500 give tiles 600 by 400, size 100, padding 10 and a divider height of 5.
            int width = w * 3 / 5;
            int height = h * 4 / 5;
            int size = h / 5;
            int padding = (int) (size * 0.1);
            int divider_height = padding / 2;

            // configure the title size and padding
            TextView title = findViewById(R.id.title);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) title.getLayoutParams();
            lp.bottomMargin = padding;
            lp.topMargin = padding;
            lp.rightMargin = padding;
            lp.leftMargin = padding;
            // The title's changed margins and the computed size are passed to an AnimationTask
            // posted on the title, rather than being applied here with setLayoutParams.
            title.post(new AnimationTask(title, lp, size, 1));

            // adjust the divider
            View divider = findViewById(R.id.divider);
            lp = (LinearLayout.LayoutParams) divider.getLayoutParams();
            lp.rightMargin = padding;
            lp.leftMargin = padding;
            lp.height = divider_height;
            divider.setLayoutParams(lp);

            // adjust the footer height
            View footer = findViewById(R.id.footer);
            lp = (LinearLayout.LayoutParams) footer.getLayoutParams();
            lp.rightMargin = padding;
            lp.leftMargin = padding;
            lp.height = divider_height;
            footer.setLayoutParams(lp);

            // Only tiles that have a game are given padding and fresh LinearLayout.LayoutParams of
            // the computed width and height.
            for (int i = 0; i < games.size(); i++) {
                IconLabelView view = (IconLabelView) iconViews.get(i);
                view.setPadding(padding, 0, padding, 0);
                view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        }
    }
}
