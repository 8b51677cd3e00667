package org.quavenix.util.container;

/**
 * Marks an object that holds one record of data.
 */
public interface Data {

}//Data ends
