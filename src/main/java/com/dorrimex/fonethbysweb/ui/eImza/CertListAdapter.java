/*
 * Holds (card reader, certificate) pairs and shows each as one single-choice row. Items are
 * appended under the adapter's lock from a loader thread and read under the same lock by the list.
 * The ListView is captured from getView's parent, so getSelection can see a checked row only after
 * the list has drawn at least one row.
 */
package com.dorrimex.fonethbysweb.ui.eImza;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.smartcardio.CardTerminal;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

/**
 * The signing certificates read from the card, one row each (owner, reader and end of validity).
 * The list runs in single-choice mode; getSelection() gives the checked row, or the first one while
 * none is checked.
 */
public class CertListAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Pair<CardTerminal, ECertificate>> items = new ArrayList<>();
    /**
     * Stays null until getView first runs; getSelection then falls back to the first item.
     */
    private ListView listView;

    public CertListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called from the loading task's background thread; the screen refreshes the list afterwards.
     */
    public synchronized void addItem(CardTerminal terminal, ECertificate cert) {
        items.add(new Pair<>(terminal, cert));
    }

    public synchronized Pair<CardTerminal, ECertificate> getSelection() {
        if (items.isEmpty()) {
            return null;
        }
        // INVALID_POSITION is -1. For example, if no row is checked, -1 maps to position 0, the
        // first certificate, and any position past the end also maps to 0.
        int position = listView == null ? AdapterView.INVALID_POSITION : listView.getCheckedItemPosition();
        if (position < 0 || position >= items.size()) {
            position = 0;
        }
        return items.get(position);
    }

    @Override
    public synchronized int getCount() {
        return items.size();
    }

    @Override
    public synchronized Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (parent instanceof ListView) {
            listView = (ListView) parent;
        }
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        // getItem returns the stored Pair, so the cast always matches.
        Pair<CardTerminal, ECertificate> item = (Pair<CardTerminal, ECertificate>) getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(sertifikaBilgisi(item));
        return view;
    }

    /**
     * Builds the subject's distinguished name and the end of validity as dd.MM.yyyy, in the
     * default locale and time zone. If the certificate cannot be read, the text falls back to
     * "Sertifika". The reader name is added only when a terminal is present.
     */
    private String sertifikaBilgisi(Pair<CardTerminal, ECertificate> item) {
        StringBuilder sb = new StringBuilder();
        try {
            X509Certificate x509 = item.second.asX509Certificate();
            sb.append(x509.getSubjectX500Principal().getName());
            sb.append("\nGeçerlilik: ").append(new SimpleDateFormat("dd.MM.yyyy").format(x509.getNotAfter()));
        } catch (Exception e) {
            sb.append("Sertifika");
        }
        if (item.first != null) {
            sb.append("\nOkuyucu: ").append(item.first.getName());
        }
        return sb.toString();
    }
}
