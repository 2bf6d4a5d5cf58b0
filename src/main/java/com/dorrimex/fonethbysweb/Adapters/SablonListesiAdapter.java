/*
 * Shows saved templates as list rows, one per element, matched by position. getView reuses or
 * inflates an item_sablon row and writes each template's name and id into two text fields, each
 * after a fixed bold label.
 */
package com.dorrimex.fonethbysweb.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.fonethbysweb.Model.SablonItem;
import com.dorrimex.fonethbysweb.R;

import java.util.List;

public class SablonListesiAdapter extends RootBaseAdapter {

        /**
         * Held by reference; getCount returns its size and getView reads the item at the row
         * position.
         */
        private List<SablonItem> sablonList;
        private Context context;

        public SablonListesiAdapter(Context context,
                                  List<SablonItem> sablonList) {
            super(context);
            this.context = context;
            this.sablonList = sablonList;
        }

        @Override
        public int getCount() {
            return this.sablonList.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null; template data is only reachable through the caller's list.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both fields are rewritten on every call, so a reused row never keeps an earlier
            // template's name or id.
            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.item_sablon, parent, false);
            }

            TextView txtSatir1a = (TextView) rowView.findViewById(R.id.txtSatir1a);
            TextView txtSatir1b = (TextView) rowView.findViewById(R.id.txtSatir1b);

            // The labels are fixed text, not string resources, so they do not follow the language
            // set by RootBaseAdapter.
            txtSatir1a.setText(Html.fromHtml("<b>Sablon Adı: </>" + sablonList.get(position).getAdi()));
            txtSatir1b.setText(Html.fromHtml("<b>Id: </>" + sablonList.get(position).getId()));

            return rowView;
        }
    }
