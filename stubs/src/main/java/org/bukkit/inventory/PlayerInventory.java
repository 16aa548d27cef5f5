// Stand-in for Bukkit's PlayerInventory: items counted per material.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;

public class PlayerInventory {
	private final Map<Material, Integer> counts = new EnumMap<>(Material.class);

	public void addItem(ItemStack item) {
		counts.merge(item.getType(), item.getAmount(), Integer::sum);
	}

	// Takes as many as there are, up to the stack's amount
	public void removeItem(ItemStack item) {
		// Bukkit also returns any amount left unremoved.
		counts.computeIfPresent(item.getType(), (type, count) -> count > item.getAmount() ? count - item.getAmount() : null);
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		return counts.getOrDefault(item.getType(), 0) >= amount;
	}

	public String toString() {
		return counts.toString();
	}
}
