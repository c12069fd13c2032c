package com.elvefen.tnbr;

import android.app.Activity;
import android.content.Context;

import com.elvefen.tnbr.model.Hero;
import com.elvefen.tnbr.model.sqlite.AchievementTable;
import com.elvefen.tnbr.model.sqlite.HighScoreTable;
import com.elvefen.tnbr.view.activity.MainActivity;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * What the start sets up before the rules run, without starting the game: an Activity as the
 * Shared context, a MainActivity that is built but not created as MainActivity's instance (it
 * gives the package name and the UI thread), and empty preferences and tables.
 */
public final class AppEnv {

	private AppEnv() {
	}

	public static MainActivity start() throws Exception {
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
		setStatic(MainActivity.class, "instance", main);
		Shared.context(context);
		context.getSharedPreferences(Persistence.PREFERENCE_STORAGE_NAME, Context.MODE_PRIVATE)
				.edit().clear().commit();
		setStatic(MyPersistence.class, "instance", null);
		setStatic(HighScoreTable.class, "instance", null);
		setStatic(AchievementTable.class, "instance", null);
		MyPersistence.createInstance(context);
		return main;
	}

	/**
	 * A hero that stands where x[0] says.
	 */
	public static Hero heroAt(float[] x) {
		return new Hero() {
			public float getX() {
				return x[0];
			}

			public float getY() {
				return 0;
			}

			public boolean isActive() {
				return true;
			}
		};
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	public static Object getStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
