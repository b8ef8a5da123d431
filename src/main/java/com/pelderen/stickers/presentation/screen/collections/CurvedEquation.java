package com.pelderen.stickers.presentation.screen.collections;

import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Builds a curved path between two points and returns positions along it, bending through an
 * origin point that stays within a set angle range.
 */
public class CurvedEquation
{

	private static final float DEFAULT_MAX_TANGENT = (float) Math.tan(Math.toRadians(35));

	/**
	 * The path construction algorithm places control points to form
	 * a circular arc. The tangent here controls the maximum angle of
	 * the arc.
	 */
	private float mMaximumTangent;

	/**
	 * If the input points are horizontal, instead of creating a 180deg line
	 * we allow reducing the angle. Default set to 0 degrees.
	 */
	private float mMinimumHorizontalTangent;

	/**
	 * If the input points are vertical, instead of creating a 180deg line
	 * we allow reducing the angle. Default set to 0 degrees.
	 */
	private float mMinimumVerticalTangent;

	/**
	 * A PathMeasure object used to compute the position of a point along the path.
	 */
	private final PathMeasure pathMeasure;

	/**
	 * start and end need at least two entries each, read as {x, y}.
	 */
	public CurvedEquation(int[] start, int[] end)
	{
		mMinimumHorizontalTangent = 0;
		mMinimumVerticalTangent = 0;
		mMaximumTangent = DEFAULT_MAX_TANGENT;
		// These calls replace the defaults: a 90 degree maximum gives tangent 1, and a 60 degree
		// minimum gives about 0.577.
		setMaximumAngle(90.0f);
		setMinimumHorizontalAngle(60.0f);
		setMinimumVerticalAngle(60.0f);

		// Create a new Path using the startPoint and endPoint
		Path path = getPath(start[0], start[1], end[0], end[1]);

		// Initialize our PathMeasure object using the path above
		pathMeasure = new PathMeasure(path, false);
	}

	/**
	 * A fraction of 0 gives the start point and 1 gives the end point, measured by length along
	 * the path. coords must hold at least two floats and receives {x, y}.
	 */
	public void getValue(float fraction, float[] coords)
	{
		// Get the length of the Path so we know how much to
		// move on each call to getValue.
		final float pathLength = pathMeasure.getLength();

		// Get the (x,y) coordinates along the Path
		pathMeasure.getPosTan(fraction * pathLength, coords, null);
	}

	/**
	 * Angle in degrees
	 * @param angle 0 to 90
	 */
	private void setMinimumVerticalAngle(float angle)
	{
		mMinimumVerticalTangent = toTangent(angle);
	}

	/**
	 * Angle in degrees
	 * @param angle 0 to 90
	 */
	private void setMinimumHorizontalAngle(float angle)
	{
		mMinimumHorizontalTangent = toTangent(angle);
	}

	/**
	 * Angle in degrees
	 * @param angle 0 to 90
	 */
	private void setMaximumAngle(float angle)
	{
		mMaximumTangent = toTangent(angle);
	}

	/**
	 * The half-angle is used. For example, 60 degrees gives tan(30°) ≈ 0.577 and 90 degrees gives
	 * tan(45°) = 1.
	 */
	private static float toTangent(float arcInDegrees)
	{
		if (arcInDegrees < 0 || arcInDegrees > 90)
		{
			throw new IllegalArgumentException("Arc must be between 0 and 90 degrees");
		}

		// Convert to radians,
		// Divide by 2 to halve the desired arc for each curve segment.
		final float arcInRadians = (float) Math.toRadians(arcInDegrees / 2);
		return (float) Math.tan(arcInRadians);
	}

