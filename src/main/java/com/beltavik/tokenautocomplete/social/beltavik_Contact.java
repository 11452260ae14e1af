package com.beltavik.tokenautocomplete.social;

import java.io.Serializable;

/**
 * A user who can be mentioned: name, user id and photo URL. Its text form is the name.
 */
public class beltavik_Contact implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String id;
	private final String icon;

	public beltavik_Contact(String name, String id, String icon) {
		this.name = name;
		this.id = id;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public String getid() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	@Override
	public String toString() {
		return name == null ? "" : name;
	}
}
