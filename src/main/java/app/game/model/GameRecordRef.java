/*
 * Reads one game record from one row of a DataHolder, using the column names in a shared
 * GameRecordColumns. Each getter reads its column through the DataRowRef helpers, and URI getters
 * parse the stored value. hashCode, equals and toString are built from those getters, and
 * writeToParcel copies the same six values into a parcel.
 */
package app.game.model;

import android.net.Uri;
import android.os.Parcel;

import data.DataRowRef;
import util.AppLogger;

import com.google.android.gms.common.data.DataHolder;

import java.util.Arrays;

public final class GameRecordRef
        extends DataRowRef
        implements GameRecord {
    /**
     * Holds the column name for each field, so one instance can serve every row of the same
     * holder.
     */
    public final GameRecordColumns columns;

    /**
     * dataRow is the row index in holder that every getter reads.
     */
    public GameRecordRef(DataHolder holder, int dataRow, GameRecordColumns columns) {
        super(holder, dataRow);
        this.columns = columns;
    }

    @Override
    public final long getTimestamp() {
        return getLong(columns.timestamp);
    }

    @Override
    public final String getTitle() {
        return getString(columns.title);
    }

    @Override
    public final String getSubtitle() {
        return getString(columns.subtitle);
    }

    @Override
    public final Uri getIconUri() {
        // Banner, icon and hi-res URIs are all parsed from stored column values by parseUri.
        return parseUri(columns.iconUri);
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public final Uri getHiResUri() {
        return parseUri(columns.hiResUri);
    }

    @Override
    public final boolean equals(Object obj) {
        return GameRecordSupport.areEqual(this, obj);
    }

    @Override
    public final int hashCode() {
        // Hashes the six values in a fixed order: title, subtitle, timestamp, banner, icon,
        // hi-res.
        Object[] values = new Object[6];
        values[0] = getTitle();
        values[1] = getSubtitle();
        values[2] = Long.valueOf(getTimestamp());
        values[3] = getBannerUri();
        values[4] = getIconUri();
        values[5] = getHiResUri();
        return Arrays.hashCode(values);
    }

    @Override
    public final Uri getBannerUri() {
        return parseUri(columns.bannerUri);
    }

    @Override
    public final String toString() {
        return GameRecordSupport.describe(this);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // All values are read from the row before anything is written, so the parcel holds plain
        // copies.
        final String title = getTitle();
        final String subtitle = getSubtitle();
        final long timestamp = getTimestamp();
        final Uri bannerUri = getBannerUri();
        final Uri iconUri = getIconUri();
        final Uri hiResUri = getHiResUri();

        // The returned start position must be passed to finishObjectHeader at the end, which
        // closes the object.
        final int start = AppLogger.beginObjectHeader(parcel, 20293);
        AppLogger.writeString(parcel, 1, title);
        AppLogger.writeString(parcel, 2, subtitle);
        // Field 3 gets a header declaring 8 bytes, followed by the raw long.
        AppLogger.writeHeader(parcel, 3, 8);
        parcel.writeLong(timestamp);
        AppLogger.writeParcelable(parcel, 4, bannerUri, flags);
        AppLogger.writeParcelable(parcel, 5, iconUri, flags);
        AppLogger.writeParcelable(parcel, 6, hiResUri, flags);
        AppLogger.finishObjectHeader(parcel, start);
    }
}
