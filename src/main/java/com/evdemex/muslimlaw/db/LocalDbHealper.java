/*
 * Keeps note heads and their detail entries in a local SQLite database whose schema LiteOpenHelper
 * creates on first open. UpdateNoteHead and UpdateNoteHeadDetails parse JSON arrays and pass each
 * element to a private insert, while GetNoteHead and GetNoteHeadDetails read rows back into model
 * objects. NoteHead rows live in the table named notes and NoteDetails rows in the table named
 * notehead, so the two name constants point the opposite way to the model class names. Every
 * method shares one open helper, and the synchronized methods serialize calls made on the same
 * instance.
 */
package com.evdemex.muslimlaw.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdemex.muslimlaw.model.NoteDetails;
import com.evdemex.muslimlaw.model.NoteHead;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLite DB helper class
 *
 * 1. check record exist or not
 * 2. Delete specific or all records
 * 3. Update tag of records
 * 4. Insert records from JSON
 * 5. Get all records
 */

public class LocalDbHealper
{
    /**
     * One helper per instance; each call asks it for the database, and the write methods close
     * that database again before returning.
     */
    private SQLiteOpenHelper _openHelper;

    /**
     * These table names are also concatenated straight into SQL by several methods, so they must
     * stay valid table names.
     */
    public  static final String notes="notes";
    public  static final String notehead="notehead";

    public LocalDbHealper(Context context)
    {
        _openHelper=new LiteOpenHelper(context);
    }

