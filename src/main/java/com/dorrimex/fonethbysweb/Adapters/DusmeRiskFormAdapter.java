/*
 * Supplies one row per Ameliyat entry, each an unfilled item_dusme_risk_formu layout, so the rows
 * show only the layout's default content.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrimex.fonethbysweb.Model.Ameliyat;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class DusmeRiskFormAdapter extends RootBaseAdapter{

	private List<Ameliyat> ameliyatListe;
	private Context context;

	public DusmeRiskFormAdapter(Context context, List<Ameliyat> amel) {
        super(context);
		this.context = context;
		this.ameliyatListe = amel;
	}

	@Override
	public int getCount() {
		return ameliyatListe.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {

		// Rows are inflated once and then reused. Since nothing is bound, a reused row keeps
		// whatever it showed before.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.item_dusme_risk_formu, parent, false);
		}

		return rowView;
	}

	
}
