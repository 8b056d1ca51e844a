/*
 * Holds an ordered list of Pays that starts empty. addPays appends to it, count gives its size,
 * and getPays reads by zero-based index, throwing IndexOutOfBoundsException outside 0 to
 * count()-1.
 */
package com.quatenia.Louise_Transports.Objects;

import android.content.Context;

import java.util.ArrayList;

public class ListePays {
    private ArrayList<Pays> paysArrayList;
    private Context context;

    public ArrayList<Pays> getPaysArrayList() {
        return paysArrayList;
    }

    public void setPaysArrayList(ArrayList<Pays> paysArrayList) {
        this.paysArrayList = paysArrayList;
    }

    public ListePays(Context context){
        this.context = context;
        paysArrayList = new ArrayList<Pays>();
    }

    public void addPays(Pays pays){
        paysArrayList.add(pays);
    }
    public int count(){return paysArrayList.size();}

    public Pays getPays(int i){
        return paysArrayList.get(i);
    }
}
