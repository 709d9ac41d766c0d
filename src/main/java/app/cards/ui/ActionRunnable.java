/*
 * Runs the wrapped action if it is non-null; every kind value, 0 or not, takes the same path and
 * does the same thing.
 */
package app.cards.ui;

public final class ActionRunnable implements Runnable {
   public final int kind;
   public final Runnable action;

   public ActionRunnable(int kind, Runnable action) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            if (this.action != null) {
               this.action.run();
            }
            break;
         default:
            if (this.action != null) {
               this.action.run();
            }
      }
   }
}
