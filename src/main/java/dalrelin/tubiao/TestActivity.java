/*
 * Turns two parallel tables of hand signals into pages of a ViewFlipper. For each signal it builds
 * a two-column GridView whose cells pair a step picture from TU with a label made from MINGZI and
 * the step number, and it adds the pages in table order. The left button flips to the previous
 * page, and any other clicked view flips to the next.
 */
package dalrelin.tubiao;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalrelin.cu.Main;
import dalrelin.dati.R;

/**
 * The traffic police hand signals: one page a signal, a grid of its step pictures; left and right
 * turn to the previous and the next signal.
 */
public class TestActivity extends Main implements OnClickListener {
	/**
	 * MINGZI[i] names the pictures of TU[i]; both tables hold eight signals and must stay the same
	 * length, because onCreate indexes MINGZI by every row of TU.
	 */
	static final String[] MINGZI = { "停止信号", "直行信号", "左转弯信号", "左转弯待转信号", "右转弯信号",
			"变道信号", "减速慢行信号", "示意车辆靠边停车信号" };
	/**
	 * Rows differ in length, from two steps for the first signal to seven for the second and the
	 * last.
	 */
	static final int[][] TU = {
			{ R.drawable.tu_shoushi1_1, R.drawable.tu_shoushi1_2 },
			{ R.drawable.tu_shoushi2_1, R.drawable.tu_shoushi2_2, R.drawable.tu_shoushi2_3,
					R.drawable.tu_shoushi2_4, R.drawable.tu_shoushi2_5, R.drawable.tu_shoushi2_6,
					R.drawable.tu_shoushi2_7 },
			{ R.drawable.tu_shoushi3_1, R.drawable.tu_shoushi3_2, R.drawable.tu_shoushi3_3,
					R.drawable.tu_shoushi3_4, R.drawable.tu_shoushi3_5, R.drawable.tu_shoushi3_6 },
			{ R.drawable.tu_shoushi4_1, R.drawable.tu_shoushi4_2, R.drawable.tu_shoushi4_3,
					R.drawable.tu_shoushi4_4, R.drawable.tu_shoushi4_5 },
			{ R.drawable.tu_shoushi5_1, R.drawable.tu_shoushi5_2, R.drawable.tu_shoushi5_3,
					R.drawable.tu_shoushi5_4, R.drawable.tu_shoushi5_5, R.drawable.tu_shoushi5_6 },
			{ R.drawable.tu_shoushi6_1, R.drawable.tu_shoushi6_2, R.drawable.tu_shoushi6_3,
					R.drawable.tu_shoushi6_4, R.drawable.tu_shoushi6_5 },
			{ R.drawable.tu_shoushi7_1, R.drawable.tu_shoushi7_2, R.drawable.tu_shoushi7_3,
					R.drawable.tu_shoushi7_4, R.drawable.tu_shoushi7_5 },
			{ R.drawable.tu_shoushi8_1, R.drawable.tu_shoushi8_2, R.drawable.tu_shoushi8_3,
					R.drawable.tu_shoushi8_4, R.drawable.tu_shoushi8_5, R.drawable.tu_shoushi8_6,
					R.drawable.tu_shoushi8_7 } };
	ViewFlipper pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tu_shoushi_main);

		pager = (ViewFlipper) findViewById(R.id.pager);
		for (int i = 0; i < TU.length; i++) {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (int j = 0; j < TU[i].length; j++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("tu", TU[i][j]);
				// For example, TU[0][1] is labelled 停止信号 2, since steps count from one.
				map.put("zi", MINGZI[i] + " " + (j + 1));
				items.add(map);
			}
			GridView grid = new GridView(this);
			grid.setNumColumns(2);
			grid.setAdapter(new SimpleAdapter(this, items, R.layout.tu_grid_item,
					new String[] { "tu", "zi" }, new int[] { R.id.gridImage, R.id.gridLabel }));
			// Child i of the flipper is signal i, so the first signal is shown first.
			pager.addView(grid);
		}
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left) {
			// ViewFlipper wraps around: previous from the first signal shows the last, and next
			// from the last shows the first.
			pager.showPrevious();
		} else {
			pager.showNext();
		}
	}
}
