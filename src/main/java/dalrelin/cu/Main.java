/*
 * Builds a bottom popup grid of menu actions from two parallel arrays that Const gives, and uses
 * it in place of the system options menu. onCreateOptionsMenu adds one placeholder item so the
 * menu key leads to onMenuOpened. That method either dismisses the open popup or builds a fresh
 * one. A tap on a grid cell closes the popup and hands that cell's label to caidan, which picks
 * the action by exact text.
 */
package dalrelin.cu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalrelin.dati.R;
import dalrelin.dushu.Yuyinduti;
import dalrelin.kaishi.Guanyu;
import dalrelin.kaishi.Kaishi;

/**
 * Base of every screen. The menu key toggles a popup grid of the items that Const gives for the
 * current Kaishi.uc, and each item acts by its label.
 */
public class Main extends Activity {
	/**
	 * Null until the menu key is first pressed; after that it holds the last popup built, so the
	 * next press can tell whether it is showing.
	 */
	private PopupWindow popup;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// The popup takes the place of the system menu, so false keeps that menu closed.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		} else {
			// zi and tu are read as parallel arrays: label i goes with icon i, so tu needs at
			// least as many entries as zi.
			final String[] zi = Const.uczi();
			int[] tu = Const.uctu();
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < zi.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("tu", tu[i]);
				map.put("zi", zi[i]);
				items.add(map);
			}
			View view = getLayoutInflater().inflate(R.layout.uc_popup_window, null);
			GridView grid = (GridView) view.findViewById(R.id.gvPopupWindow);
			grid.setAdapter(new SimpleAdapter(this, items, R.layout.uc_grid_item,
					new String[] { "tu", "zi" },
					new int[] { R.id.ivGridItemIcon, R.id.tvGridItemText }));
			grid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					popup.dismiss();
					// position is the index into zi, since the rows were added in zi's order.
					caidan(zi[position]);
				}
			});
			popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
		return false;
	}

	/**
	 * A label that matches none of these five strings does nothing.
	 */
	private void caidan(String zi) {
		if (zi.equals("主页")) {
			startActivity(new Intent(this, Kaishi.class));
		} else if (zi.equals("推荐好友")) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", "推荐你用“" + getString(R.string.app_name)
					+ "”练习驾照理论考试：顺序练习、章节练习、模拟考试，还能语音读题。");
			startActivity(intent);
		} else if (zi.equals("关于")) {
			startActivity(new Intent(this, Guanyu.class));
		} else if (zi.equals("语音读题")) {
			Yuyinduti.duti();
		} else if (zi.equals("退出程序")) {
			// Closes this activity and the ones below it in the same task.
			finishAffinity();
		}
	}
}
