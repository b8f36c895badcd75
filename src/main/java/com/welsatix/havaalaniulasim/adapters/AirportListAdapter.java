/*
 * Binds a list of AirportItem objects to rows that show the airport name and its code in
 * parentheses. getView reuses a recycled row when its tag holds a ViewHolder. Otherwise it
 * inflates a new row and stores the holder in that row's tag, so the view lookups for a row are
 * done only once.
 */
package com.welsatix.havaalaniulasim.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsatix.havaalaniulasim.R;
import com.welsatix.havaalaniulasim.entities.AirportItem;

import java.util.ArrayList;

public class AirportListAdapter extends BaseAdapter
{
    public LayoutInflater inflater;

    public Context context;

    public ArrayList<AirportItem> airportList;

    /**
     * Holds the views of layout file 'list_item_airport.xml'
     * for easy access to the layout elements.
     *
     */
    static class ViewHolder
    {
        public TextView airportTextView;
        public TextView codeTextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // A recycled view whose tag is not a ViewHolder is inflated anew rather than cast.
        if (convertView != null && convertView.getTag() instanceof ViewHolder)
            holder = (ViewHolder) convertView.getTag();
        else
        {
            convertView = inflater.inflate(R.layout.list_item_airport, parent, false);

            holder = new ViewHolder();

            holder.airportTextView = convertView.findViewById(R.id.airportTextView);
            holder.codeTextView = convertView.findViewById(R.id.codeTextView);

            convertView.setTag(holder);
        }

        holder.airportTextView.setText(airportList.get(position).Name);

        // A code of "ABC" is shown as "(ABC)".
        holder.codeTextView.setText(String.format("(%s)", airportList.get(position).Code));

        return convertView;
    }

    /**
     * Keeps the caller's list reference, so the count and rows follow that same list.
     */
    public AirportListAdapter(Context context, ArrayList<AirportItem> airportList)
    {
        this.context = context;

        this.airportList = airportList;

        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return airportList.size();
    }

    @Override
    public AirportItem getItem(int i)
    {
        return airportList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Every row reports id 0.
        return 0;
    }
}
