/*
 * Reports whether a context can still be used for UI work. It returns false for an activity that
 * is finishing or destroyed, or for a wrapper whose base is such an activity, and true for any
 * other context.
 */
package com.bravatro.recommend.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextValidator
{

	public static boolean isContextValid(Context context)
	{
		if (context instanceof Activity) {
			return !isActivityGone((Activity)context);
		}
		// Only one wrapper level is unwrapped, so an activity nested deeper counts as valid.
		if ((context instanceof ContextWrapper))
		{
			Context baseContext = ((ContextWrapper)context).getBaseContext();
			if ((baseContext instanceof Activity))
			{
				return !isActivityGone((Activity)((ContextWrapper)context).getBaseContext());
			}
		}
		return true;
	}

	private static boolean isActivityGone(Activity activity)
	{
		return (activity == null) || (activity.isFinishing()) || (activity.isDestroyed());
	}
}
