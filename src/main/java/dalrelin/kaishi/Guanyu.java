/*
 * Static about screen with no title bar; its only logic writes 1 into Kaishi.uc on resume and 9 on
 * pause.
 */
package dalrelin.kaishi;

import android.os.Bundle;
import android.view.Window;

import dalrelin.cu.Main;
import dalrelin.dati.R;

public class Guanyu extends Main {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guanyu);	
	}

	@Override
	protected void onResume() {
		super.onResume();
		Kaishi.uc=1;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Kaishi.uc=9;
	}
}
