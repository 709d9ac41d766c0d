/*
 * run switches on taskId, with target and payload holding the objects for each case. The cases
 * cover typeface delivery, a play-validation result handler, one-time and multibinder value
 * providing, a thread factory's wrapped command, a callable feeding a future, a sequential
 * executor's step, a job completion, a delayed profile task, and a high-priority upload that
 * signals a latch. Each arrow case runs only its own block. Cases 14 and 15 lock the holder or
 * provider itself. Case 18 schedules the next step even when its command throws.
 */
package app.task;

/**
 * Roles of the merged MultiTaskRunnable that no job of the app reaches, moved out of the build unchanged:
 * case 0 (a font callback), case 13 (MoveResultHandler, which nothing creates) and the library cases
 * 14 to 20 and default (injection holders, thread factory, futures, executors, job scheduler, profile
 * installer, upload worker).
 */
final class MultiTaskRunnableUnbuilt {
    void run() {
        switch(this.taskId){
            // The payload goes to the callback as a Typeface, and a payload of another type fails
            // at the cast.
            case 0 -> ((TypefaceCallback) this.target).onTypefaceRetrieved((android.graphics.Typeface) this.payload);
            case 13 -> {//MoveResultHandler
                final app.cards.ui.MoveResultHandler moveRunnable = (app.cards.ui.MoveResultHandler) this.target;
                final app.cards.ui.BaseGameFragment compActivity = (app.cards.ui.BaseGameFragment) moveRunnable.owner;
                final com.briteren.cards.game.move.Move v = (com.briteren.cards.game.move.Move) compActivity.pendingRequest.move;
                // The candidate cards for the pending move are wrapped in a new CardGroup, which
                // the chosen cards are checked against.
                final app.cards.model.CardGroup cardGroup = new app.cards.model.CardGroup((java.util.List<app.cards.model.Card>) compActivity.getCandidateCards(v));
                final int playerIndex = ((com.briteren.cards.game.move.Move) v).playerIndex;
                // payload is the group the player chose. isValidPlay checks it for that move's
                // playerIndex against the candidates.
                final app.cards.model.CardGroup result = (app.cards.model.CardGroup) this.payload;
                // An accepted play is passed to the callback and the worker reference is cleared.
                // A rejected play marks the handler rejected, stops the worker and retries.
                if (compActivity.isValidPlay(playerIndex, result, cardGroup)) {
                    ((app.cards.ui.MoveCallback) moveRunnable.moveCallback).onResult(result);
                    ((app.cards.ui.BaseGameFragment) moveRunnable.owner).moveWorker = null;
                }
                else {
                    // rejected is set before the worker is stopped and the move is retried.
                    moveRunnable.rejected = true;
                    compActivity.moveWorker.stop();
                    final app.cards.ui.MoveWorker moveWorker = compActivity.moveWorker;
                    if (moveWorker != null) {
                        moveWorker.stopped = true;
                    }
                    compActivity.retryMove();
                }
            }
            case 14 -> {//VolatileImmutableHolder
                final app.inject.VolatileImmutableHolder holder = (app.inject.VolatileImmutableHolder) this.target;
                final app.inject.spi.ValueProvider value = (app.inject.spi.ValueProvider) this.payload;
                // The value can be provided only once; a second call throws. The listeners are
                // swapped out under the lock but notified outside it.
                if (holder.value == app.inject.VolatileImmutableHolder.unsetMarker) {
                    app.inject.spi.ValueListener listeners;
                    synchronized (holder) {
                        // Taking the listeners and clearing the field under one lock hands the
                        // whole list to this call alone.
                        listeners = holder.listeners;
                        holder.listeners = null;
                        holder.value = value;
                    }
                    listeners.onValueAvailable(value);
                }
                else {
                    throw new java.lang.IllegalStateException(
                            "provide() can be called only once.");
                }
            }
            case 15 -> {//MultibinderProvider
                final app.inject.MultibinderProvider provider = (app.inject.MultibinderProvider) this.target;
                final app.inject.spi.ValueProvider newValue = (app.inject.spi.ValueProvider) this.payload;
                synchronized (provider) {
                    // While values is null, new providers are queued in pending. Once it exists,
                    // the provided value is added directly. Both paths hold the provider's lock.
                    if (provider.values == null) {
                        provider.pending.add(newValue);
                    }
                    else {
                        // newValue.get() runs while the lock is held, so a slow provider holds up
                        // other additions to this provider.
                        provider.values.add(newValue.get());
                    }
                }
            }
            case 16 -> {//PriorityThreadFactory
                final app.concurrent.PriorityThreadFactory threadFactory = (app.concurrent.PriorityThreadFactory) this.target;
                final java.lang.Runnable realCommand = (java.lang.Runnable) this.payload;
                // Priority and the optional thread policy are applied to the running thread before
                // the real command runs. A null policy leaves the current policy in place.
                android.os.Process.setThreadPriority(threadFactory.priority);
                final android.os.StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    android.os.StrictMode.setThreadPolicy(threadPolicy);
                }
                // The command runs on this thread after the priority and policy change, and
                // neither setting is restored afterward.
                realCommand.run();
            }
            case 17 -> {
                final Callable<?> v = (Callable<?>) this.target;
                // The FutureHolder payload supplies the future that receives the callable's
                // outcome.
                app.concurrent.ExecutorFuture future = (app.concurrent.ExecutorFuture) ((app.concurrent.batch.FutureHolder) this.payload).future;
                try {
                    // This case completes the future with either the value or the thrown
                    // Exception. An Error is not caught and leaves the future unset.
                    future.set(v.call());
                }
                catch (final java.lang.Exception e) {
                    future.setException(e);
                }
            }
            case 18 -> {//SequentialExecutor
                final java.lang.Runnable command = (java.lang.Runnable) this.payload;
                final app.support.SequentialExecutor executor = (app.support.SequentialExecutor) this.target;
                try {
                    command.run();
                }
                finally {
                    // scheduleNext runs in finally, so it is called even when the command throws,
                    // and the exception still propagates.
                    executor.scheduleNext();
                }
            }
            case 19 -> {//JobInfoSchedulerService
                final com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService jobInfoSchedulerService = (com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService) this.target;
                // false tells JobScheduler that the job does not need to be rescheduled.
                jobInfoSchedulerService.jobFinished((android.app.job.JobParameters) this.payload, false);
            }
            case 20 -> {//ProfileInstallerInitializer
                final android.content.Context context = (android.content.Context) this.payload;
                final android.os.Handler mainHandler;
                final int maxDelayMs = 1000;
                // From API 28 an async handler is used; older versions use a plain main-looper
                // handler.
                if (android.os.Build.VERSION.SDK_INT >= 28) {
                    mainHandler = app.compat.HandlerFactory.createAsync(android.os.Looper.getMainLooper());
                } else {
                    mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
                }
                // Math.max keeps the nextInt bound at least 1, because nextInt throws for a bound
                // of 0 or less. The delay is 0–999 ms plus 5000 ms, so 5000–5999 ms in total.
                final int delayMs = new java.util.Random().nextInt(Math.max(maxDelayMs, 1));
                // For example, a random draw of 250 posts the ContextTask of mode 1 after 5250 ms.
                mainHandler.postDelayed(new app.support.ContextTask(context, 1), delayMs + maxDelayMs * 5);
            }
            default -> {
                final app.sync.UploadWorker worker = (app.sync.UploadWorker) this.target;
                try {
                    final app.delivery.holder.TransportHolder holder = worker.transportHolder;
                    // The holder's context must be a DeliveryContext. withPriority gives the
                    // upload request the HIGHEST priority.
                    final app.delivery.DeliveryContext request = ((app.delivery.DeliveryContext) holder.context).withPriority(app.delivery.priority.UploadPriority.HIGHEST);
                    final app.delivery.DeliveryRuntime queue = app.delivery.DeliveryRuntime.getInstance();
                    queue.uploader.upload(request, 1);
                }
                catch (Exception e) {
                    // upload failures are ignored
                }
                // countDown runs after the try whether the upload returned or threw an Exception,
                // so a thread waiting on the latch is released either way.
                java.util.concurrent.CountDownLatch doneSignal = (java.util.concurrent.CountDownLatch) this.payload;
                doneSignal.countDown();
            }
        }
    }
}
