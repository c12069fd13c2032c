/*
 * Walks each nested class of R, such as id or string, and checks every public field's id against
 * the resource table by type name and entry name.
 */
package com.elvefen.tnbr;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.elvefen.tnbr.lib.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every field of lib/R names a resource of its type and name in the packed resources.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyFieldOfRResolves() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int count = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				String name = type.getSimpleName() + "/" + field.getName();
				assertEquals(name, type.getSimpleName(), res.getResourceTypeName(id));
				// Entry names with dots appear in R field names with underscores, so the dots are
				// mapped before comparing.
				assertEquals(name, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
				count++;
			}
		}
		// Pins the total, so an added or removed resource fails here until the count is changed.
		assertEquals(247, count);
	}
}
