/*
 * Tests the traffic-sign section, moving from screen to screen with started from DatiTest, each
 * step giving the next screen as an instance of the class passed in. One chain reaches a sign list
 * of sixteen rows numbered 42 to 57. Another reaches a pager of eight hand-signal grids turned by
 * left and right buttons. The last test checks two further screens' pictures and title.
 */
package dalrelin.tubiao;

import static dalrelin.dati.DatiTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dalrelin.dati.R;

@RunWith(RobolectricTestRunner.class)
public class TubiaoTest {
	static void hasPicture(View view, int id) {
		// The cast fails unless the ImageView holds a BitmapDrawable, and the bitmap must be
		// non-null.
		assertNotNull(((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap());
	}

	@Test
	public void signChapterListsItsSignsWithTheirPictures() {
		jiaotongtushi tushi = Robolectric.setupActivity(jiaotongtushi.class);
		tushi.findViewById(R.id.jiaotongbiaozhianniu).performClick();
		Tubiaomulu mulu = started(tushi, Tubiaomulu.class);
		mulu.findViewById(R.id.tubiao3).performClick();
		Tubiao tubiao = started(mulu, Tubiao.class);

		ListView list = (ListView) ((ViewGroup) tubiao.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(16, list.getCount());
		assertEquals("42", ((Map<?, ?>) list.getItemAtPosition(0)).get("hao"));
		assertEquals("57", ((Map<?, ?>) list.getItemAtPosition(15)).get("hao"));
		// getChildAt(0) is the first row view laid out, so it must show number 42 and a picture.
		View row = list.getChildAt(0);
		assertEquals("42", ((TextView) row.findViewById(R.id.traffic_tu_zhushi1)).getText().toString());
		hasPicture(row, R.id.traffic_tu1);
	}

	@Test
	public void handSignalsTurnThroughTheEightSignals() {
		jiaotongtushi tushi = Robolectric.setupActivity(jiaotongtushi.class);
		tushi.findViewById(R.id.t2).performClick();
		TestActivity shoushi = started(tushi, TestActivity.class);
		ViewFlipper pager = (ViewFlipper) shoushi.findViewById(R.id.pager);
		assertEquals(8, pager.getChildCount());
		// The first page holds two signals and the page after it seven, whose seventh label is
		// checked.
		assertEquals(2, ((GridView) pager.getCurrentView()).getCount());

		shoushi.findViewById(R.id.right).performClick();
		GridView grid = (GridView) pager.getCurrentView();
		assertEquals(7, grid.getCount());
		assertEquals("直行信号 7", ((Map<?, ?>) grid.getItemAtPosition(6)).get("zi"));
		// Two left taps from the second page reach a page whose first label ends in 1.
		shoushi.findViewById(R.id.left).performClick();
		shoushi.findViewById(R.id.left).performClick();
		grid = (GridView) pager.getCurrentView();
		assertEquals("示意车辆靠边停车信号 1", ((Map<?, ?>) grid.getItemAtPosition(0)).get("zi"));
	}

	@Test
	public void testScreensShowTheirPicturesAndLayout() {
		Jingshitubiao jingshi = Robolectric.setupActivity(Jingshitubiao.class);
		jingshi.res();
		View content = jingshi.findViewById(android.R.id.content);
		hasPicture(content, R.id.tu1);
		hasPicture(content, R.id.tu2);
		hasPicture(content, R.id.tu3);

		ViewGroup shown = (ViewGroup) Robolectric.setupActivity(ScrollLayoutTest.class)
				.findViewById(android.R.id.content);
		// ScrollLayoutTest's first content child is a TextView holding the section title.
		assertEquals("交通标志图示", ((TextView) shown.getChildAt(0)).getText().toString());
	}
}
