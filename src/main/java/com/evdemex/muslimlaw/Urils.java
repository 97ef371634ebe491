/*
 * App-wide static state: the shared theme index and the server base URL.
 */
package com.evdemex.muslimlaw;

public class Urils {

    public  static int Cur_theme=0;
    public static String BaseURi="http://apps.notesource.example/";
}
