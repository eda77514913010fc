package unnamed;

import com.rennedor.util.Predicate;

/**
 * Filter accepting focusable nodes
 */
final class FocusableFilter
		implements Predicate
{
	FocusableFilter(Browser browser)
	{

	}

	/**
	 * Accepts only a Node that is focusable and for which isDisplayed returns true; anything else,
	 * including null, is rejected.
	 */
	public final boolean test(Object instance)
	{
		if (instance instanceof Node)
		{
			Node current = (Node) instance;
			if (!current.focusable)
			{
				return false;
			}
			// isDisplayed is asked only of focusable nodes.
			if (!current.isDisplayed())
			{
				return false;
			}
			// focusable is known to be true here, so this returns true.
			return current.focusable;
		}
		return false;
	}
}
