package t2;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' Task implementation: completes once with a result or an
 * exception; b.f(entry) queues a completion listener and m() tells the queued ones once the task
 * is complete. b(executor, listener) and a(executor, listener) add success and failure listeners.
 */
public class p_2 extends h {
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
    public boolean g() {
        return complete && exception == null;
    }

    @Override
    public Object e() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public p_2 b(Executor executor, final e_2 listener) {
        b.f(new m_2(executor, new c_2() {
            @Override
            public void u(h task) {
                if (task.g()) {
                    listener.c(task.e());
                }
            }
        }));
        m();
        return this;
    }

    public p_2 a(Executor executor, final d listener) {
        b.f(new m_2(executor, new c_2() {
            @Override
            public void u(h task) {
                if (!task.g()) {
                    listener.g(exception);
                }
            }
        }));
        m();
        return this;
    }
}
