/*
 * Holds one constant list of level strings and no methods or mutable state.
 */
package app.calridex.ui;

import com.google.common.collect.ImmutableList;

/**
 * The computer level spinner. LEVEL_VALUES holds the playerComputerLevels value of each entry of
 * R.array.computer_skill_levels, in the same order; the last entry stands for levels set per
 * player in the settings and has no value of its own.
 */
public final class SpinnerState {

    /**
     * ImmutableList keeps the order it was given, so position i in this list lines up with spinner
     * entry i.
     */
    public static final ImmutableList<String> LEVEL_VALUES = ImmutableList.of(
            "1,1,1,1", "2,2,2,2", "3,3,3,3", "4,4,4,4", "5,5,5,5", "6,6,6,6", "");
}
