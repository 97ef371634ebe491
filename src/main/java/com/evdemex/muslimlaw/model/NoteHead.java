/*
 * Holds one note head: its nid, list position, heading text and a tag string. LocalDbHealper
 * stores it in the notes table, with the tag taken from UpdateNoteHead's argument, and UpdateHead
 * can set the tag to "O".
 */
package com.evdemex.muslimlaw.model;

/**
 * Notehead  model class
 */

public class NoteHead {
    private int nid,position;
    private String notehead;
    private String tag;

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getNotehead() {
        return notehead;
    }

    public void setNotehead(String notehead) {
        this.notehead = notehead;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
