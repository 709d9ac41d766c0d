package apicalls;

/** Stand-in for Play services' RemoteCall: runs against the connected service client and completes the task source. */
public interface RemoteInvocation {
    void accept(Object client, Object completion);
}
