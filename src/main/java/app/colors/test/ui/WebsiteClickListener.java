/*
 * Forwards every click on the view it is set on to the help screen's website handler; the clicked
 * view is not passed on, and only the screen given at construction is called.
 */
package app.colors.test.ui;

import android.view.View;

import com.example.testyoucolorstest.activity.HelpActivity;
import com.example.testyoucolorstest.activity.HelpActivity_ViewBinding;

/**
 * Calls HelpActivity.openWebsite() on a click.
 */
public class WebsiteClickListener implements View.OnClickListener {
    public final HelpActivity target;

    public WebsiteClickListener(HelpActivity_ViewBinding binding, HelpActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.openWebsite();
    }
}
