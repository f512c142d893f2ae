/*
 * Presents each entry of reshteghabulis as a group header numbered from 1. Each group has exactly
 * one child row, which shows the other five fields at the same index, each after a label string
 * from resources. The group count comes from reshteghabulis.length, so the other five arrays must
 * be at least that long. getGroup and getChild return null and every id is 0, so callers must work
 * from positions rather than items or ids.
 */
package com.wordpress.brinora.enresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final String[] reshteghabulis;
	private final String[] rotbis_keshvar;
	private final String[] rotbis_sahmie;
	private final String[] sexs;
	private final String[] ostans;
	private final String[] shahrs;

	public ExpandableListAdapter(Context context, String[] reshteghabulis,String[] rotbis_keshvar,String[] rotbis_sahmie,String[] sexs,String[] ostans,String[] shahrs) {
		this.context = context;
		this.reshteghabulis = reshteghabulis;
		this.rotbis_keshvar = rotbis_keshvar;
		this.rotbis_sahmie = rotbis_sahmie;
		this.sexs = sexs;
		this.ostans = ostans;
		this.shahrs = shahrs;
	}



	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The child layout is inflated only when no recycled view is passed in. All five texts are
		// then rewritten, so a reused view shows the current group's data.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.child_item, null);
		}
		TextView keshvar =	(TextView) convertView.findViewById(R.id.keshvar_child_textView1);
		TextView sahmie =	(TextView) convertView.findViewById(R.id.sahmie_child_textView1);
		TextView sex =		(TextView) convertView.findViewById(R.id.sex_child_textView1);
		TextView shahr =	(TextView) convertView.findViewById(R.id.shahr_child_textView1);
		TextView ostan =	(TextView) convertView.findViewById(R.id.ostan_child_textView1);
		// Each line is the resource label directly followed by the raw value, with no separator
		// added. Only groupPosition selects the data, because each group has a single child.
		keshvar.setText(context.getResources().getString(R.string.result_keshvar) + rotbis_keshvar[groupPosition]);
		sahmie.setText(context.getResources().getString(R.string.result_sahmie) + rotbis_sahmie[groupPosition] );
		sex.setText(context.getResources().getString(R.string.result_sex) + sexs[groupPosition] );
		shahr.setText(context.getResources().getString(R.string.result_shahr) + shahrs[groupPosition]);
		ostan.setText(context.getResources().getString(R.string.result_ostan) + ostans[groupPosition] );
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Fixed at one, so childPosition is always 0 and getChildView ignores it.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return reshteghabulis.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_group, null);
		}
		TextView ghabuli =	(TextView) convertView.findViewById(R.id.ghabuli_group_textView1);
		TextView number =	(TextView) convertView.findViewById(R.id.number_group_textView1);
		ghabuli.setText(reshteghabulis[groupPosition]);
		// Positions are 0-based, so group 0 is labelled "1" and group 4 is labelled "5".
		number.setText(String.valueOf(groupPosition+1));
		// Long names get marquee truncation instead of the default ellipsis.
		ghabuli.setEllipsize(TextUtils.TruncateAt.MARQUEE);  
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child detail rows cannot be selected.
		return false;
	}

}
