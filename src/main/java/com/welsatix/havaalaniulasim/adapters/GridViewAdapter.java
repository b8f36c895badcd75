/*
 * Fills a grid of shuttle hour strings and marks one index as the nearest hour. Earlier hours are
 * grey, later ones white, and the nearest one white, bold and underlined. Views are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.welsatix.havaalaniulasim.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsatix.havaalaniulasim.R;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter
{
    private Context              mContext;

    private final ArrayList<String> shuttleHours;

    /**
     * Index of the hour to highlight; positions below it are drawn as past hours.
     */
    private int nearestHourIndex = 0;

    public DisplayMetrics metrics;

    /**
     * Converts a dp size to pixels by scaling with densityDpi over the 160 dpi default, in integer
     * math: size 10 gives 20 at 320 dpi and 15 at 240 dpi.
     */
    public static int getDPI(int size, DisplayMetrics metrics)
    {
        return metrics.densityDpi * size / DisplayMetrics.DENSITY_DEFAULT;
    }

    @Override
    public int getCount()
    {
        return shuttleHours.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns null for every position; getView reads the hours straight from shuttleHours.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    /**
     * Holds the views of layout file 'grid_item_services.xml'
     * for easy access to the layout elements.
     *
     */
    static class ViewHolder
    {
        public TextView hourTextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.grid_item_services, null);

            holder = new ViewHolder();

            holder.hourTextView = convertView.findViewById(R.id.hourTextView);

            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        // Plain text is set on every bind, so a recycled view that last showed the nearest hour
        // loses its bold and underline.
        holder.hourTextView.setText(shuttleHours.get(position));

        // The colour is set in both branches, so a recycled view never keeps a colour from an
        // earlier position. For example, with nearestHourIndex 3, positions 0 to 2 are grey, 3 is
        // emphasised and 4 onward are white.
        if (position >= nearestHourIndex)
        {
            holder.hourTextView.setTextColor(Color.WHITE);

            if (position == nearestHourIndex)
                holder.hourTextView.setText(Html.fromHtml(String.format("<b><u>%s</u></b>", shuttleHours.get(position))));
        }
        else
            holder.hourTextView.setTextColor(Color.parseColor("#aaaaaa"));

        return convertView;
    }

    public GridViewAdapter(Context c, ArrayList<String> shuttleHours, int nearestHourIndex)
    {
        mContext = c;

        this.shuttleHours = shuttleHours;

        this.nearestHourIndex = nearestHourIndex;

        metrics = new DisplayMetrics();
    }
}
