package dalrelin.kaishi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KaishiTest {
	@Test
	public void splashOpensChexingAfterFourTicks() {
		Chushi chushi = Robolectric.buildActivity(Chushi.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(null, shadowOf(chushi).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Chexing.class.getName(),
				shadowOf(chushi).getNextStartedActivity().getComponent().getClassName());
	}
}
