package dalrelin.tubiao;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import dalrelin.cu.Main;
import dalrelin.dati.R;

/**
 * Lists the signs of the chapter picked on Tubiaomulu, from its qian to its hou, each with its
 * picture assets/tubiao/<number>.png and its number.
 */
public class Tubiao extends Main {
	// the sign numbers of the chapter shown; Tubiaomulu clears it before each chapter
	static Vector<Integer> signNumbers = new Vector<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ListView list = new ListView(this);
		setContentView(list);

		for (int i = Tubiaomulu.qian; i <= Tubiaomulu.hou; i++) {
			signNumbers.add(i);
		}
		List<Map<String, String>> hang = new ArrayList<Map<String, String>>();
		for (int hao : signNumbers) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("tu", "tubiao/" + hao + ".png");
			map.put("hao", Integer.toString(hao));
			hang.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, hang, R.layout.tubiao_traffic,
				new String[] { "tu", "hao" },
				new int[] { R.id.traffic_tu1, R.id.traffic_tu_zhushi1 });
		// the picture is read from the assets when its row is shown
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String text) {
				if (!(view instanceof ImageView)) {
					return false;
				}
				try {
					InputStream is = getResources().getAssets().open(text);
					((ImageView) view).setImageBitmap(BitmapFactory.decodeStream(is));
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return true;
			}
		});
		list.setAdapter(adapter);
	}
}
