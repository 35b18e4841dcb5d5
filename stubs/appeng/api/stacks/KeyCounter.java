// Stand-in for AE2's KeyCounter.
package appeng.api.stacks;

import it.unimi.dsi.fastutil.objects.*;
import java.util.Iterator;

public final class KeyCounter implements Iterable<Object2LongMap.Entry<AEKey>> {
	private final Object2LongLinkedOpenHashMap<AEKey> amounts = new Object2LongLinkedOpenHashMap<>();
	public void add(AEKey key, long amount) { amounts.addTo(key, amount); }
	public long get(AEKey key) { return amounts.getLong(key); }
	public Iterator<Object2LongMap.Entry<AEKey>> iterator() { return amounts.object2LongEntrySet().iterator(); }
}
