/*
 * Holds a person's name, user number and laboratory as strings and a privilege level as an int.
 * Each is read and written directly by a matching getter and setter.
 */
package com.melvano.xmldb.ex.filhy;

public class Person {
	public String name;
	public String userNumber;
	public String laboratory;
	public int Privilege;

public String getLaboratory(){
	return laboratory;
}
public String getName(){
	return name;
}
public int getPrivilege(){
	return Privilege;
}
public String getUserNumber(){
	return userNumber;
}
public void setLaboratory(String newLaboratory){
	laboratory=newLaboratory;
}
public void setName(String newName){
	name=newName;
}
public void setPrivilege(int newPrivilege){
	Privilege = newPrivilege;
}
public void setUserNumber(String newUserNumber){
	userNumber = newUserNumber;
}
}
