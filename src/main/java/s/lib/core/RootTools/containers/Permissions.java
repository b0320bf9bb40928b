/*
 * Mutable holder for a file's type, user, group and other permission strings, a symlink string and
 * a numeric permission value. Each value is filled through a setter with no validation.
 */
package s.lib.core.RootTools.containers;

/*
 * A simple container class for the permissions, type and symlink of a file.
 */
public class Permissions {

	String type;
	String user;
	String group;
	String other;
	String symlink;
	/**
	 * Numeric form of the permissions, stored exactly as passed, with no range check.
	 */
	int permissions;

	public String getType() {
		return this.type;
	}

	public String getUser() {
		return this.user;
	}

	public String getGroup() {
		return this.group;
	}

	public String getOther() {
		return this.other;
	}

	public void setSymlink(String symlink) {
		this.symlink = symlink;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPermissions(int permissions) {
		this.permissions = permissions;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
