package billingsupport;

import androidx.lifecycle.MediatorLiveData;

/** A live value for one-off billing events. */
public final class EventFlow extends MediatorLiveData {
}
