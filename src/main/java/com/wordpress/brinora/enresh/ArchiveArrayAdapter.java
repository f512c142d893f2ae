/*
 * Shows one result row per index of six parallel string arrays and keeps a set of selected row
 * positions. getView fills the item layout from the same index of each array. Selection lives in a
 * SparseBooleanArray that holds only true entries, because deselecting deletes the key. Every
 * change to the selection calls notifyDataSetChanged so the list redraws with the new state.
 */
package com.wordpress.brinora.enresh;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Row adapter over six parallel arrays. Index i in every array describes the same row.
 * reshteghabulis sets the row count, so the other arrays must be at least that long.
 */
public class ArchiveArrayAdapter extends ArrayAdapter<String> {

	private final Context context;
	private final String[] reshteghabulis;
	private final String[] rotbis_keshvar;
	private final String[] rotbis_sahmie;
	private final String[] sexs;
	private final String[] ostans;
	private final String[] shahrs;

	/**
	 * Keys are the selected positions and values are always true; removeSelection replaces the
	 * whole array with an empty one.
	 */
	private SparseBooleanArray mSelectedItemsIds;

	public ArchiveArrayAdapter(Context context, String[] reshteghabulis,String[] rotbis_keshvar,String[] rotbis_sahmie,String[] sexs,String[] ostans,String[] shahrs) {
		super(context, R.layout.item, reshteghabulis);
		this.context = context;
		this.reshteghabulis = reshteghabulis;
		this.rotbis_keshvar = rotbis_keshvar;
		this.rotbis_sahmie = rotbis_sahmie;
		this.sexs = sexs;
		this.ostans = ostans;
		this.shahrs = shahrs;
		mSelectedItemsIds = new SparseBooleanArray();
	}
	
	
	/**
	 * Each stored value is true, so every slot's key is a selected position. SparseBooleanArray
	 * keeps its keys ascending, so selecting row 5 and then row 2 yields {2, 5}.
	 */
	public int[] getSelectedPositions(){
		int[] positions = new int[getSelectedCount()];
		for(int i = 0; i < getSelectedCount() ; i++ ){
			if(mSelectedItemsIds.valueAt(i)){
				positions[i] = mSelectedItemsIds.keyAt(i);
			}
		}
		return positions;
	}

	/**
	 * get returns false for an absent key, so an unselected row becomes selected and a selected
	 * row is deleted from the set.
	 */
	public void toggleSelection(int position) {
		selectView(position, !mSelectedItemsIds.get(position));
	}

	public void removeSelection() {
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}

	public void selectView(int position, boolean value) {
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);
		notifyDataSetChanged();
	}

	/**
	 * 
	 * @return number of selected rows
	 */
	public int getSelectedCount() {
		return mSelectedItemsIds.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.item, parent, false);
		TextView reshte = (TextView) rowView
				.findViewById(R.id.reshte_ghabuli_textView1);
		TextView sahmie = (TextView) rowView
				.findViewById(R.id.rotbe_dar_sahmie_textView1);
		TextView keshvar = (TextView) rowView
				.findViewById(R.id.rotbe_dar_keshvar_textView1);
		TextView sex = (TextView) rowView
				.findViewById(R.id.jensiat_textView1);
		TextView shahr = (TextView) rowView
				.findViewById(R.id.shahr_ostan_textView1);
		reshte.setText(reshteghabulis[position]);
		sahmie.setText(rotbis_sahmie[position]);
		keshvar.setText(rotbis_keshvar[position]);
		sex.setText(sexs[position]);
		// City and province share one TextView, joined by a single space.
		shahr.setText(shahrs[position] + " " +ostans[position]);
		return rowView;
	}
}
