/*
 * Runs the ChatTrade plug-in end to end through scripted console lines. Each test calls run, which
 * empties the trades file and ChatTrade.tradesConfig, feeds the lines to StandInServer.main on
 * standard input and returns all printed output. Tests then check the chat replies, the
 * inventories that inv lines print, and the trades file the plug-in leaves behind. The static
 * ChatTrade.trades and tradesConfig are shared by every run, so a clean start depends on run
 * resetting both first.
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

import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ChatTradeTest {
	// Starts the stand-in server with no trades.yml, types these console lines and returns what it printed
	static String run(String... lines) throws Exception {
		// Deleting the file alone is not enough: tradesConfig is static and would keep offers from
		// an earlier run, so it is reloaded from the now missing file, which gives an empty
		// config.
		ChatTrade.trades.delete();
		ChatTrade.tradesConfig = YamlConfiguration.loadConfiguration(ChatTrade.trades);
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Input must be set before main starts, because main reads System.in until it ends; once
		// the last line is read, its loop stops and onDisable runs.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(out, true));
		// main also clears Bukkit.players, so no player or inventory carries over between runs.
		StandInServer.main(new String[0]);
		System.setOut(console);
		return out.toString();
	}

	// A page of /cshop as Alice sees it, for Bob's offers of one dirt for i stone under ID i
	static String page(int page, int... ids) {
		String line = "Alice: ------------------------------\n";
		// For example, page(2, 20, 21) gives "Alice: Page 2:", a dashed line, the lines for ID 20
		// and ID 21, then a second dashed line.
		return "Alice: Page " + page + ":\n" + line + IntStream.of(ids).mapToObj(i -> "Alice: ID: " + i + ", Request: STONE (" + i + "), Offer: DIRT (1), Seller: Bob\n").collect(Collectors.joining()) + line;
	}

	@Test
	void start() throws Exception {
		String out = run("join Alice", "Alice /csell", "Alice /cbuy 1", "Alice /cshop", "Alice /cwithdraw 1");
		// Each of the four commands given without proper arguments must answer with exactly one
		// line, and none may be unknown to the server.
		assertEquals(4, out.lines().filter(line -> line.startsWith("Alice: ") && !line.contains("Unknown command")).count());
		assertTrue(ChatTrade.trades.isFile());
	}

	@Test
	void sell() throws Exception {
		// Alice ends with 6 diamonds: 10, minus 4 and 1 for the two offers, plus 4 withdrawn,
		// minus 3. The last offer is expected to get ID 1 again once that ID is freed.
		String out = run("join Alice", "give Alice diamond 10", "Alice /csell diamond 4 emerald 2", "Alice /csell diamond 1 stone 1", "Alice /cwithdraw 1", "Alice /csell diamond 3 emerald 1", "inv Alice");
		assertTrue(out.endsWith("Alice: You've succesfully offered DIAMOND (3) for EMERALD (1) with ID 1!\nAlice holds {DIAMOND=6}\n"));
		YamlConfiguration trades = YamlConfiguration.loadConfiguration(ChatTrade.trades);
		assertEquals(Material.DIAMOND, trades.getItemStack("1.offer").getType());
		assertEquals(3, trades.getItemStack("1.offer").getAmount());
		assertEquals(Material.EMERALD, trades.getItemStack("1.request").getType());
		// The Player built here has the same UUID as the server's Alice, because getUniqueId is
		// derived from the name alone.
		assertEquals(new Player("Alice").getUniqueId().toString(), trades.getString("1.uuid"));
	}

	@Test
	void shopListsTenOffersAPageWhateverTheGaps() throws Exception {
		List<String> lines = new ArrayList<>(List.of("join Bob", "give Bob dirt 21"));
		IntStream.rangeClosed(1, 21).forEach(i -> lines.add("Bob /csell dirt 1 stone " + i));
		// Bob's 21 offers get IDs 1 to 21; withdrawing 4 to 11 and then 2 leaves 12 offers: 1, 3
		// and 12 to 21. Page 1 must hold the first ten in ID order, and page 2 the other two.
		IntStream.rangeClosed(4, 11).forEach(i -> lines.add("Bob /cwithdraw " + i));
		// Bob quits before Alice lists the offers, so the listing must still name a seller who is
		// offline.
		lines.addAll(List.of("Bob /cwithdraw 2", "quit Bob", "join Alice", "Alice /cshop", "Alice /cshop 2"));
		String out = run(lines.toArray(String[]::new));
		assertTrue(out.endsWith(page(1, 1, 3, 12, 13, 14, 15, 16, 17, 18, 19) + page(2, 20, 21)));

		// This is a new run, so IDs start again at 1. Once ID 1 is withdrawn, the single offer
		// left keeps ID 2 rather than being renumbered.
		out = run("join Bob", "give Bob dirt 2", "Bob /csell dirt 1 stone 1", "Bob /csell dirt 1 stone 2", "Bob /cwithdraw 1", "join Alice", "Alice /cshop");
		assertTrue(out.endsWith(page(1, 2)));
	}

	@Test
	void buy() throws Exception {
		String out = run("join Alice", "join Bob", "give Alice diamond 10", "give Bob emerald 5", "Alice /csell diamond 4 emerald 2", "Bob /cbuy 1", "inv Alice", "inv Bob");
		// Alice keeps 10 - 4 = 6 diamonds and gains 2 emeralds; Bob keeps 5 - 2 = 3 emeralds and
		// gains 4 diamonds.
		assertTrue(out.endsWith("Bob: You've succesfully bought DIAMOND (4) for EMERALD (2)!\nAlice holds {DIAMOND=6, EMERALD=2}\nBob holds {DIAMOND=4, EMERALD=3}\n"));
		// A completed purchase must remove the offer's key from the saved file.
		assertEquals(Set.of(), YamlConfiguration.loadConfiguration(ChatTrade.trades).getKeys(false));
	}

	@Test
	void withdraw() throws Exception {
		// Carol is an operator acting on Alice's offer 2. The first attempt is refused while Alice
		// is offline; the second must return the 5 diamonds to Alice, not to Carol. Alice
		// therefore ends with all 10 diamonds.
		String out = run("join Alice", "join Carol", "op Carol", "give Alice diamond 10", "Alice /csell diamond 4 emerald 2", "Alice /csell diamond 5 stone 1", "Alice /cwithdraw 1", "quit Alice", "Carol /cwithdraw 2", "join Alice", "Carol /cwithdraw 2", "inv Alice", "inv Carol");
		assertTrue(out.endsWith("Alice: You've succesfully withdrawn DIAMOND (4) (for EMERALD (2))!\nCarol: The player Alice is not online!\nCarol: You've succesfully withdrawn DIAMOND (5) (for STONE (1)) by Alice!\nAlice holds {DIAMOND=10}\nCarol holds {}\n"));
		assertEquals(Set.of(), YamlConfiguration.loadConfiguration(ChatTrade.trades).getKeys(false));
	}

	@Test
	void refusals() throws Exception {
		// Alice holds only 3 diamonds. WOOD is not a Material here, and counts of 0 and -1 are
		// rejected. Bob, who is not an operator, tries to withdraw Alice's offer while she is
		// offline, and gets the permission refusal.
		String out = run("join Alice", "join Bob", "give Alice diamond 3", "Alice /csell diamond 4 emerald 2", "Alice /csell wood 1 emerald 2", "Alice /csell diamond 0 emerald 2", "Alice /csell diamond 1 emerald -1", "Alice /csell diamond 2 emerald 1", "Alice /cbuy 1", "Bob /cbuy 7", "Bob /cshop 2", "Bob /cshop 0", "give Bob emerald 1", "quit Alice", "Bob /cbuy 1", "Bob /cwithdraw 1", "inv Alice");
		// give and quit lines print nothing, so each refusal appears in order. Alice ends with 3 -
		// 2 = 1 diamond, so no refused command moved any items.
		assertEquals(String.join("\n", "Alice: You don't have enough items!",
				"Alice: Correct usage: /sell <offer> <count> <request> <count>",
				"Alice: Correct usage: /sell <offer> <count> <request> <count>",
				"Alice: Correct usage: /sell <offer> <count> <request> <count>",
				"Alice: You've succesfully offered DIAMOND (2) for EMERALD (1) with ID 1!",
				"Alice: You can't buy your own items!",
				"Bob: The offer with ID 7 is not available!",
				"Bob: Sorry, there are no offers on page 2!",
				"Bob: Sorry, there are no offers on page 0!",
				"Bob: The player Alice is not online!",
				"Bob: You're not allowed to withdraw Alice's offer!",
				"Alice holds {DIAMOND=1}", ""), out);
	}
}
