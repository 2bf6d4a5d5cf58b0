// Stand-in for the SearchableSpinner library (com.toptoche.searchablespinnerlibrary, not served by Maven Central):
// a Spinner whose tap opens a dialog with a search box over the adapter's items. Written from the app's calls.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchableSpinner extends Spinner implements View.OnTouchListener {

    private static final Locale TR = new Locale("tr", "TR");

    private String title;
    /**
     * The close button reads "Kapat" unless setPositiveButton changes it, and the dialog has no
     * title until setTitle is called; the library's spinner falls back to "CLOSE" and "Select
     * Item".
     */
    private String positiveButton = "Kapat";

    public SearchableSpinner(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String text) {
        this.positiveButton = text;
    }

    /** A finger lifted from the spinner opens the search dialog. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) openDialog();
        return true;
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) openDialog();
        return true;
    }

    private void openDialog() {
        final SpinnerAdapter items = getAdapter();
        if (items == null) return;
        Context context = getContext();

        final List<Integer> positions = new ArrayList<>();
        final ArrayAdapter<String> shown = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        fill(items, shown, positions, "");

        final EditText search = new EditText(context);
        search.setSingleLine(true);
        search.setHint("Ara...");
        ListView list = new ListView(context);
        list.setAdapter(shown);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        box.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(box).setPositiveButton(positiveButton, null);
        if (title != null) builder.setTitle(title);
        final AlertDialog dialog = builder.create();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(positions.get(position));
                dialog.dismiss();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fill(items, shown, positions, s.toString());
            }
        });
        dialog.show();
    }

    /** Puts into {@code shown} the items whose text holds the query (case-insensitive, Turkish rules). */
    private static void fill(SpinnerAdapter items, ArrayAdapter<String> shown, List<Integer> positions, String query) {
        String q = query.trim().toLowerCase(TR);
        shown.setNotifyOnChange(false);
        shown.clear();
        positions.clear();
        for (int i = 0; i < items.getCount(); i++) {
            Object item = items.getItem(i);
            String text = item == null ? "" : item.toString();
            // An item matches when its text contains the query anywhere, both lowered with Turkish
            // rules; the library filters through the ArrayAdapter filter instead, which keeps text
            // or a word in it that starts with the query.
            if (text.toLowerCase(TR).contains(q)) {
                shown.add(text);
                positions.add(i);
            }
        }
        shown.notifyDataSetChanged();
    }
}
