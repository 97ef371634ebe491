/*
 * Binds a list of note headings to list rows, showing each heading's HTML-formatted text and a
 * marker when the row's tag is "N". Rows are recycled through a holder stored in the view's tag.
 * Colours are chosen from Urils.Cur_theme on every bind, so a theme change takes effect when the
 * list redraws.
 */
package com.evdemex.muslimlaw;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdemex.muslimlaw.model.NoteHead;

import java.util.List;

public class NoteAdapter extends BaseAdapter {
    private LayoutInflater layinflater;
    private List<NoteHead> ItemList;
    Context mcontext;

    public NoteAdapter(Context context, List<NoteHead> itemlist) {
        ItemList = itemlist;
        layinflater = LayoutInflater.from(context);
        mcontext = context;
    }
    /**
     * Swaps in another list reference and redraws; Main_Activity passes the same list the adapter
     * already shares.
     */
    public void UpdateView(List<NoteHead> itemlist)
    {
        ItemList = itemlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ItemList.size();
    }

    @Override
    public NoteHead getItem(int position) {
        return ItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so no database id is exposed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowView holder = null;
        // A view is inflated only when no recycled one is offered; otherwise the holder saved in
        // its tag avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = layinflater.inflate(R.layout.item_layout, null);
            holder = new RowView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RowView) convertView.getTag();
        }
        holder.txthead.setText(Html.fromHtml(ItemList.get(position).getNotehead().toString().trim()));
        holder.imgnew.setVisibility(ItemList.get(position).getTag().equals("N")?View.VISIBLE:View.GONE);
        // Both branches set the background and the text colour, because a recycled row may still
        // carry the other theme's colours.
        if(Urils.Cur_theme==0)
        {  convertView.setBackgroundColor(mcontext.getResources().getColor(R.color.colorWhite));
           holder.txthead.setTextColor(mcontext.getResources().getColor(R.color.colordarkblack));
        }
        else
        {
            convertView.setBackgroundColor(mcontext.getResources().getColor(R.color.colordarkblack));
            holder.txthead.setTextColor(mcontext.getResources().getColor(R.color.colorWhite));
        }

        return convertView;
    }


   /**
    * Caches the title text view and the marker image for one row view.
    */
   private class RowView {
    TextView txthead;
       ImageView imgnew;
    public RowView(View w)
    {
        txthead=(TextView) w.findViewById(R.id.txttile);
        imgnew=(ImageView) w.findViewById(R.id.imgnew);
    }

 }


}
