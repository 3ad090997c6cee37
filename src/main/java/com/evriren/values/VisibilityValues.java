/*
 * Re-exports View.INVISIBLE as a constant in the app's values package.
 */
package com.evriren.values;

import android.view.View;

public class VisibilityValues {
	public static final int INVISIBLE = View.INVISIBLE;
}
