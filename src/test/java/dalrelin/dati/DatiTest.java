/*
 * Robolectric checks of the practice screens, driven by touch and clicks. swipe pages with a
 * horizontal drag, text reads a TextView, right gives the expected answer of a question id, and
 * started turns the intent an activity just fired into a set-up activity of the expected class.
 * The tests cover paging, tap scoring into Cuoti.questionIds, favourites into
 * Shoucangtimu.questionIds, the shuffled and chapter banks, and the lists' own screens. Both lists
 * are static, so emptyLists clears them before each test to keep results from carrying over.
 */
package dalrelin.dati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatiTest {
	@Before
	public void emptyLists() {
		Cuoti.questionIds.clear();
		Shoucangtimu.questionIds.clear();
	}

	// a swipe over the question area: forward when the finger moves left
	static void swipe(Activity activity, boolean forward) {
		// A forward swipe drags from x 300 to 100 and a backward one from 100 to 300, both at y
		// 200.
		float from = forward ? 300 : 100;
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400 - from, 200, 0));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// the bank's right answer of question id: 1 to 4 for A to D
	static int right(int id) {
		// Answers cycle through A to D: id 6 gives (6 - 1) % 4 + 1 = 2, that is B, and id 344
		// gives 4, that is D.
		return (id - 1) % 4 + 1;
	}

	public static <T extends Activity> T started(Activity from, Class<T> type) {
		// If nothing was started the intent is null and the next line throws; the intent is passed
		// on so its extras reach the new activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void sequentialPracticePagesForwardAndBackAndChecksTaps() {
		Dati dati = Robolectric.setupActivity(Dati.class);
		// Pages alternate between two views: odd positions show in question1 and even ones in
		// question2.
		assertTrue(text(dati, R.id.question1).startsWith("第1题"));
		swipe(dati, true);
		swipe(dati, true);
		assertTrue(text(dati, R.id.question1).startsWith("第3题"));
		swipe(dati, false);
		assertTrue(text(dati, R.id.question2).startsWith("第2题"));
		assertEquals("2", text(dati, R.id.txt_labe1));
		swipe(dati, false);
		swipe(dati, false);
		// A backward swipe at the first question raises this toast.
		assertEquals("已至第一题!", ShadowToast.getTextOfLatestToast());

		// question 1: A is right and moves its car; B is wrong and shrinks
		dati.findViewById(R.id.che_a1).performClick();
		assertTrue(Cuoti.questionIds.isEmpty());
		assertEquals(800, dati.findViewById(R.id.che_a1).getAnimation().getDuration());
		dati.findViewById(R.id.che_b1).performClick();
		assertEquals(1, Cuoti.questionIds.size());
		dati.findViewById(R.id.btn_mode).performClick();
		assertEquals(800, dati.findViewById(R.id.che_a2).getAnimation().getDuration());
	}

	@Test
	public void practiceShowsThePictureThatTheRowNames() {
		Dati dati = Robolectric.setupActivity(Dati.class);
		// row 1 names 2.2.1.1, and its right answer is 1
		ImageView tupian = (ImageView) dati.findViewById(R.id.question1_tupian);
		assertNotNull(((BitmapDrawable) tupian.getDrawable()).getBitmap());
	}

	@Test
	public void wrongTapsAndFavouritesKeepTheShownQuestion() {
		Dati dati = Robolectric.setupActivity(Dati.class);
		swipe(dati, true);
		swipe(dati, true);
		swipe(dati, false);
		// The shown question is 2, whose right answer is B, so tapping A records it as wrong.
		dati.findViewById(R.id.che_a2).performClick();
		dati.findViewById(R.id.btn_favor).performClick();
		assertEquals(Arrays.asList(2), Cuoti.questionIds);
		assertEquals(Arrays.asList(2), Shoucangtimu.questionIds);
		assertTrue(text(Robolectric.setupActivity(Cuoti.class), R.id.question1).startsWith("第2题"));
		assertTrue(text(Robolectric.setupActivity(Shoucangtimu.class), R.id.question1).startsWith("第2题"));

		Cuoti.questionIds.clear();
		Shoucangtimu.questionIds.clear();
		Zhangjiedati zhangjie = Robolectric.setupActivity(Zhangjiedati.class);
		zhangjie.findViewById(R.id.next3).performClick();
		Dati3 dati3 = started(zhangjie, Dati3.class);
		dati3.findViewById(R.id.btn_favor).performClick();
		// The chapter behind next3 opens at question 344, whose right answer is D, so A is wrong
		// here too.
		dati3.findViewById(R.id.che_a1).performClick();
		assertEquals(Arrays.asList(344), Shoucangtimu.questionIds);
		assertEquals(Arrays.asList(344), Cuoti.questionIds);
	}

	@Test
	public void randomPracticeShufflesTheBank() {
		ActivityController<Dati2> controller = Robolectric.buildActivity(Dati2.class).setup();
		Dati2 dati2 = controller.get();
		// A copy, so the later check compares against the order drawn at start.
		List<Integer> ids = new ArrayList<Integer>(Dati2.questionIds);
		assertTrue(text(dati2, R.id.question1).startsWith("第" + ids.get(0) + "题"));
		swipe(dati2, true);
		assertTrue(text(dati2, R.id.question2).startsWith("第" + ids.get(1) + "题"));
		dati2.findViewById(R.id.btn_favor).performClick();
		assertEquals(Arrays.asList(ids.get(1)), Shoucangtimu.questionIds);

		// back on the first question, leaving the screen and coming back keeps the order drawn
		swipe(dati2, false);
		controller.pause().stop().restart().start().resume();
		assertEquals(ids, Dati2.questionIds);
		assertTrue(text(dati2, R.id.question1).startsWith("第" + ids.get(0) + "题"));
		// Sorted, the 720 ids run from 1 to 720, so the shuffle spans the whole bank.
		Collections.sort(ids);
		assertEquals(720, ids.size());
		assertEquals(1, (int) ids.get(0));
		assertEquals(720, (int) ids.get(719));
	}

	@Test
	public void chapterPracticePagesThroughItsRange() {
		Zhangjiedati zhangjie = Robolectric.setupActivity(Zhangjiedati.class);
		zhangjie.findViewById(R.id.next7).performClick();
		// turned, the screen is made again and keeps its range
		Dati3 dati3 = Robolectric.buildActivity(Dati3.class, shadowOf(zhangjie).getNextStartedActivity())
				.setup().recreate().get();
		// The chapter behind next7 holds 25 questions, 696 to 720, so 24 forward swipes reach its
		// last one.
		assertEquals("25", text(dati3, R.id.txt_labe3));
		assertTrue(text(dati3, R.id.question1).startsWith("第696题"));
		for (int i = 0; i < 24; i++) {
			swipe(dati3, true);
		}
		assertTrue(text(dati3, R.id.question1).startsWith("第720题"));
		swipe(dati3, true);
		assertEquals("以至最后一题!", ShadowToast.getTextOfLatestToast());

		// a range of one question has no next one
		Zhangjiedati.qian = Zhangjiedati.hou = 5;
		dati3 = Robolectric.setupActivity(Dati3.class);
		swipe(dati3, true);
		assertTrue(text(dati3, R.id.question1).startsWith("第5题"));
	}

	@Test
	public void favouritesPageThroughTheirList() {
		Shoucangtimu.questionIds.add(5);
		Shoucangtimu shoucang = Robolectric.setupActivity(Shoucangtimu.class);
		// The one added id plus three that the screen adds itself make 4, and a second launch
		// still shows 4, so those three are not added twice.
		assertEquals("4", text(shoucang, R.id.txt_labe3));
		assertTrue(text(shoucang, R.id.question1).startsWith("第5题"));
		assertEquals("4", text(Robolectric.setupActivity(Shoucangtimu.class), R.id.txt_labe3));
		swipe(shoucang, true);
		assertTrue(text(shoucang, R.id.question2).startsWith("第700题"));
	}

	@Test
	public void wrongQuestionsPageThroughTheirList() {
		Cuoti.questionIds.add(6);
		Cuoti cuoti = Robolectric.setupActivity(Cuoti.class);
		assertEquals("4", text(cuoti, R.id.txt_labe3));
		assertTrue(text(cuoti, R.id.question1).startsWith("第6题"));
		assertEquals("4", text(Robolectric.setupActivity(Cuoti.class), R.id.txt_labe3));
		swipe(cuoti, true);
		// 6 comes first, then 3, the first of the three ids Cuoti adds itself.
		assertTrue(text(cuoti, R.id.question2).startsWith("第3题"));
	}

	@Test
	public void rightAnswerRemovesTheShownWrongQuestion() {
		// Cuoti adds 3, 272 and 44 itself
		Cuoti cuoti = Robolectric.setupActivity(Cuoti.class);
		// right(3) is 3, so C removes 3; the next question, 44, is answered right with D because
		// right(44) is 4.
		cuoti.findViewById(R.id.che_c1).performClick();
		assertEquals(Arrays.asList(272, 44), Cuoti.questionIds);
		swipe(cuoti, true);
		assertTrue(text(cuoti, R.id.question2).startsWith("第44题"));
		cuoti.findViewById(R.id.che_d2).performClick();
		assertEquals(Arrays.asList(272), Cuoti.questionIds);
	}
}
