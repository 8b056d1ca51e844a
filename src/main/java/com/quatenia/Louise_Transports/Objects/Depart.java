/*
 * Plain holder for one departure: country, both ports, ship and both dates, all as strings. Every
 * field starts as the empty string, so a getter returns null only when a setter was given null.
 */
package com.quatenia.Louise_Transports.Objects;

public class Depart {
    private String pays = "";
    private String portDepart = "";
    private String portArrivee = "";
    private String bateau = "";
    /**
     * Dates are kept as text; this class neither parses nor checks them.
     */
    private String dateDepart = "";
    private String dateArrivee = "";

    public String getPays() {
        return pays;
    }

    public void setPays(String pays) {
        this.pays = pays;
    }

    public String getPortDepart() {
        return portDepart;
    }

    public void setPortDepart(String portDepart) {
        this.portDepart = portDepart;
    }

    public String getPortArrivee() {
        return portArrivee;
    }

    public void setPortArrivee(String portArrivee) {
        this.portArrivee = portArrivee;
    }

    public String getBateau() {
        return bateau;
    }

    public void setBateau(String bateau) {
        this.bateau = bateau;
    }

    public String getDateDepart() {
        return dateDepart;
    }

    public void setDateDepart(String dateDepart) {
        this.dateDepart = dateDepart;
    }

    public String getDateArrivee() {
        return dateArrivee;
    }

    public void setDateArrivee(String dateArrivee) {
        this.dateArrivee = dateArrivee;
    }
}
