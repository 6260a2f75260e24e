// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;

public interface World {
	String getName();

	Location getSpawnLocation();

	<T> Collection<T> getEntitiesByClass(Class<T> type);
}
