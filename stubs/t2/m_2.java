package t2;

import java.util.concurrent.Executor;

/** Stand-in for Play services' completion listener entry: tells its listener on its executor. */
public class m_2 {
    public final Executor executor;
    public final c_2 listener;

    public m_2(Executor executor, c_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void complete(final h task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.u(task);
            }
        });
    }
}
