// Stand-in for Bukkit's Bukkit class: the players that the stand-in server knows, online or not.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit {
	static final Map<UUID, Player> players = new HashMap<>();

	// The online player with this UUID, or null
	public static Player getPlayer(UUID uuid) {
		Player player = players.get(uuid);
		return player != null && player.isOnline() ? player : null;
	}

	// A player who has joined, online or not; with no name for one who never has
	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		return players.containsKey(uuid) ? players.get(uuid) : new OfflinePlayer(null);
	}
}
