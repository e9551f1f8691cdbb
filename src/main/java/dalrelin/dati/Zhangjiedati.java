/*
 * Chapter picker: each of seven labels clears Dati3.questionIds, stores a chapter's pair of
 * question numbers in the static fields qian and hou, and starts Dati3. The pairs tile 1 to 720
 * without gaps or overlap, each qian being one above the previous hou.
 */
package dalrelin.dati;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import dalrelin.cu.Main;

/**
 * 章节答题
 */
public class Zhangjiedati extends Main implements OnClickListener {
	/**
	 * One label per chapter, bound in order to next1 to next7; all share this activity as their
	 * click listener.
	 */
	TextView z1;
	TextView z2;
	TextView z3;
	TextView z4;
	TextView z5;
	TextView z6;
	TextView z7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhangjiedati);

		z1 = (TextView) findViewById(R.id.next1);
		z2 = (TextView) findViewById(R.id.next2);
		z3 = (TextView) findViewById(R.id.next3);
		z4 = (TextView) findViewById(R.id.next4);
		z5 = (TextView) findViewById(R.id.next5);
		z6 = (TextView) findViewById(R.id.next6);
		z7 = (TextView) findViewById(R.id.next7);

		z1.setOnClickListener(this);
		z2.setOnClickListener(this);
		z3.setOnClickListener(this);
		z4.setOnClickListener(this);
		z5.setOnClickListener(this);
		z6.setOnClickListener(this);
		z7.setOnClickListener(this);

	}

	/**
	 * Static, so they keep the last chosen pair after this screen is gone and can be read through
	 * the class name. Both are 0 until a chapter is picked.
	 */
	static int qian;
	static int hou;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next1:
			Intent intent1 = new Intent();
			// Dati3.questionIds is cleared before every chapter start, so ids from an earlier
			// chapter are not kept.
			Dati3.questionIds.clear();
			// hou minus qian plus one gives chapter sizes of 186, 157, 153, 78, 83, 38 and 25,
			// which add up to 720.
			qian = 1;
			hou = 186;
			intent1.setClass(this, Dati3.class);
			startActivity(intent1);
			break;
		case R.id.next2:
			Intent intent2 = new Intent();
			Dati3.questionIds.clear();
			qian = 187;
			hou = 343;
			intent2.setClass(this, Dati3.class);
			startActivity(intent2);
			break;
		case R.id.next3:
			Intent intent3 = new Intent();
			Dati3.questionIds.clear();
			qian = 344;
			hou = 496;
			intent3.setClass(this, Dati3.class);
			startActivity(intent3);
			break;
		case R.id.next4:
			Intent intent4 = new Intent();
			Dati3.questionIds.clear();
			qian = 497;
			hou = 574;
			intent4.setClass(this, Dati3.class);
			startActivity(intent4);
			break;
		case R.id.next5:
			Intent intent5 = new Intent();
			Dati3.questionIds.clear();
			qian = 575;
			hou = 657;
			intent5.setClass(this, Dati3.class);
			startActivity(intent5);
			break;
		case R.id.next6:
			Intent intent6 = new Intent();
			Dati3.questionIds.clear();
			qian = 658;
			hou = 695;
			intent6.setClass(this, Dati3.class);
			startActivity(intent6);
			break;
		case R.id.next7:
			Intent intent7 = new Intent();
			Dati3.questionIds.clear();
			qian = 696;
			// The last pair ends at 720, the top of the range MyRandom in Shoucangtimu also draws
			// from.
			hou = 720;
			intent7.setClass(this, Dati3.class);
			startActivity(intent7);
			break;
		}

	}
}
