/*
 * Maps a fraction linearly onto an integer range and logs the range once.
 */
package com.pelderen.stickers.presentation.screen.collections;

import timber.log.Timber;

public class LinearEquation
{
	private final int start;

	private final int end;

	private final int delta;

	public LinearEquation(int start, int end)
	{
		this.start = start;
		this.end = end;
		this.delta = end - start;

		Timber.d("Moving from %d to %d", start, end);
	}

	/**
	 * For example, 10 to 20 at 0.5 gives 15, and fractions outside 0 to 1 extrapolate.
	 */
	public float getValue(float percent)
	{
		return start + (percent * delta);
	}
}
