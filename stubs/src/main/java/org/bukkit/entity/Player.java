// Stand-in for Bukkit's Player: one object a player, as the stand-in server keeps it; an operator has every permission.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends OfflinePlayer implements CommandSender {
	public boolean online, op;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name) {
		super(name);
	}

	// As on an offline-mode server
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean hasPermission(String permission) {
		// Unlike Bukkit, ignores permission defaults and attachments.
		return op;
	}

	// Shown on the console, colour codes left out
	public void sendMessage(String message) {
		System.out.println(getName() + ": " + message.replaceAll("§.", ""));
	}
}
