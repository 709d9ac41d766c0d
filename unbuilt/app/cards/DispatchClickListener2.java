/*
 * onClick runs one library click action chosen by action, with target holding the object acted on.
 * The actions are a calendar's year and day toggle, an alert dialog's button messages, a
 * preference, an action mode, a toolbar's expanded action view and an activity controller's
 * finish. Each branch casts target to its own type, so an action paired with the wrong target
 * fails at that cast. Every branch returns right after its work.
 */
package app.cards;

import android.os.Message;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import com.google.android.material.datepicker.MaterialCalendar;
import host.ActivityController;

/**
 * DispatchClickListener2's library roles (cases 1 to 5 and default: date picker, alert buttons, preference,
 * action mode, toolbar, activity controller), which no job of the app reaches; out of the build unchanged.
 */
final class DispatchClickListener2Unbuilt {
    public final void onClick(View view) {
        switch (this.action) {
            case 1: {
                MaterialCalendar datePicker = (MaterialCalendar) this.target;
                MaterialCalendar.CalendarSelector calendarSelector = datePicker.p0;
                MaterialCalendar.CalendarSelector year = MaterialCalendar.CalendarSelector.YEAR;
                // Toggles between YEAR and DAY. Any other selector value leaves the view as it is.
                if (calendarSelector == year) {
                    datePicker.a0(MaterialCalendar.CalendarSelector.DAY);
                } else if (calendarSelector == MaterialCalendar.CalendarSelector.DAY) {
                    datePicker.a0(year);
                }
                return;
            }
            case 2: {
                AlertController controller = (AlertController) this.target;
                Message message;
                // Only the pressed button's stored message is sent. Message.obtain sends a copy,
                // so the stored one stays usable for later clicks.
                if (view == controller.i && controller.k != null) {
                    message = Message.obtain(controller.k);
                } else if (view == controller.l && controller.n != null) {
                    message = Message.obtain(controller.n);
                } else if (view == controller.o && controller.q != null) {
                    message = Message.obtain(controller.q);
                } else {
                    message = null;
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // This is always posted, whichever view was clicked.
                controller.F.obtainMessage(1, controller.b).sendToTarget();
                return;
            }
            // The clicked view is passed on to the preference's u.
            case 3:
                ((Preference) this.target).u(view);
                return;
            // The clicked view is ignored, and the action mode's a is called.
            case 4:
                ((ActionMode) this.target).a();
                return;
            case 5: {
                Toolbar.ExpandedActionViewMenuPresenter presenter = ((Toolbar) this.target).f0;
                // A missing presenter or item makes the click do nothing.
                MenuItemImpl item = presenter == null ? null : presenter.r;
                if (item != null) {
                    item.collapseActionView();
                }
                return;
            }
            default: {
                // Every action above 5 lands here. It sets state 2 before finishing the activity.
                ActivityController controller = (ActivityController) this.target;
                // state is set before finish, so anything that runs during finish already reads 2.
                controller.state = 2;
                controller.activity.finish();
                return;
            }
        }
    }
}
