/*
 * Declares an empty public class with no members.
 */
package s.lib.core.RootTools.internal;

public class Remounter {

}
