/*
 * CastPayloadWriter acts as an nm listener whose behaviour in l is fixed by the constructor, which
 * sets kind. For kind 1, l turns each entry of a T1 result into a Bundle of text, span, style,
 * bitmap and number fields. It wraps the list in one Bundle, marshals that through a Parcel to
 * bytes and writes them into the stored a2_2 sink. It then reports a computed time, the stored int
 * and the byte length to sink.a.e. The other kinds hand the stored payload, int and long to the fE
 * passed in.
 */
package app.payload;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Spanned;

import com.google.android.gms.internal.ads.Bi;
import com.google.android.gms.internal.ads.Ju;
import com.google.android.gms.internal.ads.K_2;
import com.google.android.gms.internal.ads.Lu;
import com.google.android.gms.internal.ads.T1;
import com.google.android.gms.internal.ads.Ti;
import com.google.android.gms.internal.ads.YA;
import com.google.android.gms.internal.ads.a2_2;
import com.google.android.gms.internal.ads.aj;
import com.google.android.gms.internal.ads.eE;
import com.google.android.gms.internal.ads.fE;
import com.google.android.gms.internal.ads.lj;
import com.google.android.gms.internal.ads.nm;
import com.google.android.gms.internal.ads.vo;
import com.google.android.gms.internal.ads.yj;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;

// kind 1 serializes the entries of a result into a parcel and hands it to the sink;
// every other kind forwards its stored values to the given listener
public final class CastPayloadWriter implements nm {

    /**
     * The constructors set kind to 1, 3, 0, 2 or 4, and only the value 1 gets its own branch in l.
     */
    public final int kind;

    public Object payload;
    public long longValue;
    public int intValue;

    /**
     * Stores the sink as payload, a base time that l may add an offset to, and an int that l later
     * passes to sink.a.e.
     */
    public CastPayloadWriter(a2_2 t, long l, int i) {
        kind = 1;
        this.payload = t;
        this.longValue = l;
        this.intValue = i;
    }

    /**
     * Only t, i and l are kept; the value of u is not stored.
     */
    public CastPayloadWriter(eE t, int i, long l, long u) {
        kind = 3;
        this.payload = t;
        this.intValue = i;
        this.longValue = l;
    }

    public CastPayloadWriter(int i, URL t, long l) {
        kind = 0;
        this.intValue = i;
        this.payload = t;
        this.longValue = l;
    }

    /**
     * The YA argument is not kept, so payload stays null and the numbers stay zero.
     */
    public CastPayloadWriter(YA ya) {
        kind = 2;
    }

    public CastPayloadWriter() {
        kind = 4;
    }