	/**
	 * The cubic bends toward an origin point whose distance from the midpoint is the half-distance
	 * times a tangent. For example, from (0,0) to (100,0) with tangent 0.577 the origin is (50,
	 * 28.9).
	 */
	private Path getPath(float startX, float startY, float endX, float endY)
	{
		final Path path = new Path();
		path.moveTo(startX, startY);

		float originX, originY;

		// Identical start and end points also land here, giving origin = start and a path of zero
		// length.
		if (startY == endY)
		{
			// End points on a horizontal line
			originX = (startX + endX) / 2;
			// The offset is always toward positive y, whichever way the points are ordered.
			originY = startY + mMinimumHorizontalTangent * Math.abs(endX - startX) / 2;
		}
		else if (startX == endX)
		{
			// End points on a vertical line
			originX = startX + mMinimumVerticalTangent * Math.abs(endY - startY) / 2;
			originY = (startY + endY) / 2;
		}
		else
		{
			// Handle arbitrary line

			float deltaX = endX - startX;
			float deltaY = endY - startY;
			float delta2 = deltaX * deltaX + deltaY * deltaY;

			// Midpoint...
			float midX = (startX + endX) / 2;
			float midY = (startY + endY) / 2;

			// Squared half distance between Start and End
			float dd2 = delta2 / 4;
			// True when deltaX and deltaY share a sign. It picks which endpoint's axis line holds
			// the origin, so the bend side follows the direction of travel.
			boolean toLower = deltaX * deltaY > 0;
			float minimumControlLength2;

			if (Math.abs(deltaX) < Math.abs(deltaY))
			{
				// Start or end point is roughly above the other
				float intersectionX;
				float intersectionY;
				if (toLower)
				{
					// This point lies on the vertical line through start and is equally far from
					// start and end (distance delta2 / (2·|deltaY|)). That makes it the centre of
					// a circle through both points.
					intersectionY = startY + delta2 / (2 * deltaY);
					intersectionX = startX;
				}
				else
				{
					intersectionY = endY - delta2 / (2 * deltaY);
					intersectionX = endX;
				}

				// Compute parametric distance
				minimumControlLength2 = dd2 * mMinimumVerticalTangent * mMinimumVerticalTangent;
				originX = intersectionX;
				originY = intersectionY;
			}
			else
			{
				// Start or end point is roughly left/right from the other
				float intersectionX;
				float intersectionY;
				if (toLower)
				{
					// This is the horizontal counterpart: it lies on the horizontal line through
					// end and is equally far from both points.
					intersectionX = endX - delta2 / (2 * deltaX);
					intersectionY = endY;
				}
				else
				{
					intersectionX = startX + delta2 / (2 * deltaX);
					intersectionY = startY;
				}

				// Compute parametric distance
				minimumControlLength2 = dd2 * mMinimumHorizontalTangent * mMinimumHorizontalTangent;
				originX = intersectionX;
				originY = intersectionY;
			}

			float deltaOX = midX - originX;
			float deltaOY = midY - originY;
			// Squared lengths are compared so no square root is needed unless clamping is
			// required. The origin cannot equal the midpoint here, because both deltas are
			// non-zero.
			float originL2 = deltaOX * deltaOX + deltaOY * deltaOY;

			float maxControlLength2 = dd2 * mMaximumTangent * mMaximumTangent;
			float adjustFactor2 = 0;
			if (originL2 < minimumControlLength2)
			{
				adjustFactor2 = minimumControlLength2;
			}
			else if (originL2 > maxControlLength2)
			{
				adjustFactor2 = maxControlLength2;
			}
			if (adjustFactor2 != 0)
			{
				// Scales the origin along the line from the midpoint so its distance becomes
				// exactly the clamped length. For example, a half-distance of 50 keeps it between
				// 28.9 and 50.
				float adjustFactor = (float) Math.sqrt(adjustFactor2 / originL2);
				originX = (originX - midX) * adjustFactor + midX;
				originY = (originY - midY) * adjustFactor + midY;
			}
		}

		// Each control point sits halfway to the origin, so the curve bends toward the origin but
		// never passes through it.
		float twoPt1X = (startX + originX) / 2;
		float twoPt1Y = (startY + originY) / 2;

		float twoPt2X = (originX + endX) / 2;
		float twoPt2Y = (originY + endY) / 2;
		path.cubicTo(twoPt1X, twoPt1Y, twoPt2X, twoPt2Y, endX, endY);
		return path;
	}
}
