package t2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' Task implementation: completes once with a result or an
 * exception; b.f(entry) queues a completion listener and m() tells the queued ones once the task
 * is complete. addOnSuccessListener and addOnFailureListener add success and failure listeners.
 */
public class p_2 extends Task {
    public final Queue b = new Queue();
    private boolean complete;
    private Object result;
    private Exception exception;

    public final class Queue {
        final ArrayList<m_2> entries = new ArrayList<>();

        public void f(m_2 entry) {
            entries.add(entry);
        }
    }

    /**
     * Completing again overwrites the result here, whereas the Play services Task throws
     * IllegalStateException when completed twice.
     */
    public void setResult(Object result) {
        this.result = result;
        this.complete = true;
        m();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
        m();
    }

    public void m() {
        if (!complete) {
            return;
        }
        ArrayList<m_2> entries = new ArrayList<>(b.entries);
        b.entries.clear();
        for (m_2 entry : entries) {
            entry.complete(this);
        }
    }

    @Override
    public boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public Object getResult() {
        // A failed task throws IllegalStateException here, where Play services throws
        // RuntimeExecutionException; an unfinished task returns null here instead of throwing
        // IllegalStateException.
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public p_2 addOnSuccessListener(Executor executor, final OnSuccessListener listener) {
        b.f(new m_2(executor, new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    listener.onSuccess(task.getResult());
                }
            }
        }));
        m();
        return this;
    }

    public p_2 addOnFailureListener(Executor executor, final OnFailureListener listener) {
        b.f(new m_2(executor, new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (!task.isSuccessful()) {
                    listener.onFailure(exception);
                }
            }
        }));
        m();
        return this;
    }
}
