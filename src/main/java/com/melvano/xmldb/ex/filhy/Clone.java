/*
 * Holds a clone's integer id, read and written through one getter and setter.
 */
package com.melvano.xmldb.ex.filhy;

public class Clone {
	public int id;

public int getId(){
	return id;
}
public void setId(int newId){
	id=newId;
}
}
