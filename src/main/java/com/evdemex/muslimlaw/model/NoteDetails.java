/*
 * Holds one detail entry: its own nhid, the nid of the note head it belongs to, a title and body
 * text. LocalDbHealper fills it from JSON and from rows of the notehead table.
 */
package com.evdemex.muslimlaw.model;

/**
 * Notehead details model class
 */

public class NoteDetails {
    private int nhid,nid;
    private String Notetitle,notedetails;

    public int getNhid() {
        return nhid;
    }

    public void setNhid(int nhid) {
        this.nhid = nhid;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }


    public String getNotedetails() {
        return notedetails;
    }

    public void setNotedetails(String notedetails) {
        this.notedetails = notedetails;
    }

    public String getNotetitle() {
        return Notetitle;
    }

    public void setNotetitle(String notetitle) {
        Notetitle = notetitle;
    }
}
