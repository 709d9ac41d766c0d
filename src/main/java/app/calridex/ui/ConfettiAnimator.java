/*
 * Holds shared state for a confetti effect: the container ViewGroup, a random source, four
 * drawable choices and a timing split derived from one total duration.
 */
package app.calridex.ui;

import android.view.ViewGroup;
import android.view.animation.AnimationSet;

import com.briteren.android.calridex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public final class ConfettiAnimator {
	
	public static final List colorResIds = Arrays.asList(new Integer[]{R.drawable.confetti_black, R.drawable.confetti_blue, R.drawable.confetti_red, R.drawable.confetti_green});
	
	public final Random random;
	public final ViewGroup container;
	public final long unit;
	public final long remainder;
	public ArrayList items;
	public int activeCount;
	public AnimationSet animationSet;
	public ArrayList views;
	public HashSet finished;
	
	public ConfettiAnimator(ViewGroup viewGroup, long millis) {
		container = viewGroup;
		activeCount = 0;
		random = new Random();
		// Half the duration is divided into 23 steps and the rest goes to remainder; for 1000 ms,
		// unit is 500 / 23 = 21 and remainder is 1000 - 483 = 517.
		unit = (millis / 2L) / 23L;
		remainder = millis - unit * 23L;
	}
	
	
}
