/*
 * Runs the plug-in through scripted console lines, using the /sell, /buy and /shop commands. run
 * resets the static trades file and config, feeds the lines to StandInServer.main and returns the
 * output. The tests cover a purchase that first fails for lack of items, and shop pages whose gaps
 * come from purchases.
 */
package tk.zalviria.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class ChatTradeTest {
	// Starts the stand-in server with no trades.yml, types these console lines and returns what it printed
	static String run(String... lines) throws Exception {
		ChatTrade.trades.delete();
		ChatTrade.tradesConfig = YamlConfiguration.loadConfiguration(ChatTrade.trades);
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(out, true));
		StandInServer.main(new String[0]);
		System.setOut(console);
		return out.toString();
	}

	// A page of /shop as Alice sees it, for Bob's offers of one dirt for i stone under ID i
	static String page(int page, int... ids) {
		String line = "Alice: ------------------------------\n";
		return "Alice: Page " + page + ":\n" + line + IntStream.of(ids).mapToObj(i -> "Alice: ID: " + i + ", Request: STONE (" + i + "), Offer: DIRT (1), Seller: Bob\n").collect(Collectors.joining()) + line;
	}

	@Test
	void sellThenBuy() throws Exception {
		// Bob's first /buy must fail because he has no emeralds yet, leaving offer 1 in place for
		// the second attempt.
		String out = run("join Alice", "join Bob", "give Alice diamond 10", "Alice /sell diamond 4 emerald 2", "inv Alice", "Bob /buy 1", "give Bob emerald 5", "Bob /buy 1", "inv Alice", "inv Bob");
		assertEquals(String.join("\n", "Alice: You've succesfully offered DIAMOND (4) for EMERALD (2) with ID 1!", "Alice holds {DIAMOND=6}", "Bob: You don't have enough items!",
				"Bob: You've succesfully bought DIAMOND (4) for EMERALD (2)!", "Alice holds {DIAMOND=6, EMERALD=2}", "Bob holds {DIAMOND=4, EMERALD=3}", ""), out);
		assertEquals(Set.of(), YamlConfiguration.loadConfiguration(ChatTrade.trades).getKeys(false));
	}

	@Test
	void shopListsTenOffersAPageWhateverTheGaps() throws Exception {
		// Carol gets exactly the stone her purchases cost: 4 + 5 + ... + 11 = 60 for IDs 4 to 11,
		// plus 2 for ID 2, which makes 62.
		List<String> lines = new ArrayList<>(List.of("join Bob", "join Carol", "give Bob dirt 21", "give Carol stone 62"));
		IntStream.rangeClosed(1, 21).forEach(i -> lines.add("Bob /sell dirt 1 stone " + i));
		IntStream.rangeClosed(4, 11).forEach(i -> lines.add("Carol /buy " + i));
		lines.addAll(List.of("Carol /buy 2", "quit Bob", "join Alice", "Alice /shop", "Alice /shop 2"));
		String out = run(lines.toArray(String[]::new));
		assertTrue(out.endsWith(page(1, 1, 3, 12, 13, 14, 15, 16, 17, 18, 19) + page(2, 20, 21)));

		// After Carol buys ID 1 for one stone, /shop 0 is refused, and /shop with no page shows
		// page 1 holding only ID 2.
		out = run("join Bob", "join Carol", "give Bob dirt 2", "give Carol stone 1", "Bob /sell dirt 1 stone 1", "Bob /sell dirt 1 stone 2", "Carol /buy 1", "join Alice", "Alice /shop 0", "Alice /shop");
		assertTrue(out.endsWith("Alice: Sorry, there are no offers on page 0!\n" + page(1, 2)));
	}
}
