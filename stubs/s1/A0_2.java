package s1;

import android.content.Context;

/** Stand-in for the ads SDK's background initialization task (obfuscated A0_2). */
public class A0_2 implements Runnable {
    final B0_2 manager;
    final Context context;
    final int kind;

    public A0_2(B0_2 manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.o(context);
    }
}
