package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

/** Stand-in for Play billing's internal immutable list (obfuscated u_2). */
public class u_2 extends AbstractList<Object> {
    final Object[] items;

    u_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
