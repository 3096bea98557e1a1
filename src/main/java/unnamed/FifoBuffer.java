/*
 * Hands out objects in the order they were added, taking them from the front of the vector.
 */
package unnamed;

import java.util.Vector;

public final class FifoBuffer extends Vector {
	protected int headIndex = -1;

	public final synchronized Object poll() {
		if(super.isEmpty())
			return null;
		
		Object obj = super.elementAt(0);
		// Removing index 0 shifts every remaining element down by one place.
		super.removeElementAt(0);
		
		return obj;
	}
	
	public final synchronized Object peek() {
		if(super.isEmpty())
			return null;

		return super.elementAt(0);
	}

	@Override
	public final synchronized void clear() {
		super.removeAllElements();
	}
}
