/*
 * Groups one experiment record: its id, creation date, free-text comment, the filter used, the
 * probe of interest, the investigating person and an array of positive hybridizations. Every field
 * is public and also reachable through plain getters and setters. These store and return the
 * references they are given, so callers sharing a Date or an array see each other's changes.
 */
package com.melvano.xmldb.ex.filhy;

import java.util.Date;

public class Experiment {
	public int id;
	public Date creationDate;
	public String comment;
	public Filter filter;
	public Probe probe; //probe of interest
	public Person investigator;
	public Hybridization[] positiveHybrizationSet;

public String getComment(){
	return comment;
}
public Date getCreationDate(){
	return creationDate;
}
public Filter getFilter(){
	return filter;
}
public int getId(){
	return id;
}
public Person getInvestigator(){
	return investigator;
}
public Hybridization[] getPositiveHybrizationSet(){
	return positiveHybrizationSet;
}
public Probe getProbe(){
	return probe;
}
public void setComment(String newComment){
	comment=newComment;
}
public void setCreationDate(Date newCreationDate){
	creationDate=newCreationDate;
}
public void setFilter(Filter newFilter){
	filter=newFilter;
}
public void setId(int newId){
	id=newId;
}
public void setInvestigator(Person newInvestigator){
	investigator=newInvestigator;
}
 public void setPositiveHybrizationSet(Hybridization[] 
	newPositiveHybrizationSet){
	positiveHybrizationSet = newPositiveHybrizationSet;
	}
public void setProbe(Probe newProbe){
	probe=newProbe;
	}
}
