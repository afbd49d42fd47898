/*
 * Forwards every click on the view it is set on to the main screen's showDrawer, which opens the
 * navigation drawer from the start edge; the clicked view is not passed on.
 */
package app.test.listeners;

import android.view.View;

import com.example.testyoucolorstest.activity.MainActivity;
import com.example.testyoucolorstest.activity.MainActivity_ViewBinding;

/**
 * Calls MainActivity.showDrawer() on a click.
 */
public class ShowDrawerClickListener implements View.OnClickListener {
    public final MainActivity target;

    public ShowDrawerClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.showDrawer();
    }
}
