/*
 * Chapter picker for the read-aloud screen: onCreate shows a one-button notice, then wires seven
 * text views to the single onClick here. onClick starts Yuyinduti with a "ti" extra that names the
 * asset to load. Each view id maps to a fixed extra value, from next1 with "yi" to next7 with
 * "qi".
 */
package dalrelin.dushu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import dalrelin.cu.Main;
import dalrelin.dati.R;

public class Yuyinzhangjie extends Main implements OnClickListener{
	TextView  chapterButton1,chapterButton2,chapterButton3,chapterButton4,chapterButton5;
	TextView  chapterButton6,chapterButton7;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yuyinzhangjiedati);
		
		// show does not block, so the views below are wired while the notice is still up; its only
		// button just closes it.
		new AlertDialog.Builder(this)
		.setTitle("提示：")
		.setMessage(R.string.yuyindutitishi)
		.setPositiveButton(R.string.str_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {
						
						dialog.cancel();
					}
				}).show();
		
		// Each id has to exist in the yuyinzhangjiedati layout. A missing one leaves the field
		// null, and its setOnClickListener call below then throws.
		chapterButton1=(TextView)findViewById(R.id.next1);
		chapterButton2=(TextView)findViewById(R.id.next2);
		chapterButton3=(TextView)findViewById(R.id.next3);
		chapterButton4=(TextView)findViewById(R.id.next4);
		chapterButton5=(TextView)findViewById(R.id.next5);
		chapterButton6=(TextView)findViewById(R.id.next6);
		chapterButton7=(TextView)findViewById(R.id.next7);
		
		// The activity itself listens to all seven views, so onClick can tell them apart only by
		// view id.
		chapterButton1.setOnClickListener(this);
		chapterButton2.setOnClickListener(this);
		chapterButton3.setOnClickListener(this);
		chapterButton4.setOnClickListener(this);
		chapterButton5.setOnClickListener(this);
		chapterButton6.setOnClickListener(this);
		chapterButton7.setOnClickListener(this);
	}

	@Override 
	public void onClick(View v) { 
		// A view with any other id matches no case and starts nothing.
		switch (v.getId()) { 
		case R.id.next1: {
	
			Intent intent1 = new Intent();
			intent1.putExtra("ti", "yi");
			intent1.setClass(this, Yuyinduti.class);
			startActivity(intent1);
			break;}
		case R.id.next2: {
			
			Intent intent2 = new Intent();
			intent2.putExtra("ti", "er");
			intent2.setClass(this, Yuyinduti.class);
			startActivity(intent2);
			break;}
		// Worked case: tapping next3 sends "san", and Yuyinduti then loads yysan.txt. The value
		// must match an asset name exactly, since nothing checks it before loading.
		case R.id.next3: {
			
			Intent intent3 = new Intent();
			intent3.putExtra("ti", "san");
			intent3.setClass(this, Yuyinduti.class);
			startActivity(intent3);
			break;}
		case R.id.next4: {
			
			Intent intent4 = new Intent();
			intent4.putExtra("ti", "si");
			intent4.setClass(this, Yuyinduti.class);
			startActivity(intent4);
			break;}
		case R.id.next5: {
		
			Intent intent5 = new Intent();
			intent5.putExtra("ti", "wu");
			intent5.setClass(this, Yuyinduti.class);
			startActivity(intent5);
			break;}
		case R.id.next6: {
		
			Intent intent6 = new Intent();
			intent6.putExtra("ti", "liu");
			intent6.setClass(this, Yuyinduti.class);
			startActivity(intent6);
			break;}
		case R.id.next7: {
		
			Intent intent7 = new Intent();
			intent7.putExtra("ti", "qi");
			intent7.setClass(this, Yuyinduti.class);
			startActivity(intent7);
			break;}
		}	
	}
}
