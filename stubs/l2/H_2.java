package l2;

import consent.ConsentComponent;

import com.google.android.ump.ConsentInformation;

/** Stand-in for the UMP consent SDK's provider of its consent information (obfuscated H_2). */
public class H_2 {
    final ConsentComponent component;

    public H_2(ConsentComponent component) {
        this.component = component;
    }

    public ConsentInformation a_5() {
        return component.info;
    }
}
