/*
 * Tests the tile-matching view by writing its map directly. board fills the six-by-six inner
 * cells, indexed row then column from 1, so row and column 0 stay a border. path finds the two A
 * tiles and asks lianjie for the joining points. Taps are single touch-down events at pixel
 * positions, and tapCell aims at the centre of a cell of size ge.
 */
package dalrelin.llk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
	// lays the six rows out: '.' is empty, 'X' a wall of face 9, A to H the faces 1 to 8
	static GameView board(GameView game, String... rows) {
		for (int r = 0; r < GameView.HANG; r++) {
			for (int c = 0; c < GameView.LIE; c++) {
				char ch = rows[r].charAt(c);
				// For example 'C' gives 'C' - 'A' + 1 = 3.
				game.map[r + 1][c + 1] = ch == '.' ? 0 : ch == 'X' ? 9 : ch - 'A' + 1;
			}
		}
		return game;
	}

	static List<Point> path(String... rows) {
		GameView game = board(new GameView(RuntimeEnvironment.getApplication()), rows);
		Point a = null;
		for (int r = 1; r <= GameView.HANG; r++) {
			for (int c = 1; c <= GameView.LIE; c++) {
				if (game.map[r][c] == 1 && a == null) {
					// Points hold the column as x and the row as y, matching map[y][x].
					a = new Point(c, r);
				} else if (game.map[r][c] == 1) {
					return game.lianjie(a, new Point(c, r));
				}
			}
		}
		throw new AssertionError("no pair of A");
	}

	static void tap(GameView game, int x, int y) {
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	static void tapCell(GameView game, int row, int column) {
		tap(game, column * game.ge + game.ge / 2, row * game.ge + game.ge / 2);
	}

	@Test
	public void tapsRemoveAJoinablePairOnlyAndAClearedBoardIsDealtAgain() {
		llk activity = Robolectric.setupActivity(llk.class);
		GameView game = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		board(game,
				"AABXXX",
				"XCXXBX",
				"XXXXXX",
				"XXXXXX",
				"XXXXXX",
				"XXXXXX");
		// The B at row 2 is walled in on all four sides, so the pair cannot join and stays; the
		// second tap only moves the selection to it.
		tapCell(game, 1, 3);
		tapCell(game, 2, 5);
		assertEquals(2, game.map[1][3]);
		assertEquals(new Point(5, 2), game.xuanzhong);

		tapCell(game, 1, 1);
		tapCell(game, 1, 2);
		assertEquals(0, game.map[1][1]);
		assertEquals(0, game.map[1][2]);
		// lujing keeps the drawn path after a removal and is cleared once a second of main-looper
		// time passes.
		assertNotNull(game.lujing);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(game.lujing);

		// Tapping the anniu area fills tishi with two points whose tiles hold the same face.
		tap(game, game.anniu.centerX(), game.anniu.centerY());
		assertEquals(game.map[game.tishi[0].y][game.tishi[0].x], game.map[game.tishi[1].y][game.tishi[1].x]);

		board(game,
				"......",
				"..C...",
				"......",
				"....C.",
				"......",
				"......");
		// Removing the last pair shows the toast and deals a new board with no empty inner cell.
		tapCell(game, 2, 3);
		tapCell(game, 4, 5);
		assertEquals("恭喜，已全部消除！", ShadowToast.getTextOfLatestToast());
		for (int r = 1; r <= GameView.HANG; r++) {
			for (int c = 1; c <= GameView.LIE; c++) {
				assertNotEquals(0, game.map[r][c]);
			}
		}
	}

	@Test
	public void aLineJoinsAPairWithAtMostTwoTurns() {
		// path returns the points of the line, ends and turns included: two for a straight line,
		// three with one turn, four with two.
		assertEquals(2, path(
				"XA..AX",
				"XXXXXX", "XXXXXX", "XXXXXX", "XXXXXX", "XXXXXX").size());
		assertEquals(3, path(
				"XXXXXX",
				"XA...X",
				"XXXX.X",
				"XXXXAX",
				"XXXXXX", "XXXXXX").size());
		assertEquals(4, path(
				"XXXXXX",
				"X....X",
				"XAXXAX",
				"XXXXXX", "XXXXXX", "XXXXXX").size());
		// The corner tiles can only meet through the empty border row 0, so the line's second
		// point has y 0.
		List<Point> around = path(
				"AXXXXA",
				"XXXXXX", "XXXXXX", "XXXXXX", "XXXXXX", "XXXXXX");
		assertEquals(4, around.size());
		assertEquals(0, around.get(1).y);
		// Here the line would need three turns, so lianjie gives null.
		assertNull(path(
				"XXXXXX",
				"XA.XXX",
				"XX.XXX",
				"XX...X",
				"XXXX.X",
				"XXXXAX"));
	}
}
