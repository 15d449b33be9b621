/*
 * Checks under Robolectric that each id constant in R's nested classes resolves, through the
 * packaged resources, to a resource of the same type and name, and that one string array holds
 * twelve entries.
 */
package com.dormerix.jetskiracing2;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
	/** Every id of the committed R names the packaged resource of the same type and name. */
	@Test
	public void everyCommittedIdResolvesToItsResource() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				// getResourceName returns "package:type/entry", so the nested class name stands as
				// the type and the field name as the entry.
				assertEquals("com.dormerix.jetskiracing2:" + type.getSimpleName() + "/" + f.getName(),
						res.getResourceName(f.getInt(null)));
			}
		}
		assertEquals(12, res.getStringArray(R.array.leaderboardsIdDiff3).length);
	}
}
