/*
 * Feeds a list view with rows that pair each entry of names with the entry at the same index in
 * dates. It reuses recycled row views and fills the name and date text views of each row.
 */
package app.test.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.testyou.mind.R;

public class TestDataAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<String> names;
    public ArrayList<String> dates;
    public TextView nameView;
    public TextView dateView;

    public TestDataAdapter(Activity activity, ArrayList<String> names, ArrayList<String> dates) {
        super();
        this.activity = activity;
        this.names = names;
        this.dates = dates;
    }

    @Override
    public int getCount() {
        return this.names.size();
    }

    @Override
    public Object getItem(int i) {
        return this.names.get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = activity.getLayoutInflater();

        // A recycled row is reused as it is and only a missing one is inflated; both paths then
        // get their texts set below.
        if(view == null) {
            view = inflater.inflate(R.layout.list_test_data_item, null);
        }


        String name = names.get(i);
        // dates is read at the same index as names, while getCount counts only names, so dates
        // must be at least as long as names.
        String date = dates.get(i);

        nameView = (TextView) view.findViewById(R.id.tvName);
        dateView = (TextView) view.findViewById(R.id.tvDate);

        nameView.setText(name);
        dateView.setText(date);

        return view;
    }


}
