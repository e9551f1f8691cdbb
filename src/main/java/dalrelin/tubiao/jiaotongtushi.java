/*
 * Entry screen with four clickable views: the subtitle t2 and the image jiaojingshoushianniu open
 * TestActivity, while the label text1 and the image jiaotongbiaozhianniu open the chapter menu
 * Tubiaomulu. Each click builds a fresh explicit Intent and starts the target without finishing
 * this activity.
 */
package dalrelin.tubiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import dalrelin.cu.Main;
import dalrelin.dati.R;

public class jiaotongtushi extends Main {

	ImageView jingshiButton;
	ImageView biaozhiButton;

	TextView subtitle;
	TextView label;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.jiaotongtushi);

		subtitle = (TextView) findViewById(R.id.t2);
		label = (TextView) findViewById(R.id.text1);
		jingshiButton = (ImageView) findViewById(R.id.jiaojingshoushianniu);
		biaozhiButton = (ImageView) findViewById(R.id.jiaotongbiaozhianniu);

		// Each view gets its own listener instance. Two classes lead to each target, so changing
		// one pair's destination means editing both classes.
		subtitle.setOnClickListener(new t2());
		label.setOnClickListener(new t1());
		jingshiButton.setOnClickListener(new i1());
		biaozhiButton.setOnClickListener(new i2());
	}
	public class i1 implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Writes a marker to standard output before navigating; it has no effect on the
			// screen.
			System.out.println(1111111);
			
			Intent intent0 = new Intent();
			intent0.setClass(jiaotongtushi.this,TestActivity.class);
			startActivity(intent0);
			
		}
		
	}

	public class t2 implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent0 = new Intent();
			intent0.setClass(jiaotongtushi.this,TestActivity.class);
			startActivity(intent0);
		}

	}

	public class t1 implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent1 = new Intent();
			intent1.setClass(jiaotongtushi.this, Tubiaomulu.class);
			startActivity(intent1);
		}

	}

	public class i2 implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent1 = new Intent();
			intent1.setClass(jiaotongtushi.this, Tubiaomulu.class);
			startActivity(intent1);
		}

	}
}
