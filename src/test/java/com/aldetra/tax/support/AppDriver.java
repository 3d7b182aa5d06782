/*
 * Runs the app's activities on the test thread and acts for the user. stack holds one
 * ActivityController per open activity, top last, with requestCodes kept in step; launch and
 * followActivities push onto it, and followActivities also pops finishing activities and passes
 * their results down. Each user step (tap, type, pick, back) clears events, acts on a view of the
 * topmost window, then calls settle. settle idles the main looper until the screen and the Volley
 * queue stay quiet, and turns new toasts into events. close() must run after each use to destroy
 * the activities and stop the server.
 */
package com.aldetra.tax.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.developerbase.common.util.ImgYzmCode;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.config.DisplayUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import taxserver.TaxServer;

/**
 * Runs the app as a user does, in Robolectric: starts the tax server stand-in on the port of the
 * app's address setting, opens activities the way the app starts them, applies user steps and
 * reads the screen. Used by the tests and by the start command (AppRun).
 */
public class AppDriver {

	/**
	 * Tests read the requests the app sent from this server and switch its offline flag.
	 */
	public final TaxServer server;
	/**
	 * The top activity is last. requestCodes keeps, at the same index, the code each entry was
	 * started with, and -1 for an activity that expects no result.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Integer> requestCodes = new ArrayList<Integer>();
	/**
	 * Toasts up to this count have already been reported. It is taken at construction, so toasts
	 * from before the driver never appear.
	 */
	private int toastsSeen;
	/** What the last step showed outside the screen: toasts and intents to other apps. */
	public final List<String> events = new ArrayList<String>();

