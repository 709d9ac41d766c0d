/*
 * Defers either a typeface-failure callback or a side sheet state change until run. For taskId 0
 * the state goes to onTypefaceRequestFailed; any other id applies the state to the child view
 * taken from the behavior.
 */
package app.task;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetRunnable implements Runnable{
    public final int state;
    public final int taskId;
    public final Object target;
    public SideSheetRunnable(int state, int taskId, Object target){
        this.taskId = taskId;
        this.target = target;
        this.state = state;
    }

    @Override
    public final void run() {
        switch(this.taskId){
            case 0 -> ((TypefaceCallback) this.target).onTypefaceRequestFailed(this.state);
            default -> {
                SideSheetBehavior<?> behavior = (SideSheetBehavior<?>) this.target;
                View child = (View) behavior.p.get();
                // Nothing happens when that child is null.
                if (child != null) {
                    behavior.u(child, this.state, false);
                }
            }
        }
    }
}
