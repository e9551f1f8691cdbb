/*
 * Robolectric tests for the start of the app: the launcher splash, the vehicle choice that copies
 * the question bank and checks the network, the nine-cell main grid, and the menu-key popup whose
 * labels change with the screen in front. Helpers drive the latest dialog, press the menu key and
 * read the "zi" label of each popup cell. started and menu are public so DushuTest can reuse them.
 * Screens are checked by the class name of the next intent an activity started, not by running
 * them.
 */
package dalrelin.kaishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dalrelin.dati.Cuoti;
import dalrelin.dati.Dati;
import dalrelin.dati.Kaoshi;
import dalrelin.dati.R;
import dalrelin.dati.Shoucangtimu;
import dalrelin.dati.Zhangjiedati;
import dalrelin.dushu.DuquSD;
import dalrelin.dushu.Jiujiaxingui;
import dalrelin.dushu.Tishi;
import dalrelin.dushu.Yuyinzhangjie;
import dalrelin.llk.llk;
import dalrelin.shipin.WelcomeActivity;
import dalrelin.tubiao.jiaotongtushi;

@RunWith(RobolectricTestRunner.class)
public class KaishiTest {
	/**
	 * getNextStartedActivity takes the intent off the shadow's queue, so each call sees the next
	 * start; a call with nothing queued fails on the null intent.
	 */
	public static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	// taps a button of the latest dialog, whose handler runs on the main looper
	static void tap(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sends one MENU key event of the given action through the decor view, so it reaches the
	 * activity as a real key press would.
	 */
	static void key(Activity activity, int action) {
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_MENU));
	}

	// presses the menu key and gives the labels of the popup grid that it opens
	public static GridView menu(Activity activity) {
		key(activity, KeyEvent.ACTION_DOWN);
		key(activity, KeyEvent.ACTION_UP);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (GridView) popup.getContentView();
	}

	static List<Object> labels(GridView grid) {
		List<Object> labels = new ArrayList<Object>();
		for (int i = 0; i < grid.getCount(); i++) {
			labels.add(((Map<?, ?>) grid.getItemAtPosition(i)).get("zi"));
		}
		return labels;
	}

	@Test
	public void launcherSplashLeadsToTheVehicleChoiceAndOnToTheMenu() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("dalrelin.dati");
		assertEquals(Chushi.class.getName(), launch.getComponent().getClassName());
		Chushi chushi = Robolectric.buildActivity(Chushi.class, launch).setup().get();
		// Nothing is started after three seconds but an intent is after four, which pins the
		// splash delay between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(chushi).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent intent = shadowOf(chushi).getNextStartedActivity();
		assertEquals(Chexing.class.getName(), intent.getComponent().getClassName());
		// the splash is done: Back from the vehicle choice leaves the app
		assertTrue(chushi.isFinishing());
		Chexing chexing = Robolectric.buildActivity(Chexing.class, intent).setup().get();
		chexing.findViewById(R.id.chexing3).performClick();
		assertEquals(Kaishi.class.getName(), started(chexing));
	}

	@Test
	public void vehicleChoiceCopiesTheBankWarnsOfflineAndOpensTheMenu() {
		Chexing online = Robolectric.setupActivity(Chexing.class);
		assertNull(ShadowDialog.getLatestDialog());
		// With the network on, setup raises no dialog and leaves a non-empty question/question.db
		// under external storage.
		File bank = new File(Environment.getExternalStorageDirectory(), "question/question.db");
		assertTrue(bank.length() > 0);

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the next Chexing see itself offline; its dialog's positive
		// button opens the wireless settings and the neutral one only closes it.
		shadowOf(cm).setActiveNetworkInfo(null);
		Chexing chexing = Robolectric.setupActivity(Chexing.class);
		tap(DialogInterface.BUTTON_POSITIVE);
		Intent settings = shadowOf(chexing).getNextStartedActivity();
		assertEquals("com.android.settings.WirelessSettings", settings.getComponent().getClassName());
		tap(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(dialog().isShowing());

		// Each of the three vehicle buttons opens Kaishi; online can be reused because started
		// consumes each intent.
		for (int id : new int[] { R.id.chexing1, R.id.chexing2, R.id.chexing3 }) {
			online.findViewById(id).performClick();
			assertEquals(Kaishi.class.getName(), started(online));
		}
	}

	@Test
	public void mainMenuCellsOpenTheirScreens() {
		Kaishi kaishi = Robolectric.setupActivity(Kaishi.class);
		GridView grid = (GridView) kaishi.findViewById(R.id.gridview);
		assertEquals(9, grid.getCount());
		// Slot 7 is null because that cell opens a chooser dialog instead of a screen, which the
		// next loop checks. Cell 4 asks for confirmation before it starts Kaoshi.
		Class<?>[] screens = { Dati.class, Zhangjiedati.class, Shoucangtimu.class, Cuoti.class,
				Kaoshi.class, Yuyinzhangjie.class, jiaotongtushi.class, null, llk.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			if (i == 4) {
				assertNull(shadowOf(kaishi).getNextStartedActivity());
				tap(DialogInterface.BUTTON_POSITIVE);
			}
			if (screens[i] != null) {
				assertEquals(screens[i].getName(), started(kaishi));
			}
		}
		Class<?>[] choices = { Tishi.class, Jiujiaxingui.class, DuquSD.class, WelcomeActivity.class };
		for (int i = 0; i < choices.length; i++) {
			// Cell 7 is tapped again each round to bring up a fresh chooser, whose entry i must
			// open choices[i].
			grid.performItemClick(null, 7, 7);
			dialog().getListView().performItemClick(null, i, i);
			assertEquals(choices[i].getName(), started(kaishi));
		}
	}

	@Test
	public void screenMenuFollowsTheScreenInFront() {
		ActivityController<Kaishi> controller = Robolectric.buildActivity(Kaishi.class).setup();
		Kaishi kaishi = controller.get();
		GridView grid = menu(kaishi);
		// On Kaishi the menu has three cells: cell 0 starts an SMS compose intent with an empty
		// smsto: address and cell 1 opens Guanyu.
		assertEquals(Arrays.asList("推荐好友", "关于", "退出程序"), labels(grid));
		grid.performItemClick(null, 0, 0);
		Intent sms = shadowOf(kaishi).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		menu(kaishi).performItemClick(null, 1, 1);
		assertEquals(Guanyu.class.getName(), started(kaishi));
		// Pausing Kaishi leaves Guanyu as the screen in front, and its menu shows a different
		// label set.
		controller.pause();

		Guanyu guanyu = Robolectric.setupActivity(Guanyu.class);
		grid = menu(guanyu);
		assertEquals(Arrays.asList("主页", "推荐好友", "退出程序"), labels(grid));
		// Pressing the menu key while the popup shows closes it rather than opening another.
		key(guanyu, KeyEvent.ACTION_DOWN);
		key(guanyu, KeyEvent.ACTION_UP);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		menu(guanyu).performItemClick(null, 0, 0);
		assertEquals(Kaishi.class.getName(), started(guanyu));
		// Cell 2 finishes Guanyu, while cell 0 started Kaishi.
		menu(guanyu).performItemClick(null, 2, 2);
		assertTrue(guanyu.isFinishing());

		// With a Guanyu paused, Chexing's menu shows four cells, one more than either screen
		// before.
		Robolectric.buildActivity(Guanyu.class).setup().pause();
		assertEquals(Arrays.asList("主页", "推荐好友", "关于", "退出程序"),
				labels(menu(Robolectric.setupActivity(Chexing.class))));
	}

	@Test
	public void aboutShowsItsText() {
		ViewGroup content = (ViewGroup) Robolectric.setupActivity(Guanyu.class)
				.findViewById(android.R.id.content);
		// The about screen's text is the first child of the content view.
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("驾照理论练习"));
	}
}
