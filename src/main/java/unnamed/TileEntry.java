/*
 * Pairs an integer index with a value of any type.
 */
package unnamed;

public final class TileEntry {
	public int index;
	public Object value;
}
