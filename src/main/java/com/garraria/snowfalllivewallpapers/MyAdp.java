/*
 * Supplies the wallpaper dialog's list view with rows built from ListData. Each row is a single
 * TextView with the picture at its start and the name as its text. One chosen row is greyed, and
 * setposition moves that mark and asks the list to rebind its rows.
 */
package com.garraria.snowfalllivewallpapers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The wallpaper dialog's list: each row shows its ListData's picture and name, and the chosen row is
 * highlighted.
 */
public class MyAdp extends BaseAdapter
{
	private final ArrayList<ListData> items;
	private final Context context;
	/**
	 * -1 matches no row index, so no row is highlighted until setposition is called.
	 */
	private int position = -1;

	public MyAdp(ArrayList<ListData> items, Context context)
	{
		this.items = items;
		this.context = context;
	}

	public void setposition(int position)
	{
		this.position = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int i)
	{
		return items.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent)
	{
		// Reuses a recycled row when it is a TextView, so the list builds only as many views as it
		// shows.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.setCompoundDrawablePadding(pad);
		row.setCompoundDrawablesWithIntrinsicBounds(items.get(i).photo, 0, 0, 0);
		row.setText(items.get(i).fname);
		// Set on every row, because a recycled view may still carry the grey of an earlier chosen
		// row.
		row.setBackgroundColor(i == position ? Color.LTGRAY : Color.TRANSPARENT);
		return row;
	}
}
