/*
 * Fills the shuttle list: each row shows a route's source and destination names and, when there is
 * one, a label with its nearest hour. Rows are recycled through a ViewHolder stored in the view
 * tag, and a tag that is not a ViewHolder causes a fresh inflation.
 */
package com.welsatix.havaalaniulasim.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsatix.havaalaniulasim.R;
import com.welsatix.havaalaniulasim.entities.Shuttle;

import java.util.ArrayList;

public class ServiceListAdapter extends BaseAdapter
{
    public LayoutInflater inflater;

    public Context context;

    public ArrayList<Shuttle> shuttlesArrayList;

    /**
     * Holds the views of layout file 'list_item_services.xml'
     * for easy access to the layout elements.
     *
     */
    static class ViewHolder
    {
        public TextView sourceTextView;
        public TextView destinationTextView;
        public TextView nearestTimeTextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView != null && convertView.getTag() instanceof ViewHolder)
            holder = (ViewHolder) convertView.getTag();
        else
        {
            convertView = inflater.inflate(R.layout.list_item_services, parent, false);

            holder = new ViewHolder();

            holder.sourceTextView = convertView.findViewById(R.id.sourceTextView);
            holder.destinationTextView = convertView.findViewById(R.id.destinationTextView);
            holder.nearestTimeTextView = convertView.findViewById(R.id.nearestShuttleTimeTextView);

            convertView.setTag(holder);
        }

        // The shuttle is fetched once per bind and read for all three fields.
        Shuttle shuttle = shuttlesArrayList.get(position);

        holder.sourceTextView.setText(shuttle.Source.Name);

        holder.destinationTextView.setText(shuttle.Destination.Name);

        // The nearest time shows only when NearestHourIndex is not negative and Hours is not
        // empty. For example, index 1 with hours "08:00" and "09:30" gives the label text followed
        // by "09:30". Visibility is set in both branches, so a recycled row does not keep the
        // previous row's state.
        if (shuttle.NearestHourIndex >= 0 && shuttle.Hours.size() > 0)
        {
            holder.nearestTimeTextView.setText(context.getString(R.string.nearest_shuttle_time) + shuttle.Hours.get(shuttle.NearestHourIndex));
            holder.nearestTimeTextView.setVisibility(View.VISIBLE);
        }
        else
            holder.nearestTimeTextView.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Keeps the caller's list reference; getCount and getItem read that same list.
     */
    public ServiceListAdapter(Context context, ArrayList<Shuttle> shuttlesArrayList)
    {
        this.context = context;

        this.shuttlesArrayList = shuttlesArrayList;

        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return shuttlesArrayList.size();
    }

    @Override
    public Shuttle getItem(int i)
    {
        return shuttlesArrayList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Every row reports id 0.
        return 0;
    }
}
