package de.peldevel.apk.customshare;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestBase {

	@Test
	public void listsShareTargetsSorted() throws Exception {
		installSamples();
		Main main = startMain();
		assertEquals(Arrays.asList("Chat", "Notes"), labels(main));
	}
}
