/*
 * Places one clone on a filter under the spot's own integer id.
 */
package com.melvano.xmldb.ex.filhy;

public class Spot {
	public int id;
	public Clone clone;
	
public Clone getClone(){
	return clone;
}
public int getId(){
	return id;
}
public void setClone(Clone newClone){
	clone=newClone;
}
public void setId(int newId){
	id=newId;
}
}
