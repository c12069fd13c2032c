package com.elvefen.tnbr.start;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.elvefen.tnbr.host.Media;
import com.elvefen.tnbr.lib.R;
import com.elvefen.tnbr.model.Stats;
import com.elvefen.tnbr.model.scene.Scene;
import com.elvefen.tnbr.view.activity.MainActivity;
import com.elvefen.tnbr.view.scene.GameView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The start (README "Start"): plays the phone, screen and finger, for MainActivity under
 * Robolectric with the device stand-ins. It reads one command a line from standard input (show,
 * tap ID, tap Text, down, up, back, wait SECONDS, quit) and prints the screen after each. Not a
 * test: its main runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	private static final long STEP_MS = 20;
	private static final Map<Integer, String> idNames = new HashMap<>();
	private static MainActivity activity;
	private static int analyticsShown;
	private volatile boolean quit;

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Phone.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * The app's data (preferences and tables) is kept in target/phone-data between starts, as a
	 * phone keeps it: it is copied there after every command, since Robolectric deletes it when
	 * the JVM exits.
	 */
	@Test
	public void play() throws Exception {
		File saved = new File("target/phone-data");
		File data = RuntimeEnvironment.getApplication().getDataDir();
		copy(saved, data);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			if (!quit) {
				System.out.println("[the app has exited]");
			}
		}));
		start();
		show();
		copy(data, saved);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			String[] command = line.trim().split(" ", 2);
			String arg = command.length > 1 ? command[1].trim() : "";
			System.out.println("> " + line.trim());
			switch (command[0]) {
			case "show":
			case "":
				break;
			case "tap":
				tap(arg);
				break;
			case "down":
				touch(MotionEvent.ACTION_DOWN);
				break;
			case "up":
				touch(MotionEvent.ACTION_UP);
				break;
			case "back":
				back();
				break;
			case "wait":
				pass(Double.parseDouble(arg));
				break;
			default:
				System.out.println("commands: show, tap ID, tap Text, down, up, back, wait SECONDS, quit");
			}
			pass(0.3);
			show();
			copy(data, saved);
		}
		quit = true;
	}

	private static void copy(File from, File to) {
		try (Stream<Path> files = Files.walk(from.toPath())) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = to.toPath().resolve(from.toPath().relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} catch (NoSuchFileException e) {
			// nothing kept yet
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Starts the app and waits until its menu is up. The tests start it the same way.
	 */
	public static MainActivity start() throws Exception {
		for (Field field : R.id.class.getFields()) {
			idNames.put(field.getInt(null), field.getName());
		}
		Media.setUp();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 100 && !MainActivity.isInited(); i++) {
			pass(0.3);
		}
		pass(0.3);
		return activity;
	}

	public static void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Lets time pass: the game thread runs, the main looper runs what is posted to it, and the
	 * screen draws the top view once each step, as a display draws a frame.
	 */
	public static void pass(double seconds) throws InterruptedException {
		for (long ms = 0; ms < seconds * 1000; ms += STEP_MS) {
			ShadowLooper.idleMainLooper(STEP_MS, TimeUnit.MILLISECONDS);
			if (activity != null) {
				topView().draw(new Canvas());
			}
			Thread.sleep(STEP_MS);
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Taps a button of the open dialog by its text, or else a view of the top view by its id name.
	 * Says so, and gives false, where there is none to tap.
	 */
	public static boolean tap(String target) throws Exception {
		AlertDialog dialog = openDialog();
		if (dialog != null) {
			for (int which = AlertDialog.BUTTON_NEUTRAL; which <= AlertDialog.BUTTON_POSITIVE; which++) {
				Button button = dialog.getButton(which);
				if (button != null && button.isShown() && button.getText().toString().equalsIgnoreCase(target)) {
					return button.performClick();
				}
			}
			System.out.println("no button " + target + " on the dialog");
			return false;
		}
		View view = null;
		try {
			view = topView().findViewById(R.id.class.getField(target).getInt(null));
		} catch (NoSuchFieldException e) {
			// not an id: nothing to tap
		}
		if (view != null && view.isShown()) {
			return view.performClick();
		}
		System.out.println("no " + target + " on the screen");
		return false;
	}

	/** A finger on the screen, put down or lifted: the top view takes it. */
	public static void touch(int action) {
		long now = SystemClock.uptimeMillis();
		topView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
				activity.getResources().getDisplayMetrics().widthPixels / 2f,
				activity.getResources().getDisplayMetrics().heightPixels / 2f, 0));
	}

	public static View topView() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup views = (ViewGroup) content.getChildAt(0);
		for (int i = views.getChildCount() - 1; i > 0; i--) {
			if (views.getChildAt(i).getVisibility() == View.VISIBLE) {
				return views.getChildAt(i);
			}
		}
		return views.getChildAt(0);
	}

	public static AlertDialog openDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static void show() {
		View top = topView();
		System.out.println("screen: " + top.getClass().getSimpleName() + name(top));
		list(top);
		List<String> drawn = drawn(top);
		drawn.removeIf("bitmap"::equals);
		if (!drawn.isEmpty()) {
			System.out.println("  drawn: " + String.join(" | ", drawn));
		}
		if (top instanceof GameView && ((GameView) top).getScene() != null) {
			Scene scene = ((GameView) top).getScene();
			Stats stats = scene.getStats();
			System.out.println("  score " + stats.getScore() + ", island " + stats.getIslandNum()
					+ ", distance " + stats.getDistance() + ", stars " + stats.getCollectedStarsAmt()
					+ ", perfect glides " + stats.getPerfectGlidesAmt() + ", cloud touches "
					+ stats.getCloudTouchesAmt() + ", pep mode " + stats.isPepMode()
					+ ", paused " + scene.isPaused());
		}
		for (Intent intent; (intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
			System.out.println("asks for: " + intent.getData());
		}
		View banner = activity.findViewById(R.id.adView);
		if (banner != null) {
			System.out.println("banner: " + (banner.isShown() ? "shown" : "hidden"));
		}
		for (int i = analyticsShown; i < FlurryAgent.LOG.size(); i++, analyticsShown++) {
			System.out.println("analytics: " + FlurryAgent.LOG.get(i));
		}
		AlertDialog dialog = openDialog();
		if (dialog != null) {
			System.out.println("dialog: " + Shadows.shadowOf(dialog).getMessage());
			for (int which = AlertDialog.BUTTON_POSITIVE; which >= AlertDialog.BUTTON_NEUTRAL; which--) {
				Button button = dialog.getButton(which);
				if (button != null && button.isShown()) {
					System.out.println("  [" + button.getText() + "]");
				}
			}
		}
	}

	/**
	 * Prints the shown buttons as [id] text and the shown texts as id: text.
	 */
	private static void list(View view) {
		if (!view.isShown()) {
			return;
		}
		String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
		if (view.hasOnClickListeners()) {
			System.out.println("  [" + idNames.get(view.getId()) + "] " + text);
		} else if (!text.isEmpty()) {
			System.out.println("  " + idNames.get(view.getId()) + ": " + text.replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				list(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * What the view draws on its canvas itself: its texts, and "bitmap" for each picture.
	 */
	public static List<String> drawn(View view) {
		List<String> drawn = new ArrayList<>();
		view.draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add("bitmap");
			}
		});
		return drawn;
	}

	private static String name(View view) {
		return idNames.containsKey(view.getId()) ? " (" + idNames.get(view.getId()) + ")" : "";
	}
}
