// Stand-in for PermissionsEx's user: the prefix.
package ru.tehkode.permissions;

public class PermissionUser {
	private final String prefix;

	public PermissionUser(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}
}
