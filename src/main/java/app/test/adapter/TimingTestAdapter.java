/*
 * Feeds a list view with one row per TestType, showing its icon and title. getItem returns the
 * TestType object itself, and a row view is reused whenever the list supplies one.
 */
package app.test.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import core.test.TestType;

import pl.testyou.mind.R;

public class TimingTestAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<TestType> testTypes;
    public TextView titleView;
    public ImageView iconView;

    public TimingTestAdapter(Activity activity, ArrayList<TestType> testTypes) {
        super();
        this.activity = activity;
        this.testTypes = testTypes;
    }

    @Override
    public int getCount() {
        return this.testTypes.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike getItemId, which is only the position, this returns the TestType object itself.
        return testTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = activity.getLayoutInflater();

        if(view == null) {
            view = inflater.inflate(R.layout.list_timing_test_item, null);
        }

        TestType testType = testTypes.get(i);

        iconView = (ImageView) view.findViewById(R.id.ivIcon);
        // Icon and title are set on every call, so a recycled row never keeps the previous row's
        // image or text.
        iconView.setImageResource(testType.icon);

        titleView = (TextView) view.findViewById(R.id.tvTestType);
        titleView.setText(testType.title);

        return view;
    }


}
