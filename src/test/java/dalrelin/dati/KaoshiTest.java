/*
 * Robolectric checks of the mock exam that reuse DatiTest's helpers. An exam draws 100 question
 * ids into Kaoshi.questionIds and runs a clock in the title, which the main looper's fake time
 * advances. It scores on submission or when time runs out and starts Kaoshijieguo with the result.
 * answer taps the right choice of each question through CHE and pages on, so the score equals the
 * number of questions answered.
 */
package dalrelin.dati;

import static dalrelin.dati.DatiTest.right;
import static dalrelin.dati.DatiTest.started;
import static dalrelin.dati.DatiTest.swipe;
import static dalrelin.dati.DatiTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import dalrelin.kaishi.Kaishi;

@RunWith(RobolectricTestRunner.class)
public class KaoshiTest {
	/**
	 * The four answer buttons of each of the two alternating pages: row 0 for odd positions, row 1
	 * for even ones.
	 */
	private static final int[][] CHE = { { R.id.che_a1, R.id.che_b1, R.id.che_c1, R.id.che_d1 },
			{ R.id.che_a2, R.id.che_b2, R.id.che_c2, R.id.che_d2 } };

	// taps the right answer of the first n questions, paging forward after each
	private static void answer(Kaoshi kaoshi, int n) {
		for (int i = 0; i < n; i++) {
			// i % 2 picks the page and right(...) - 1 picks the button: a first question with id 7
			// has right answer 3, so che_c1 is tapped.
			kaoshi.findViewById(CHE[i % 2][right(Kaoshi.questionIds.get(i)) - 1]).performClick();
			swipe(kaoshi, true);
		}
	}

	@Test
	public void submittedAnswersAreScoredAndTheResultPassesAtNinety() {
		Kaoshi kaoshi = Robolectric.setupActivity(Kaoshi.class);
		assertEquals(100, Kaoshi.questionIds.size());
		assertTrue(text(kaoshi, R.id.top_title).startsWith("模拟考试   [时间:44:"));
		// Advancing the fake clock one minute moves the display from 44 to 43 minutes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(text(kaoshi, R.id.top_title).startsWith("模拟考试   [时间:43:"));

		answer(kaoshi, 90);
		kaoshi.findViewById(R.id.jiaojuan).performClick();
		Kaoshijieguo jieguo = started(kaoshi, Kaoshijieguo.class);
		assertEquals("恭喜您,通过考试!", text(jieguo, R.id.kaoshi_sf_tongguo));
		// The assertions expect the score text without 分 at 90 and with 分 at 89.
		assertEquals("考试得分:90", text(jieguo, R.id.kaoshi_fenshu));
		// a submitted exam's clock is stopped
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(45));
		assertNull(shadowOf(kaoshi).getNextStartedActivity());
		jieguo.findViewById(R.id.kaoshifanhui).performClick();
		started(jieguo, Kaishi.class);

		kaoshi = Robolectric.setupActivity(Kaoshi.class);
		answer(kaoshi, 89);
		kaoshi.findViewById(R.id.jiaojuan).performClick();
		jieguo = started(kaoshi, Kaoshijieguo.class);
		assertEquals("您没通过,加油!", text(jieguo, R.id.kaoshi_sf_tongguo));
		assertEquals("考试得分:89分", text(jieguo, R.id.kaoshi_fenshu));
	}

	@Test
	public void leavingAndComingBackKeepsTheExam() {
		ActivityController<Kaoshi> controller = Robolectric.buildActivity(Kaoshi.class).setup();
		Kaoshi kaoshi = controller.get();
		List<Integer> ids = new ArrayList<Integer>(Kaoshi.questionIds);
		answer(kaoshi, 2);
		// Two backward swipes return to the first question before the screen is left and resumed.
		swipe(kaoshi, false);
		swipe(kaoshi, false);
		controller.pause().stop().restart().start().resume();
		assertEquals(ids, Kaoshi.questionIds);
		assertTrue(text(kaoshi, R.id.question1).startsWith("第" + ids.get(0) + "题"));
		kaoshi.findViewById(R.id.jiaojuan).performClick();
		assertEquals("考试得分:2分", text(started(kaoshi, Kaoshijieguo.class), R.id.kaoshi_fenshu));
	}

	@Test
	public void withoutStorageTheExamShowsTheReadErrorAndScoresNothing() {
		// Points external storage at a folder that does not exist, so the question bank cannot be
		// read.
		ShadowEnvironment.setExternalStorageDirectory(
				Environment.getExternalStorageDirectory().toPath().resolve("missing"));
		Kaoshi kaoshi = Robolectric.setupActivity(Kaoshi.class);
		assertEquals("未找到题目(数据库读取错误)", text(kaoshi, R.id.question1));
		kaoshi.findViewById(R.id.che_a1).performClick();
		kaoshi.findViewById(R.id.jiaojuan).performClick();
		assertEquals("考试得分:0分", text(started(kaoshi, Kaoshijieguo.class), R.id.kaoshi_fenshu));
	}

	@Test
	public void timeUpScoresTheAnswersGiven() {
		// ShadowMediaPlayer prepares only data sources it has media info for; this gives
		// R.raw.welcome1 a length of 1000 ms with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.welcome1),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		Kaoshi kaoshi = Robolectric.setupActivity(Kaoshi.class);
		answer(kaoshi, 3);
		// 45 minutes run the clock out: the title is cleared, and the result screen starts with
		// the 3 answers given.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(45));
		assertEquals("", text(kaoshi, R.id.top_title));
		Kaoshijieguo jieguo = started(kaoshi, Kaoshijieguo.class);
		assertEquals("考试得分:3分", text(jieguo, R.id.kaoshi_fenshu));
	}
}