    //count existing records with the given id
    public synchronized int CheckUpdates(String nid,String table)
    {
        String countQuery="";


        // Any table string other than notes falls to the else branch and queries notehead by nhid;
        // for example CheckUpdates("5", notes) counts notes rows with nid 5.
        if(table.equals(LocalDbHealper.notes))
        {
            countQuery="SELECT  * FROM "+LocalDbHealper.notes+" where nid=?";
        }
        else
        {
            countQuery="SELECT  * FROM "+LocalDbHealper.notehead+" where nhid=?";
        }

        SQLiteDatabase db = _openHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[] {String.valueOf(nid)});
        // The count comes from loading every matching row rather than from COUNT(*); zero means no
        // row carries that id.
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }


    //delete a note head and its notes
    public  synchronized void DelNoteHead(long id)
    {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if(db !=null)
        {
            // Removes detail rows whose nhid equals id, then DelNotes removes note head rows whose
            // nid equals the same number. The database is closed first and DelNotes opens it
            // again, and calling that synchronized method from here works because Java monitors
            // are reentrant.
            db.delete(LocalDbHealper.notehead, "nhid = ?", new String[] {String.valueOf(id)});
            db.close();
            DelNotes(id);
        }
    }

    /**
     * Deletes every notes row with the given nid and touches no other table.
     */
    public  synchronized void DelNotes(long id)
    {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if(db !=null)
        {
            db.delete(LocalDbHealper.notes, "nid = ?", new String[] {String.valueOf(id)});
            db.close();
        }
    }

    //clear complete table
    public  synchronized void Truncate(String table)
    {
        SQLiteDatabase db = _openHelper.getWritableDatabase();

        if(db !=null)
        {
            // The table name is concatenated into the statement, so it must name an existing table
            // such as notes or notehead, otherwise execSQL throws.
            db.execSQL("Delete from "+table);
            try
            {
                // Resets any AUTOINCREMENT counter for the table. SQLite creates sqlite_sequence
                // only once some table uses AUTOINCREMENT, which neither table from onCreate does,
                // so this statement can fail and its exception is ignored.
                db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE name=?;", new Object[] {table});
            }
            catch (SQLiteException ex)
            {

            }
            db.close();
        }

    }

    /**
     * Parses a JSON array of objects with nid, position and notehead, and inserts one notes row
     * per element, all with the same tag. For example [{"nid":3,"position":1,"notehead":"Intro"}]
     * with tag "N" adds the row (3, 1, "Intro", "N"). Nothing checks for duplicates, so repeating
     * a call adds the rows again. A missing or non-numeric field throws JSONException and leaves
     * the earlier elements already inserted.
     */
    public void UpdateNoteHead(String json_response,String tag) throws JSONException
    {
        JSONArray jsonArray=new JSONArray(json_response);
        for (int i=0;i<jsonArray.length();i++)
        {
            NoteHead prop=new NoteHead();
            JSONObject obj=jsonArray.getJSONObject(i);

            prop.setNid(obj.getInt("nid"));
            prop.setPosition(obj.getInt("position"));
            prop.setNotehead(obj.getString("notehead"));
            prop.setTag(tag);

            InsertNoteHead(prop);
        }
    }

    /**
     * Same flow for detail objects with nhid, nid, notetitle and notedetails, which go to the
     * notehead table; a JSONException partway through keeps the rows already inserted.
     */
    public void UpdateNoteHeadDetails(String json_response) throws JSONException
    {
        JSONArray jsonArray=new JSONArray(json_response);
        for (int i=0;i<jsonArray.length();i++)
        {
            NoteDetails prop=new NoteDetails();
            JSONObject obj=jsonArray.getJSONObject(i);

            prop.setNhid(obj.getInt("nhid"));
            prop.setNid(obj.getInt("nid"));
            prop.setNotetitle(obj.getString("notetitle"));
            prop.setNotedetails(obj.getString("notedetails"));

            InsertNoteHeadDetails(prop);
        }
    }

    /**
     * Sets tag to "O" on every notes row with this nid and returns how many rows changed, or 0
     * when none match. The key "Tag" still matches the lower-case column because SQLite column
     * names ignore case.
     */
    public synchronized long UpdateHead(String nid)
    {
        long data=0;
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if(db !=null)
        {
            ContentValues values = new ContentValues();
            values.put("Tag", "O");
            data= db.update(LocalDbHealper.notes, values, "nid=?", new String[] {String.valueOf(nid)});
            db.close();
        }
        return data;
    }

    /**
     * Returns the new rowid, or -1 if SQLite rejects the insert; the table has no key, so
     * identical rows are all kept.
     */
    private synchronized long InsertNoteHead(NoteHead prop)
    {
        long data=0;
        SQLiteDatabase db = _openHelper.getWritableDatabase();

        if(db !=null)
        {
            ContentValues values=new ContentValues();
            values.put("nid",prop.getNid());
            values.put("position",prop.getPosition());
            values.put("notehead",prop.getNotehead());
            values.put("tag",prop.getTag());

            data	= db.insert(LocalDbHealper.notes, null, values);
            db.close();
        }
        return data;
    }

    /**
     * Writes one detail row into the notehead table; the return value works as in InsertNoteHead.
     */
    private synchronized long InsertNoteHeadDetails(NoteDetails prop)
    {
        long data=0;
        SQLiteDatabase db = _openHelper.getWritableDatabase();

        if(db !=null)
        {
            ContentValues values=new ContentValues();
            values.put("nhid",prop.getNhid());
            values.put("nid",prop.getNid());
            values.put("notetitle",prop.getNotetitle());
            values.put("notedetails",prop.getNotedetails());

            data= db.insert(LocalDbHealper.notehead, null, values);

            db.close();
        }
        return data;
    }

    //count rows in notehead, zero when the database is blank
    public synchronized int CheckDb()
    {
        // The notehead table holds the detail rows, so a database that has note heads but no
        // details still counts 0.
        String countQuery="SELECT  * FROM notehead";
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    //get all note heads ordered by position
    public synchronized ArrayList<NoteHead> GetNoteHead()
    {

        ArrayList<NoteHead> item=new ArrayList<NoteHead>();
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        try
        {
            // Ascending position sets the list order; rows with equal position come back in no
            // defined order.
            String Query="Select * from "+LocalDbHealper.notes+ " order by position asc";

            Cursor cr = db.rawQuery(Query, null);
            // On an empty result moveToFirst leaves the cursor past the end, so the check below
            // skips the loop and an empty list is returned.
            cr.moveToFirst();

            if (cr.isAfterLast() ==false)
            {
                do
                {
                    NoteHead prop=new NoteHead();

                    // Columns are read by index, which relies on the column order in onCreate:
                    // nid, position, notehead, tag.
                    prop.setNid(cr.getInt(0));
                    prop.setPosition(cr.getInt(1));
                    prop.setNotehead(cr.getString(2));
                    prop.setTag(cr.getString(3));
                    item.add(prop);
                }

                while(cr.moveToNext());
            }

            cr.close();
        }
        catch(SQLiteException ex)
        {

        }
        // If the query throws, the exception is dropped and whatever rows were read so far,
        // usually none, are returned.
        return item;
    }
    public synchronized ArrayList<NoteDetails> GetNoteHeadDetails(String nid)
    {

        ArrayList<NoteDetails> item=new ArrayList<NoteDetails>();
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        try
        {
            // Filters on the nid column, so it returns the details that belong to the note head
            // with that nid.
            String Query="Select * from "+LocalDbHealper.notehead+ " where nid=?";

            Cursor cr = db.rawQuery(Query, new String[] {String.valueOf(nid)});
            cr.moveToFirst();

            if (cr.isAfterLast() ==false)
            {
                do
                {
                    NoteDetails prop=new NoteDetails();

                    // These indexes follow the onCreate order for this table: nhid, nid,
                    // notetitle, notedetails.
                    prop.setNhid(cr.getInt(0));
                    prop.setNid(cr.getInt(1));
                    prop.setNotetitle(cr.getString(2));
                    prop.setNotedetails(cr.getString(3));

                    item.add(prop);
                }

                while(cr.moveToNext());
            }

            cr.close();
        }
        catch(SQLiteException ex)
        {

        }
        return item;
    }


    /**
     * Non-static inner class that names the database file and builds both tables without keys or
     * constraints.
     */
    class LiteOpenHelper extends SQLiteOpenHelper
    {
        LiteOpenHelper(Context context)
        {
            // Version 1; onCreate runs only when the file does not exist yet, so editing the
            // create statements does not change a database that is already installed unless the
            // version changes.
            super(context, "lawapp_muslimlaw.db",null,1);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {

            db.execSQL("create table notes (nid int,position int,notehead text,tag text)");
            db.execSQL("create table notehead (nhid int,nid int,notetitle text,notedetails text)");

        }

        /**
         * The body is empty, so raising the version number would leave the existing tables and
         * rows as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion)
        {

        }



    }
}
