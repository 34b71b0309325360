package com.drasano.westsidestory;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WestsideStoryTest {
	@Test
	public void starts() {
		WestsideStory a = Robolectric.buildActivity(WestsideStory.class).setup().get();
		assertTrue(WestsideStory.hasInitSuccess);
	}
}
