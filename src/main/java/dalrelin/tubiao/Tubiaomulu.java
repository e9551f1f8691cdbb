/*
 * Shows a chapter menu of ten TextViews. Clicking one stores a pair of numbers in the static
 * fields qian and hou, empties Tubiao.signNumbers and starts Tubiao with an Intent that carries no
 * extras. The ten ranges run back to back from 1 to 272 with no gap or overlap, so any number in
 * that span falls in exactly one chapter. Because the Intent carries no range, the values reach
 * other classes only as shared static state, and each click overwrites both before starting
 * Tubiao.
 */
package dalrelin.tubiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import dalrelin.cu.Main;
import dalrelin.dati.R;

public class Tubiaomulu extends Main implements OnClickListener{
	TextView chapter1View;
	TextView chapter2View;
	TextView chapter3View;
	TextView chapter4View;
	TextView chapter5View;
	TextView chapter6View;
	TextView chapter7View;
	TextView chapter8View;
	TextView chapter9View;
	TextView chapter10View;
	/**
	 * Start and end of the selected chapter's number range. They are static, so they keep the last
	 * chosen pair across instances and are shared with any class that reads them.
	 */
	static int qian;
	static int hou;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhangjietubiao);
		
		
		chapter1View = (TextView)findViewById(R.id.tubiao1);
		chapter2View = (TextView)findViewById(R.id.tubiao2);
		chapter3View = (TextView)findViewById(R.id.tubiao3);
		chapter4View = (TextView) findViewById(R.id.tubiao4);
		chapter5View = (TextView)findViewById(R.id.tubiao5);
		chapter6View = (TextView)findViewById(R.id.tubiao6);
		chapter7View = (TextView)findViewById(R.id.tubiao7);
		chapter8View = (TextView)findViewById(R.id.tubiao8);
		chapter9View = (TextView)findViewById(R.id.tubiao9);
		chapter10View = (TextView)findViewById(R.id.tubiao10);
				
		// One listener, this activity, serves all ten views, and onClick tells them apart by view
		// id.
		chapter1View.setOnClickListener(this);
		chapter2View.setOnClickListener(this);
		chapter3View.setOnClickListener(this);
		chapter4View.setOnClickListener(this);
		chapter5View.setOnClickListener(this);
		chapter6View.setOnClickListener(this);
		chapter7View.setOnClickListener(this);
		chapter8View.setOnClickListener(this);
		chapter9View.setOnClickListener(this);
		chapter10View.setOnClickListener(this);
}


	@Override
	public void onClick(View v) {
		// Ids that are not listed fall to default and do nothing. For example, tubiao4 gives qian
		// 58 and hou 100, starting right after chapter three's end of 57.
		switch (v.getId()) {
		case R.id.tubiao1:
				Intent intent1 = new Intent();
				// The list is cleared and the range is set before startActivity, so Tubiao is
				// created with an empty list and the new range rather than leftovers from an
				// earlier chapter.
				Tubiao.signNumbers.clear();//在启动下一个activity前把第一个activity的知识点清空
				qian=1;
				hou=26;
				intent1.setClass(Tubiaomulu.this,Tubiao.class);
				
				startActivity(intent1);
			break;
		case R.id.tubiao2:
			
			Intent intent2 = new Intent();
			Tubiao.signNumbers.clear();//在启动下一个activity前把第一个activity的知识点清空
			qian=27;
			hou=41;
			intent2.setClass(Tubiaomulu.this,Tubiao.class);
			
			startActivity(intent2);
			break;
		case R.id.tubiao3:
			
			Intent intent3= new Intent();
			Tubiao.signNumbers.clear();//在启动下一个activity前把第一个activity的知识点清空
			qian=42;
			hou=57;
			intent3.setClass(Tubiaomulu.this,Tubiao.class);
			
			startActivity(intent3);
			break;
		case R.id.tubiao4:
			
			Intent intent4 = new Intent();
			Tubiao.signNumbers.clear();//在启动下一个activity前把第一个activity的知识点清空
			qian=58;
			hou=100;
			intent4.setClass(Tubiaomulu.this,Tubiao.class);
			
			startActivity(intent4);
			break;
		case R.id.tubiao5:
			
			Intent intent5 = new Intent();
			Tubiao.signNumbers.clear();//在启动下一个activity前把第一个activity的知识点清空
			qian=101;
			hou=129;
			intent5.setClass(Tubiaomulu.this,Tubiao.class);
			
			startActivity(intent5);
			break;
		case R.id.tubiao6:
			
			Intent intent6 = new Intent();
			Tubiao.signNumbers.clear();//在启动下一个activity前把第一个activity的知识点清空
			qian=130;
			hou=142;
			intent6.setClass(Tubiaomulu.this,Tubiao.class);
			
			startActivity(intent6);
			break;
		case R.id.tubiao7:
			
			Intent intent7 = new Intent();
			Tubiao.signNumbers.clear();//在启动下一个activity前把第一个activity的知识点清空
			qian=143;
			hou=190;
			intent7.setClass(Tubiaomulu.this,Tubiao.class);
			
			startActivity(intent7);
			break;
		case R.id.tubiao8:
			
			Intent intent8 = new Intent();
			Tubiao.signNumbers.clear();//在启动下一个activity前把第一个activity的知识点清空
			qian=191;
			hou=207;
			intent8.setClass(Tubiaomulu.this,Tubiao.class);
			
			startActivity(intent8);
			break;
		case R.id.tubiao9:
			
			Intent intent9 = new Intent();
			Tubiao.signNumbers.clear();//在启动下一个activity前把第一个activity的知识点清空
			qian=208;
			hou=236;
			intent9.setClass(Tubiaomulu.this,Tubiao.class);
			
			startActivity(intent9);
			break;
		case R.id.tubiao10:
			
			Intent intent10 = new Intent();
			Tubiao.signNumbers.clear();//在启动下一个activity前把第一个activity的知识点清空
			qian=237;
			hou=272;
			intent10.setClass(Tubiaomulu.this,Tubiao.class);
			
			startActivity(intent10);
			break;
		default:
			break;
		}
		
	}
}
