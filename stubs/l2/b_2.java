package l2;

import android.content.Context;

import consent.ConsentComponent;

/**
 * Stand-in for the UMP consent SDK's entry and request runner (obfuscated b_2): c(context) gives the app's
 * one; w provides its consent information; s runs requests.
 */
public class b_2 {
    public final H_2 w;
    public final t_2 s = new t_2();

    public b_2(ConsentComponent component) {
        this.w = new H_2(component);
    }

    public static b_2 c(Context context) {
        return ConsentComponent.from(context).info.b;
    }
}
