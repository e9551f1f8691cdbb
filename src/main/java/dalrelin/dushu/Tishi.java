package dalrelin.dushu;

import android.os.Bundle;
import android.widget.TextView;

import dalrelin.dati.R;

/**
 * Shows the driving-test tips of the asset tishi.txt, read the way Jiujiaxingui reads jjxg.txt.
 */
public class Tishi extends Jiujiaxingui {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duneibutishi);

		TextView tishi = (TextView) findViewById(R.id.tishi);
		tishi.setText(loadFromAsset("tishi.txt"));
	}
}
