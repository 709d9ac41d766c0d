/*
 * Contract for a game record: timestamp, title, subtitle and three image URIs, usable as a data
 * entity and as a Parcelable.
 */
package app.game.model;

import android.net.Uri;
import android.os.Parcelable;

import common.DataEntity;

public interface GameRecord
        extends DataEntity,
                Parcelable {

    long getTimestamp();

    String getTitle();

    String getSubtitle();

    Uri getIconUri();

    Uri getHiResUri();

    Uri getBannerUri();

}