	public AppDriver(String dataJson) {
		// The login statics are shared by all screens. They are cleared here, so a test that needs
		// a login must set them after building the driver.
		Constant.isLogin = false;
		Constant.isNsrxtLogin = false;
		Constant.mNsrsbh = "";
		Constant.mNsrmc = "";
		Constant.mPwd = "";
		toastsSeen = ShadowToast.shownToastCount();
		// 首页启动时设置的弹出框尺寸比例：直接打开的界面（测试从调用方界面开始）同样需要
		DisplayUtil.init(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
		try {
			// The port comes from the app's own server setting, so the app reaches this server
			// unchanged. Any failure to start is rethrown unchecked.
			server = TaxServer.start(settingPort(), dataJson);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The port of the server address the app ships in assets/server.properties. */
	static int settingPort() throws Exception {
		Properties p = new Properties();
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("server.properties");
		p.load(in);
		in.close();
		// URL.getPort gives -1 when the address names no port.
		return new URL(p.getProperty("server")).getPort();
	}

	public void close() {
		// Closes from the top down, pausing, stopping and destroying each activity. A
		// RuntimeException from one is ignored, so the rest still close and the server still
		// stops.
		for (int i = stack.size() - 1; i >= 0; i--) {
			try {
				stack.get(i).pause().stop().destroy();
			} catch (RuntimeException ignored) {
			}
		}
		stack.clear();
		server.stop();
	}

	public <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent());
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// Gives the intent the component that open reads back.
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		// The request code -1 means launch asks for no result.
		open(intent, -1);
		settle();
		return (T) current();
	}

	public Activity current() {
		// Returns null when nothing is open.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent, int requestCode) {
		// The covered activity is paused and stopped, as it would be when a new activity opens on
		// top.
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() brings the new activity through create, start and resume to a visible state.
			stack.add(Robolectric.buildActivity(cls, intent).setup());
			requestCodes.add(requestCode);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Follows the activities the app started or finished since the last call. */
	private boolean followActivities() {
		boolean changed = false;
		Activity top = current();
		if (top == null) {
			return false;
		}
		// Drains, in order, the intents the top activity started.
		ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
		while (next != null) {
			Intent intent = next.intent;
			// An intent with no component is meant for another app, so it is recorded as an event
			// and nothing is pushed.
			if (intent.getComponent() == null) {
				events.add("(opens another app: " + intent.getAction() + " " + intent.getData() + ")");
			} else {
				open(intent, next.requestCode);
			}
			changed = true;
			// Reads from the new top, so intents that a just-opened activity starts during its own
			// setup are followed too.
			next = shadowOf(current()).getNextStartedActivityForResult();
		}
		// Pops every finishing activity from the top. For example, if a detail screen opened for a
		// result finishes with RESULT_OK, the screen under it receives that code and intent before
		// it resumes.
		while (stack.size() > 0 && current().isFinishing()) {
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			int requestCode = requestCodes.remove(requestCodes.size() - 1);
			ShadowActivity shadow = shadowOf(done.get());
			done.pause().stop().destroy();
			if (!stack.isEmpty()) {
				ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
				// Entries started with -1 receive no result.
				if (requestCode >= 0) {
					shadowOf(back.get()).receiveResult(new Intent(RuntimeEnvironment.getApplication(), done.get().getClass()),
							shadow.getResultCode(), shadow.getResultIntent());
				}
				// The uncovered activity returns to the foreground.
				back.restart().resume();
			}
			changed = true;
		}
		return changed;
	}

	/**
	 * Counts the requests the app's Volley queue still runs by reading its private
	 * mCurrentRequests set, locked while the size is read. Any reflection failure is rethrown
	 * unchecked.
	 */
	private static int pendingRequests() {
		try {
			Field f = VolleyService.mRequestQueue.getClass().getDeclaredField("mCurrentRequests");
			f.setAccessible(true);
			Collection<?> c = (Collection<?>) f.get(VolleyService.mRequestQueue);
			synchronized (c) {
				return c.size();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Idles the main looper until the server has answered and no screen change is pending. */
	public void settle() {
		// Gives up after 15 seconds without failing. quiet counts passes in a row with no activity
		// change, no request in flight and an idle looper, and three such passes are needed. For
		// example, a reply that lands on the second pass pushes a screen, so quiet drops back to 0
		// and three more quiet passes must follow.
		long end = System.currentTimeMillis() + 15000;
		int quiet = 0;
		while (System.currentTimeMillis() < end && quiet < 3) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = followActivities();
			if (!changed && pendingRequests() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
				quiet++;
			} else {
				quiet = 0;
			}
			try {
				// The pause lets the server and network threads answer between passes.
				Thread.sleep(15);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// Only the latest toast's text can be read. So when two toasts appeared since the last
		// settle, one event is added, with the later text.
		while (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			events.add("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Waits, idling the main looper, until the condition holds (for work on other threads). */
	public boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
		// Each round is a full settle, so the deadline is checked only between settles.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			settle();
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	/** The windows on screen: the current activity's and the dialogs and pop-ups above it, bottom first. */
	public List<View> windows() {
		List<View> all = attachedWindows();
		// Windows below the current activity's decor view, such as those of covered activities,
		// are dropped. If the decor view is not in the list, all windows are kept.
		int base = current() == null ? -1 : all.indexOf(current().getWindow().getDecorView());
		return base < 0 ? all : all.subList(base, all.size());
	}

	@SuppressWarnings("unchecked")
	private static List<View> attachedWindows() {
		try {
			// WindowManagerGlobal is a hidden platform class, reached here by reflection, and only
			// attached, visible roots are kept.
			Class<?> g = Class.forName("android.view.WindowManagerGlobal");
			Object global = g.getMethod("getInstance").invoke(null);
			Field f = g.getDeclaredField("mViews");
			f.setAccessible(true);
			List<View> views = new ArrayList<View>();
			for (View v : (List<View>) f.get(global)) {
				if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) {
					views.add(v);
				}
			}
			return views;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String idName(View v) {
		// App resource ids start at 0x7f000000. Views without an id, or with a platform id, get no
		// name and match no id lookup.
		if (v.getId() == View.NO_ID || v.getId() < 0x7f000000) {
			return null;
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean idNamed(String name) {
		android.content.Context c = RuntimeEnvironment.getApplication();
		// Returns true when the app defines an id of that name, which tells "<id>@<text>" apart
		// from plain text that holds an @.
		return c.getResources().getIdentifier(name, "id", c.getPackageName()) != 0;
	}

	private static boolean shown(View v) {
		// A view counts as shown only if it and every ancestor are visible.
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p.getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	/** The views of the topmost window: a dialog or pop-up takes the touches, as on a device. */
	private List<View> allViews() {
		List<View> out = new ArrayList<View>();
		List<View> roots = windows();
		if (!roots.isEmpty()) {
			collect(roots.get(roots.size() - 1), out);
		}
		return out;
	}

	private static void collect(View v, List<View> out) {
		// Skips hidden subtrees and otherwise collects views depth first, each parent before its
		// children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		out.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/**
	 * Looks, in this order, for an id name, an exact text, the hint of an empty text field, and
	 * then any text containing the argument; the first shown view wins. For example, tap("2")
	 * takes a view reading exactly 2 before one reading 12. If nothing matches, it scrolls the
	 * lists and tries again, and it fails with the screen text once no list moves.
	 */
	public View find(String textOrId) {
		int at = textOrId.indexOf('@');
		// at > 0 requires a name before the @.
		if (at > 0 && idNamed(textOrId.substring(0, at))) {
			// "<id name>@<text>": the view of that id in the list row (or cell) that shows the text,
			// e.g. the icon above a grid cell's label
			View row = find(textOrId.substring(at + 1));
			// Climbs to the direct child of a list, which is the row; with no list above, it
			// climbs to the window's root.
			while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
				row = (View) row.getParent();
			}
			List<View> inRow = new ArrayList<View>();
			collect(row, inRow);
			for (View v : inRow) {
				if (textOrId.substring(0, at).equals(idName(v)) && shown(v)) {
					return v;
				}
			}
			throw new AssertionError("no " + textOrId.substring(0, at) + " beside \"" + textOrId.substring(at + 1) + "\" on " + screen());
		}
		List<View> views = allViews();
		for (View v : views) {
			if (textOrId.equals(idName(v)) && shown(v)) {
				return v;
			}
		}
		for (View v : views) {
			if (v instanceof TextView && textOrId.contentEquals(((TextView) v).getText()) && shown(v)) {
				return v;
			}
		}
		for (View v : views) {
			// a text field without an id, by the hint it shows while empty
			if (v instanceof EditText && ((EditText) v).getText().length() == 0 && textOrId.contentEquals(String.valueOf(((EditText) v).getHint())) && shown(v)) {
				return v;
			}
		}
		for (View v : views) {
			if (v instanceof TextView && ((TextView) v).getText().toString().contains(textOrId) && shown(v)) {
				return v;
			}
		}
		// The recursion ends because scrollLists returns false once no list moves further.
		if (scrollLists()) {
			return find(textOrId);
		}
		throw new AssertionError("no view shows \"" + textOrId + "\" on " + screen());
	}

	/** Scrolls the lists on screen that have rows below the last one shown by a screenful, as a user swipes to look further. */
	private boolean scrollLists() {
		boolean moved = false;
		for (View v : allViews()) {
			if (v instanceof android.widget.AbsListView && shown(v)) {
				android.widget.AbsListView list = (android.widget.AbsListView) v;
				int last = list.getLastVisiblePosition();
				if (last < list.getCount() - 1) {
					// Scrolls three quarters of the list's height, so part of the previous view
					// stays on screen. A list counts as moved only if its last visible position
					// advanced.
					list.scrollListBy(list.getHeight() * 3 / 4);
					moved |= list.getLastVisiblePosition() > last;
				}
			}
		}
		return moved;
	}

	/** Taps a view, a list row or a dialog button by its text or id name ("<id name>@<text>": that view in the row showing the text). */
	public void tap(String textOrId) {
		// Clears events, so they hold only what this step showed.
		events.clear();
		View v = find(textOrId);
		View child = v;
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			// A row inside a list that has no click listener of its own gets an item click at its
			// position, as a tap on a row does. Spinners are excluded, so tapping one opens its
			// choices through its own click.
			if (p.getParent() instanceof AdapterView && !(p.getParent() instanceof Spinner)) {
				AdapterView<?> list = (AdapterView<?>) p.getParent();
				int pos = list.getPositionForView(p);
				if (!p.hasOnClickListeners()) {
					list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
					settle();
					return;
				}
			}
			// Otherwise the nearest clickable ancestor gets the click, or the found view itself if
			// no ancestor is clickable.
			if (p.isClickable() || p.hasOnClickListeners()) {
				child = p;
				break;
			}
		}
		child.performClick();
		settle();
	}

	public void type(String id, String text) {
		events.clear();
		((EditText) find(id)).setText(text);
		settle();
	}

	public void pick(String id, int index) {
		events.clear();
		Spinner spinner = (Spinner) find(id);
		// The index is an adapter position, and settle lets the selection callback run.
		spinner.setSelection(index);
		settle();
	}

	/** Types the code that the captcha image shows, as the user reads it. */
	public void captcha(String id) {
		// Reads the code from the captcha generator that the app draws from.
		type(id, ImgYzmCode.getInstance().getCode());
	}

	public void back() {
		events.clear();
		List<View> roots = windows();
		View top = roots.isEmpty() ? null : roots.get(roots.size() - 1);
		// A dialog or pop-up above the activity gets a back key down and up; otherwise the
		// activity's own back handling runs.
		if (top != null && top != current().getWindow().getDecorView()) {
			top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		} else {
			current().onBackPressed();
		}
		settle();
	}

	/** Applies one step of the start command's language. */
	public void step(String step) {
		// Steps take the form verb:arg, and type and pick use arg as key=value. For example,
		// "pick:spinner=6" gives key spinner and index 6, and "type:et_nsrsbh=VIN1" types VIN1.
		// tap and captcha use the whole arg, and a pick value that is not a number throws
		// NumberFormatException.
		int colon = step.indexOf(':');
		String verb = colon < 0 ? step : step.substring(0, colon);
		String arg = colon < 0 ? "" : step.substring(colon + 1);
		String key = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
		String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
		if (verb.equals("tap")) {
			tap(arg);
		} else if (verb.equals("type")) {
			type(key, value);
		} else if (verb.equals("pick")) {
			pick(key, Integer.parseInt(value));
		} else if (verb.equals("captcha")) {
			captcha(arg);
		} else if (verb.equals("back")) {
			back();
		} else {
			throw new IllegalArgumentException("unknown step " + step);
		}
	}

	/** What the screen shows: the activity, then the texts of the visible views of each window. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity top = current();
		// The first line names the current activity's class.
		sb.append("[").append(top == null ? "no activity" : top.getClass().getSimpleName()).append("]\n");
		for (View root : windows()) {
			// Each window other than the activity's own is marked with a "-- window --" line.
			if (top == null || root != top.getWindow().getDecorView()) {
				sb.append("-- window --\n");
			}
			print(root, sb);
		}
		// events come after the windows, so a toast text appears at the end.
		for (String e : events) {
			sb.append(e).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Prints a TextView only when it has text, and always prints an EditText. Fields and buttons
	 * carry their id name in brackets, a checked view gets (*), an empty field shows its hint in
	 * parentheses, and line breaks in a text become spaces. A spinner prints its selected item and
	 * its children are skipped. A web view prints its last loaded HTML with the tags removed, or
	 * else its last URL.
	 */
	private static void print(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = idName(v);
		if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			CharSequence hint = ((TextView) v).getHint();
			if (text.length() > 0 || v instanceof EditText) {
				sb.append(v instanceof EditText ? "  [edit " : v instanceof android.widget.Button ? "  [button " : "  ");
				if (v instanceof EditText || v instanceof android.widget.Button) {
					sb.append(id == null ? "" : id).append("] ");
				}
				if (v instanceof Checkable && ((Checkable) v).isChecked()) {
					sb.append("(*) ");
				}
				sb.append(text.length() == 0 && hint != null ? "(" + hint + ")" : text.toString().replace('\n', ' ')).append('\n');
			}
		} else if (v instanceof ImageView && id != null && v.isClickable()) {
			sb.append("  [image ").append(id).append("]\n");
		} else if (v instanceof Spinner) {
			Object item = ((Spinner) v).getSelectedItem();
			sb.append("  [spinner ").append(id).append("] ").append(item == null ? "" : item).append('\n');
			return;
		} else if (v instanceof android.webkit.WebView) {
			ShadowWebView web = shadowOf((android.webkit.WebView) v);
			ShadowWebView.LoadDataWithBaseURL data = web.getLastLoadDataWithBaseURL();
			sb.append("  [web ").append(data != null ? data.data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()
					: web.getLastLoadedUrl()).append("]\n");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), sb);
			}
		}
	}

	/** Saves a PNG of the screen: the activity with its dialogs and pop-ups drawn over it. */
	public void savePng(File file) throws Exception {
		List<View> roots = windows();
		View base = current().getWindow().getDecorView();
		// The bitmap is at least 1 by 1, since a bitmap cannot have a zero side.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		for (View root : roots) {
			int[] at = new int[2];
			root.getLocationOnScreen(at);
			canvas.save();
			if (root != base) {
				// Each window above the activity first dims everything drawn so far.
				canvas.drawColor(0x66000000);
				// A window reporting position 0 is centred on the activity; any other window is
				// drawn where it sits on screen.
				canvas.translate(at[0] == 0 ? (base.getWidth() - root.getWidth()) / 2f : at[0],
						at[1] == 0 ? (base.getHeight() - root.getHeight()) / 2f : at[1]);
			}
			root.draw(canvas);
			canvas.restore();
		}
		// Creates any missing parent folders.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
