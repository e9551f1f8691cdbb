/*
 * Shows the exam result. It parses the score passed as the string extra fenshu and shows the pass
 * image and message for 90 or more, the fail ones below that. Its return button opens Kaishi.
 */
package dalrelin.dati;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import dalrelin.cu.Main;
import dalrelin.kaishi.Kaishi;

public class Kaoshijieguo extends Main implements View.OnClickListener{

	Button kaoshifanhui;
	TextView kaoshi_sf_tongguo;
	TextView kaoshi_fenshu;
	ImageView kaoshibiaoqing;
	
	int fenshu;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kaoshijieguo);
		kaoshifanhui=(Button) findViewById(R.id.kaoshifanhui);
		kaoshi_sf_tongguo=(TextView) findViewById(R.id.kaoshi_sf_tongguo);
		kaoshi_fenshu=(TextView) findViewById(R.id.kaoshi_fenshu);
		kaoshibiaoqing=(ImageView) findViewById(R.id.kaoshibiaoqing);
		kaoshifanhui.setOnClickListener(this);
		Intent intent=getIntent();
		// Example: 90 passes and 89 fails; a missing or non-numeric extra makes parseInt throw.
		fenshu=Integer.parseInt(intent.getStringExtra("fenshu"));
		if(fenshu>=90)
		{
			kaoshibiaoqing.setImageResource(R.drawable.result_passed);
			kaoshi_sf_tongguo.setText("恭喜您,通过考试!");
			kaoshi_fenshu.setText("考试得分:"+fenshu);
		}
		else
		{
			kaoshibiaoqing.setImageResource(R.drawable.result_failure);
			kaoshi_sf_tongguo.setText("您没通过,加油!");
			kaoshi_fenshu.setText("考试得分:"+fenshu+"分");
		}

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kaoshifanhui:
	        Intent intent=new Intent();
	        intent.setClass(Kaoshijieguo.this, Kaishi.class);
	        // Opens Kaishi as a new screen; this one is not finished here.
	        startActivity(intent);
			break;
			
		default:
			break;
		}
		
	}
}
