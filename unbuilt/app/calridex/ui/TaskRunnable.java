/*
 * run picks its work from type, and owner, view and extra hold different objects for each type,
 * cast at the top of each branch. Type 1 hands a ThreadPoolExecutor to the emoji font loading and
 * reports any failure to an InitCallback. Every other type calls a TaskCallable and attaches a
 * ForwardingListener over a ResultSource to the returned AsyncResult, run on the given executor.
 */
package app.calridex.ui;

import emoji.FontLoader;
import fonts.ConfigFactory;
import listeners.ForwardingListener;
import loader.InitCallback;
import tasks.AsyncResult;
import tasks.ResultSource;
import work.TaskCallable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/** TaskRunnable's library types (1: emoji font loading, default: a future's listener), which no job of the app reaches; out of the build unchanged. */
final class TaskRunnableUnbuilt {
	public final void run() {
		switch(type) {
			case 1: {
				FontLoader loader = (FontLoader)owner;
				InitCallback callback = (InitCallback)view;
				ThreadPoolExecutor executor = (ThreadPoolExecutor)extra;
				try {
					// A null config means no font provider, and it goes through the same failure
					// path as any thrown error.
					androidx.emoji2.text.f_2 config = ConfigFactory.createDefault(loader.context);
					if (config == null) {
						throw new RuntimeException("EmojiCompat font provider not available on this device.");
					}
					androidx.emoji2.text.o_2 metadataLoader = (androidx.emoji2.text.o_2)config.b;
					synchronized (metadataLoader.t) {
						// The write to v happens while synchronized on t, so other code that locks
						// t sees the new executor.
						metadataLoader.v = executor;
					}
					((androidx.emoji2.text.h)config.b).a(new androidx.emoji2.text.j_2(callback, executor));
				} catch (Throwable e) {
					// Every failure is reported to the callback once, and the executor is shut
					// down so it takes no further tasks.
					callback.fail(e);
					executor.shutdown();
				}
				break;
			}
			default: {
				TaskCallable callable = (TaskCallable)owner;
				ExecutorService executor = (ExecutorService)view;
				ResultSource source = (ResultSource)extra;
				// The listener is added with the given executor, and ForwardingListener mode 2
				// wraps source.
				try {
					((AsyncResult)callable.call()).addListener(executor, new ForwardingListener(source, 2));
				} catch (Exception e) {
					// A throwing call, or a result that is not an AsyncResult, goes to source as
					// an error, and no listener is attached.
					source.setError(e);
				}
				break;
			}
		}
	}
}
