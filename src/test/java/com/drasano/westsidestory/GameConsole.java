package com.drasano.westsidestory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

/**
 * The start: does the host's and the game's part. It starts WestsideStory under Robolectric,
 * hands it each line of the file named by -Dmessages=FILE as a message from the game, and prints
 * what the game got back and what the SDK stand-in was asked.
 * Run: mvn -q test -Dtest=GameConsole -Dmessages=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class GameConsole {

	@Test
	public void run() throws IOException {
		WestsideStory activity = Robolectric.buildActivity(WestsideStory.class).setup().get();
		int shown = print(0);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
			if (line.trim().isEmpty()) {
				continue;
			}
			System.out.println("game> " + line);
			activity.handle(line);
			shown = print(shown);
		}
	}

	private static int print(int from) {
		List<LogItem> logs = ShadowLog.getLogs();
		for (LogItem item : logs.subList(from, logs.size())) {
			if (item.tag.equals("Cocos2dxHelper")) {
				System.out.println("  to game: " + item.msg);
			} else if (item.tag.equals("HJRSDKKit")) {
				System.out.println("  sdk: " + item.msg);
			}
		}
		return logs.size();
	}
}