    @Override
    public void l(Object t) {
        switch (kind) {
            case 1:
                T1 result = (T1)t;
                a2_2 sink = (a2_2)payload;

                K_2.x(sink.h);
                Lu entries = result.a;

                // The list is sized to the entry count, and it gets one Bundle per entry in the
                // iterator's order.
                ArrayList<Bundle> arrayList = new ArrayList<Bundle>(entries.size());
                Ju iterator = entries.listIterator(0);
                while (iterator.hasNext()) {
                    Bi entry = (Bi) iterator.next();
                    Bundle bundle = new Bundle();
                    CharSequence charSequence = entry.a;
                    // The text keys are written only for non-null text, and spans are gathered
                    // only when the text is Spanned.
                    if (charSequence != null) {
                        bundle.putCharSequence(Bi.p, charSequence);
                        if (charSequence instanceof Spanned) {
                            ArrayList<Bundle> arrayList2 = new ArrayList<Bundle>();
                            Spanned spanned = (Spanned) charSequence;
                            String tag = Ti.a;
                            // Spans go in as lj, then yj, then aj, tagged 1, 2 and 3 by Ti.a; only
                            // aj has no extra Bundle of fields.
                            for (lj span : spanned.getSpans(0, spanned.length(), lj.class)) {
                                Bundle bundle2 = new Bundle();
                                bundle2.putString(lj.c, span.a);
                                bundle2.putInt(lj.d, span.b);
                                arrayList2.add(Ti.a(spanned, span, 1, bundle2));
                            }
                            for (yj span : spanned.getSpans(0, spanned.length(), yj.class)) {
                                Bundle bundle3 = new Bundle();
                                bundle3.putInt(yj.d, span.a);
                                bundle3.putInt(yj.e, span.b);
                                bundle3.putInt(yj.f, span.c);
                                arrayList2.add(Ti.a(spanned, span, 2, bundle3));
                            }
                            for (aj span : (aj[]) spanned.getSpans(0, spanned.length(), aj.class)) {
                                arrayList2.add(Ti.a(spanned, span, 3, null));
                            }
                            // The span list key is left out when no span of these three types was
                            // found.
                            if (!arrayList2.isEmpty()) {
                                bundle.putParcelableArrayList(Bi.q, arrayList2);
                            }
                        }
                    }
                    // These keys are written for every entry, including a fixed false under Bi.E
                    // and a fixed int under Bi.D.
                    bundle.putSerializable(Bi.r, entry.b);
                    bundle.putSerializable(Bi.s, entry.c);
                    bundle.putFloat(Bi.u, entry.e);
                    bundle.putInt(Bi.v, entry.f);
                    bundle.putInt(Bi.w, entry.g);
                    bundle.putFloat(Bi.x, entry.h);
                    bundle.putInt(Bi.y, entry.i);
                    bundle.putInt(Bi.z, entry.l);
                    bundle.putFloat(Bi.A, entry.m);
                    bundle.putFloat(Bi.B, entry.j);
                    bundle.putFloat(Bi.C, entry.k);
                    bundle.putBoolean(Bi.E, false);
                    bundle.putInt(Bi.D, -16777216);
                    bundle.putInt(Bi.F, entry.n);
                    bundle.putFloat(Bi.G, entry.o);
                    Bitmap bitmap = entry.d;
                    // A bitmap is stored only when present, as PNG bytes; PNG is lossless, so the
                    // quality value 0 does not lower the quality.
                    if (bitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        K_2.X(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                        bundle.putByteArray(Bi.t, byteArrayOutputStream.toByteArray());
                    }
                    arrayList.add(bundle);
                }
                // The outer Bundle carries the entry list under "c" and result.c under "d".
                Bundle bundle4 = new Bundle();
                bundle4.putParcelableArrayList("c", arrayList);
                bundle4.putLong("d", result.c);
                Parcel parcel = Parcel.obtain();
                parcel.writeBundle(bundle4);
                // marshall copies the contents into a new array, so the parcel can be recycled
                // before the bytes are used.
                byte[] bytes = parcel.marshall();
                parcel.recycle();
                int length = bytes.length;
                // The bytes are loaded into sink.c and passed to sink.a.f, and length is used
                // again as the size for sink.a.e.
                vo buffer = sink.c;
                buffer.g(length, bytes);
                sink.a.f(length, buffer);

                // Example: with longValue 1000 and result.b 500, an offset of Long.MAX_VALUE gives
                // 1500, but an offset of 200 gives 700 and drops longValue. When result.b equals
                // the constant, longValue is used unchanged, after checking that the offset is
                // Long.MAX_VALUE.
                long resultTime = result.b;
                long time = longValue;
                if (resultTime == -9223372036854775807L) {
                    K_2.X(sink.h.q == Long.MAX_VALUE);
                }
                else {
                    long offset = sink.h.q;
                    if (offset == Long.MAX_VALUE) {
                        time += resultTime;
                    }
                    else {
                        time = resultTime + offset;
                    }
                }

                int s = intValue;
                sink.a.e(time, s, length, 0, null);
                break;
            default:
                ((fE) t).c((eE) payload, intValue, longValue);
                break;
        }
    }
}
