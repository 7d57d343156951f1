/*
 * Serializable holder for an entry that has a title, a string icon reference, an int icon
 * reference and a boolean flag. Nothing here reads the flag to pick one icon over the other, so
 * that choice is left to whoever uses the model.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

public class MoreAppModel implements Serializable {
	
	/**
	 * Fixed version id; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String title;
	private String netIcon;
	private int localIcon;
	private boolean isLocal;
	
	/**
	 * Stores all four values as given and does not check that the icon matching isLocal has been
	 * supplied.
	 */
	public MoreAppModel(String title, String netIcon, int localIcon,
			boolean isLocal) {
		super();
		this.title = title;
		this.netIcon = netIcon;
		this.localIcon = localIcon;
		this.isLocal = isLocal;
	}

	/**
	 * Leaves title and netIcon null, localIcon 0 and isLocal false until the setters are called.
	 */
	public MoreAppModel() {
		super();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNetIcon() {
		return netIcon;
	}

	public void setNetIcon(String netIcon) {
		this.netIcon = netIcon;
	}

	public int getLocalIcon() {
		return localIcon;
	}

	public void setLocalIcon(int localIcon) {
		this.localIcon = localIcon;
	}

	public boolean getIsLocal() {
		return isLocal;
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	@Override
	public String toString() {
		return "MoreAppModel [title=" + title + ", netIcon=" + netIcon
				+ ", localIcon=" + localIcon + ", isLocal=" + isLocal + "]";
	}
	
	
	
}
