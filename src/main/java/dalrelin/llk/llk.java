/*
 * Activity that fills its window with a GameView built on this activity's context.
 */
package dalrelin.llk;

import android.os.Bundle;

import dalrelin.cu.Main;

public class llk extends Main {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new GameView(this));
	}

}
