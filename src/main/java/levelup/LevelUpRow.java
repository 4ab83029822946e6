/*
 * Base for level-up list rows, where each subclass passes its own fixed view type number.
 */
package levelup;

public abstract class LevelUpRow {
	public final int viewType;
	
	public LevelUpRow(int viewType) {
		this.viewType = viewType;
	}
}
