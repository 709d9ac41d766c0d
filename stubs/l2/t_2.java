package l2;

import java.util.concurrent.Executor;

import consent.MainThread;

/** Stand-in for the UMP consent SDK's request executor (obfuscated t_2): runs requests on the main thread. */
public class t_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        MainThread.handler.post(command);
    }
}
