/*
 * Declares an empty class whose only member is a no-argument constructor.
 */
package s.lib.core.RootTools.containers;

public class Symlink {

	public Symlink() {

	}

}
