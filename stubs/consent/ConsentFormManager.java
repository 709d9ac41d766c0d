package consent;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the UMP consent SDK's form manager: the form last asked for and the factory of its loader. */
public class ConsentFormManager {
    public static final ConsentFormManager instance = new ConsentFormManager();
    public final AtomicReference<FormRequest> cachedForm = new AtomicReference<>();
    public Provider componentProvider;
}
