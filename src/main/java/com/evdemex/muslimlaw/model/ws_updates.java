/*
 * Holds a table name and an integer up_fid, each with a plain getter and setter.
 */
package com.evdemex.muslimlaw.model;

public class ws_updates {
    private String up_table;
    private int up_fid;

    public String getUp_table() {
        return up_table;
    }

    public void setUp_table(String up_table) {
        this.up_table = up_table;
    }

    public int getUp_fid() {
        return up_fid;
    }

    public void setUp_fid(int up_fid) {
        this.up_fid = up_fid;
    }
}
