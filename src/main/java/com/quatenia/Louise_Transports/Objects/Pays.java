/*
 * Pairs an iso code and a name, both defaulting to the empty string, with an ordered list of
 * Depart that starts empty. addDepart appends to it, count gives its size, and getDepart reads by
 * zero-based index.
 */
package com.quatenia.Louise_Transports.Objects;

import java.util.ArrayList;

public class Pays {
	private String iso = "";
	private String pays = "";
	private ArrayList<Depart> departs;

    public void setPays(String pays) {
        this.pays = pays;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public ArrayList<Depart> getDeparts() {
		return departs;
	}

	public void setDeparts(ArrayList<Depart> departs) {
		this.departs = departs;
	}


	public Pays(){
        departs = new ArrayList<Depart>();
	}

	public String getIso(){
		return iso;
	}
	
	public String getPays(){
		return pays;
	}

	public void addDepart(Depart depart){
		departs.add(depart);
	}

	public Depart getDepart(int i){
		return departs.get(i);
	}

	public int count(){
		return departs.size();
	}
}
