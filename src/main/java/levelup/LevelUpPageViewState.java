/*
 * Base for level-up page states that tags each one with a fixed page type number.
 */
package levelup;

public abstract class LevelUpPageViewState {
	public final int pageType;
	
	public LevelUpPageViewState(int pageType) {
		this.pageType = pageType;
	}
}
