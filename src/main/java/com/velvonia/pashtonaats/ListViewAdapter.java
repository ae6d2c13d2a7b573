/*
 * Binds a list of WorldPopulation entries to a ListView. Each row shows the entry's country text
 * and its flag, which ImageLoader loads. Tapping a row opens SingleItemViewn with that entry's
 * name, flag and Artis_Id as extras.
 */
package com.velvonia.pashtonaats;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	// Declare Variables

	Context context;
	LayoutInflater inflater;
	/**
	 * The caller's list itself, not a copy; getCount, getItem, getView and the click handler all
	 * index into it, so later changes to that list show on the next redraw.
	 */
	private List<WorldPopulation> worldpopulationlist = null;
	/**
	 * A separate list filled once in the constructor, so it keeps the entries as they were at that
	 * moment.
	 */
	private ArrayList<WorldPopulation> arraylist;
	ImageLoader imageLoader;

	public ListViewAdapter(Context context,
			List<WorldPopulation> worldpopulationlist) {
		this.context = context;
		this.worldpopulationlist = worldpopulationlist;
		inflater = LayoutInflater.from(context);
		this.arraylist = new ArrayList<WorldPopulation>();
		this.arraylist.addAll(worldpopulationlist);
		imageLoader = new ImageLoader(context);
	}

	public class ViewHolder {
		TextView country;
		ImageView flag;
	}

	@Override
	public int getCount() {
		return worldpopulationlist.size();
	}

	@Override
	public Object getItem(int position) {
		return worldpopulationlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;

		// A null view means no row is free for reuse, so a new one is inflated, its child views
		// are looked up once and cached as a ViewHolder tag; reused rows just read that tag back.
		if (view == null) {

			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listview_item1, null);
			// Locate the TextViews in listview_item1.xml
			holder.country = (TextView) view.findViewById(R.id.country);

			// Locate the ImageView in listview_item1.xml
			holder.flag = (ImageView) view.findViewById(R.id.flag);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();

		}


		// Set the results into TextViews
		holder.country.setText(worldpopulationlist.get(position).getCountry());

		// Set the results into ImageView
		imageLoader.DisplayImage(worldpopulationlist.get(position).getFlag(),
				holder.flag);

		// Listen for ListView Item Click
		view.setOnClickListener(new View.OnClickListener() {
			// The listener is replaced on every bind, so a recycled row opens the entry at its
			// current position rather than the one it first showed.
			@Override
			public void onClick(View v) {
				// Send single item click data to SingleItemViewn Class
				Intent intent = new Intent(context, SingleItemViewn.class);
				// Pass all data country
				intent.putExtra("Name",
						(worldpopulationlist.get(position).getCountry()));
				// Pass all data flag
				intent.putExtra("flag",
						(worldpopulationlist.get(position).getFlag()));

				intent.putExtra("Artis_Id",
						(worldpopulationlist.get(position).getArtist_Id()));

				// Start SingleItemViewn Class
				context.startActivity(intent);
			}
		});

		return view;
	}
}
