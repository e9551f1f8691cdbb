package dalrelin.tubiao;

import android.os.Bundle;

import dalrelin.cu.Main;
import dalrelin.dati.R;

public class ScrollLayoutTest extends Main {
	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// This screen adds nothing beyond showing the tubiao_ti layout.
		setContentView(R.layout.tubiao_ti);

	}
}
