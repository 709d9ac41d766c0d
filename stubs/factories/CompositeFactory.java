package factories;

import android.content.Context;

import consent.FormLoader;
import consent.FormRequest;
import consent.Provider;

/**
 * Stand-in for the UMP consent SDK's factories. Kind 5 builds the form loader from the context (third) and
 * the form request (fifth); kind 6 is the web view part of a form, which this local form does not have.
 */
public class CompositeFactory implements Provider {
    final Object[] parts;
    final int kind;

    public CompositeFactory(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, int kind) {
        this.parts = new Object[]{p0, p1, p2, p3, p4, p5};
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind != 5) {
            throw new UnsupportedOperationException("kind " + kind);
        }
        return new FormLoader((Context) ((Provider) parts[2]).get(), (FormRequest) ((Provider) parts[4]).get());
    }
}
