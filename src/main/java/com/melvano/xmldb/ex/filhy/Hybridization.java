/*
 * Pairs a probe with the clone it hybridized to, which is held as the target field.
 */
package com.melvano.xmldb.ex.filhy;

public class Hybridization
{
public Probe probe;
public Clone target;
public Probe getProbe(){
	return probe;
}
public Clone getTarget(){
	return target;
}
public void setProbe(Probe newProbe){
	probe=newProbe;
}
public void setTarget(Clone newTarget){
	target=newTarget;
}
}
