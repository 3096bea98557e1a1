package unnamed;

import java.util.Vector;

/**
 * Removal is always from index 0, so elements leave in the order they were added; each poll shifts
 * the remaining elements down by one.
 */
public final class FifoQueue extends Vector {
	protected int headIndex = -1;

	/**
	 * Remove and return the first element of the queue. Returns null if the
	 * queue is empty.
	 */
	public final synchronized Object poll() {
		// An empty queue yields null, so a stored null element cannot be told apart from an empty
		// queue.
		if(super.isEmpty())
			return null;
		
		Object obj = super.elementAt(0);
		super.removeElementAt(0);
		
		return obj;
	}
	
	/**
	 * Return the first element of the queue without removing it. Returns 
	 * null if the queue is empty.
	 */
	public final synchronized Object peek() {
		if(super.isEmpty())
			return null;

		return super.elementAt(0);
	}

	/**
	 * Remove all items from the queue.
	 */
	@Override
	public final synchronized void clear() {
		super.removeAllElements();
	}
}
