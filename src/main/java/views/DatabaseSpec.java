/*
 * toggle reads the tapped view's state before clearing every listed view, then sets the tapped one
 * to the opposite. For example, tapping the checked view leaves none checked, and tapping another
 * moves the check to it. Views are looked up by id under root on every call.
 */
package views;

import android.view.View;

import java.util.Collection;

/** Buttons of which at most one is checked: a tap checks one (unchecking the rest) or unchecks it. */
public final class DatabaseSpec {
    public final View root;
    public final Collection<Integer> ids;

    public DatabaseSpec(View root, Collection<Integer> ids) {
        this.root = root;
        this.ids = ids;
    }

    public void toggle(int id) {
        boolean check = !isChecked(id);
        for (int other : ids) {
            root.findViewById(other).setSelected(false);
        }
        root.findViewById(id).setSelected(check);
    }

    public boolean isChecked(int id) {
        return root.findViewById(id).isSelected();
    }
}
