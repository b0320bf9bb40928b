/*
 * Declares an empty public class with no fields or methods.
 */
package s.lib.core.RootTools;

public class Constants {

}
