package org.quavenix.util.common;

/**
 * An object known by an id and a name.
 */
public interface Identity {

	public String getId();

	public void setId(String id);

	public String getName();

	public void setName(String name);

}//Identity ends
