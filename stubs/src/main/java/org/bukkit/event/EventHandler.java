// Stand-in for Bukkit's EventHandler annotation.
package org.bukkit.event;

/**
 * No priority, ignoreCancelled or runtime retention, unlike Bukkit's.
 */
public @interface EventHandler {
}
