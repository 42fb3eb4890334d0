/*
 * Describes a filter by its id and creation date, plus the array of spots on it; each Spot in turn
 * points at a Clone.
 */
package com.melvano.xmldb.ex.filhy;

import java.util.Date;

public class Filter {
	public int id;
	public Date creationDate;
	public Spot[] spotArray;
	
public Date getCreationDate(){
	return creationDate;
}	
public int getId(){
	return id;
}
public Spot[] getSpotArray(){
	return spotArray;
}
public void setCreationDate(Date newCreationDate){
	creationDate = newCreationDate;
}
public void setId(int newId){
	id =newId;
}
public void setSpotArray(Spot[] newSpotArray){
	spotArray=newSpotArray;
}

}
