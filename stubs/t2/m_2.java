package t2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** Stand-in for Play services' completion listener entry: tells its listener on its executor. */
public class m_2 {
    public final Executor executor;
    public final OnCompleteListener listener;

    public m_2(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void complete(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(task);
            }
        });
    }
}
