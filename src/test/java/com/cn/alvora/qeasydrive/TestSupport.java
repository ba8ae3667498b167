package com.cn.alvora.qeasydrive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/** Runs the main looper the way the host does while the app waits for its server. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Lets the main looper run until the condition holds (at most 20 s); returns whether it held. */
	public static boolean waitFor(BooleanSupplier condition) {
		// A 20000 ms deadline. Because the loop is do-while, the condition is checked at least
		// once even when the deadline has already passed.
		long end = System.currentTimeMillis() + 20000;
		do {
			// Idling before the check runs callbacks that replies have posted since the last pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// The sleep gives server and client threads time to deliver. The next pass idles
				// again.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early and reports the condition as not met.
				return false;
			}
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/**
	 * Lets the main looper run until the app's calls to the server have all come back and been handled:
	 * the server has had nothing in flight for 300 ms (at most 20 s).
	 */
	public static void settle() {
		// A one-element array so the lambda can move the start of the quiet window.
		long[] quietSince = { System.currentTimeMillis() };
		waitFor(() -> {
			if (ApiServer.busy() > 0) {
				quietSince[0] = System.currentTimeMillis();
			}
			// The window restarts whenever a call is in flight. For example, a call busy at t=1000
			// ms makes t=1300 ms the earliest return.
			return System.currentTimeMillis() - quietSince[0] >= 300;
		});
		shadowOf(Looper.getMainLooper()).idle(); // what came back after the last check
	}

	/** Starts, as the host does, the activity that the given one has just asked for. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// Consumes the recorded intent, so a second call sees the activity started after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Starts the launcher activity after the application has started (its location has arrived), and lets
	 * its first calls (banner, update check, news) come back.
	 */
	public static FragmentMainActivity launch() {
		// Idles first so the application's location has arrived before the activity is built.
		waitFor(() -> true);
		FragmentMainActivity main = Robolectric.buildActivity(FragmentMainActivity.class).setup().get();
		settle();
		return main;
	}

	/** The texts a user sees under the view, in screen order; a list gives one line a row. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden or gone view is skipped together with everything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		// Lists are read through their adapter, so rows off screen are included. Each row's texts
		// are joined with " | " into one line.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// A null convertView makes the adapter build a fresh row for every position.
				out.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
