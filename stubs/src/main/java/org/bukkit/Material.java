// Stand-in for Bukkit's Material: a handful of common items.
package org.bukkit;

public enum Material {
	STONE, DIRT, COBBLESTONE, OAK_LOG, COAL, IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD, BREAD;

	// The material of this name, or null for an unknown name
	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
