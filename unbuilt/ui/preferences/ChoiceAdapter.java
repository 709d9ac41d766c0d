// The AppCompat list-menu adapter role (mode 2) of ui.preferences.ChoiceAdapter, moved out unchanged:
// nothing constructs it (new ChoiceAdapter(k.g) appears nowhere).

import java.util.ArrayList;

import k.k_2;
import k.m_2;
import k.x_2;


    /**
     * In menu mode, selectedIndex is the position of the expanded item, which is hidden from the
     * list; it is -1 when no item is expanded.
     */
    public ChoiceAdapter(k.g presenter) {
        // mode 2 selects the menu branch in each switch over mode.
        this.mode = 2;
        this.owner = presenter;
        this.selectedIndex = -1;
        // selectedIndex is set to -1 first, and refreshSelection may then overwrite it with a real
        // position.
        refreshSelection();
    }

    // Finds the position of the expanded menu item, if any.
    public void refreshSelection() {
        k_2 menu = ((k.g) this.owner).s;
        m_2 expandedItem = menu.v;
        if (expandedItem != null) {
            // i() is called on the menu before j is read, here and wherever else this adapter
            // reads j.
            menu.i();
            ArrayList arrayList = menu.j;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                // The match uses reference equality, so only the same item object counts, not an
                // equal copy.
                if (((m_2) arrayList.get(i)) == expandedItem) {
                    this.selectedIndex = i;
                    return;
                }
            }
        }
        // Reached when nothing is expanded or the expanded item is not in the list. A value of -1
        // means no slot is hidden.
        this.selectedIndex = -1;
    }

    /**
     * Maps a visible position to a list index. With selectedIndex 2, positions 0 and 1 stay the
     * same, position 2 reads index 3, and so on.
     */
    public m_2 getFilteredItem(int i) {
        k.g presenter = (k.g) this.owner;
        k_2 menu = presenter.s;
        menu.i();
        ArrayList arrayList = menu.j;
        // Skip over the expanded item's slot
        return (m_2) arrayList.get(this.selectedIndex >= 0 && i >= this.selectedIndex ? i + 1 : i);
    }


            default:
                k.g presenter = (k.g) this.owner;
                k_2 menu = presenter.s;
                menu.i();
                int size = menu.j.size();
                // The count is one fewer when an item is hidden, matching the shift in
                // getFilteredItem.
                return this.selectedIndex >= 0 ? size - 1 : size;

            default:
                return getFilteredItem(i);

            default:
                /**
                 * A recycled view is reused as it is and only rebound. A new view is inflated only
                 * when none is supplied.
                 */
                if (convertView == null) {
                    convertView = ((k.g) this.owner).r.inflate(2131558416, parent, false);
                }
                ((x_2) convertView).b(getFilteredItem(position));
                break;

    @Override
    public void notifyDataSetChanged() {
        switch (this.mode) {
            // The hidden slot is recomputed before observers query again; otherwise counts and
            // positions would use the old index.
            case 2:
                // The hidden position is updated first, so observers notified by the super call
                // read the current count and mapping.
                refreshSelection();
                super.notifyDataSetChanged();
                break;
            default:
                super.notifyDataSetChanged();
                break;
        }
    }
